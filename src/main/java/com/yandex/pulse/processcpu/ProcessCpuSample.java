/*
 * Sample subtype that passes both long values to Sample unchanged.
 */
package com.yandex.pulse.processcpu;

public final class ProcessCpuSample extends Sample {
    public ProcessCpuSample(long first, long second) {
        super(first, second);
    }
}
