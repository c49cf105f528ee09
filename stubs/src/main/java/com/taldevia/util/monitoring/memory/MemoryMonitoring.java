// Stand-in for the maker's library com.taldevia.util (no registry serves it): the JVM's own memory figures.
package com.taldevia.util.monitoring.memory;

public class MemoryMonitoring {

	private final long max;
	private final long total;
	private final long used;

	public MemoryMonitoring() {
		final Runtime aRuntime = Runtime.getRuntime();
		max = aRuntime.maxMemory();
		total = aRuntime.totalMemory();
		used = total - aRuntime.freeMemory();
	}

	public int getUsedAsPercent() {
		return (int) (100 * used / max);
	}

	@Override
	public String toString() {
		return "Memory(used=" + (used >> 20) + "MB, total=" + (total >> 20) + "MB, max=" + (max >> 20) + "MB, used=" + getUsedAsPercent() + "%)";
	}
}
