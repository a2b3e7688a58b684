/*
 * EMPTY, with -1 in both fields, marks a missing reading; equality comes from Sample, so any other
 * -1,-1 sample equals it.
 */
package com.yandex.pulse.processcpu;

/** A process's resident and shared memory in bytes (statm). */
final class MemoryStat extends Sample {
    static final MemoryStat EMPTY = new MemoryStat(-1, -1);

    final long residentBytes;
    final long sharedBytes;

    MemoryStat(long residentBytes, long sharedBytes) {
        super(residentBytes, sharedBytes);
        this.residentBytes = residentBytes;
        this.sharedBytes = sharedBytes;
    }
}
