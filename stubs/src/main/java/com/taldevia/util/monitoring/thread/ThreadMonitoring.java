// Stand-in for the maker's library com.taldevia.util (no registry serves it): the JVM's own thread figures.
package com.taldevia.util.monitoring.thread;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

public class ThreadMonitoring {

	private final int count;
	private final int daemonCount;
	private final int peakCount;

	public ThreadMonitoring() {
		final ThreadMXBean aThreadBean = ManagementFactory.getThreadMXBean();
		count = aThreadBean.getThreadCount();
		daemonCount = aThreadBean.getDaemonThreadCount();
		peakCount = aThreadBean.getPeakThreadCount();
	}

	@Override
	public String toString() {
		return "Threads(live=" + count + ", daemon=" + daemonCount + ", peak=" + peakCount + ")";
	}
}
