/*
 * Spring component that logs memory and thread snapshots, first one second after startup and then
 * sixty seconds after each run ends, and logs a severe alert when memory use reaches a set
 * percentage.
 */
package com.taldevia.applicationbackend.service;

import com.taldevia.util.Util;
import com.taldevia.util.monitoring.memory.MemoryMonitoring;
import com.taldevia.util.monitoring.thread.ThreadMonitoring;

import java.util.logging.Logger;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("applicationService")
public class BackendApplicationService {

    public static final Logger logger = Util.getLogger(BackendApplicationService.class.getName());
    /**
     * Alert threshold in percent; the alert check in monitor runs only when this is above zero.
     */
    private final int memoryLimit = 0;

    @Scheduled(initialDelay = 1000, fixedDelay = 60000)
    public void monitor() {
        MemoryMonitoring aMemoryMonitoring = new MemoryMonitoring();
        logger.info(aMemoryMonitoring.toString());
        // With a limit of 80, usage of 80 percent or more logs the severe alert; the
        // positive-limit test stops a zero limit from alerting on every run.
        if ((memoryLimit > 0) && (aMemoryMonitoring.getUsedAsPercent() >= memoryLimit)) {
            logger.severe(new StringBuilder("MEMORY USAGE ALERT UP THAN ").append(memoryLimit).append("%: ").append(aMemoryMonitoring.toString()).toString());
        }
        ThreadMonitoring aThreadMonitoring = new ThreadMonitoring();
        logger.info(aThreadMonitoring.toString());
    }
}
