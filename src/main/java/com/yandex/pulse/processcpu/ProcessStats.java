/*
 * An immutable result for one process; each field has its own unknown marker, so callers must test
 * for -1 or Long.MIN_VALUE before using a figure.
 */
package com.yandex.pulse.processcpu;

/**
 * One process's figures: CPU time in clock ticks (-1 unknown), thread count (-1 unknown) and
 * private memory plus swap in bytes (Long.MIN_VALUE unknown).
 */
public final class ProcessStats {
    public final long cpuTime;
    public final int cores;
    public final long memoryBytes;

    public ProcessStats(long cpuTime, int cores, long memoryBytes) {
        this.cpuTime = cpuTime;
        this.cores = cores;
        this.memoryBytes = memoryBytes;
    }
}
