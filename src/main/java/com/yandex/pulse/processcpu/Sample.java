/*
 * A value pair shared by CpuStat and MemoryStat; equals checks only that the other object is a
 * Sample, so a CpuStat and a MemoryStat holding equal numbers count as equal.
 */
package com.yandex.pulse.processcpu;

/** Two measured values; equal when both are. */
public class Sample {
    public final long first;
    public final long second;

    public Sample(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Sample && ((Sample) other).first == first && ((Sample) other).second == second;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(first) * 31 + Long.hashCode(second);
    }
}
