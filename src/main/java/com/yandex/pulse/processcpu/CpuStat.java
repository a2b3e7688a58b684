/*
 * Holds one stat reading; EMPTY, with -1 in both fields, stands for no reading and equals any
 * other -1,-1 sample.
 */
package com.yandex.pulse.processcpu;

/** A process's CPU time in clock ticks and its thread count (stat field 20). */
final class CpuStat extends Sample {
    static final CpuStat EMPTY = new CpuStat(-1, -1);

    final long cpuTime;
    final int cores;

    CpuStat(long cpuTime, int cores) {
        super(cpuTime, cores);
        this.cpuTime = cpuTime;
        this.cores = cores;
    }
}
