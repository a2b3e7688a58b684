/*
 * Abstract base for named histograms. Subclasses supply sample recording, snapshots, the sum and
 * bucket matching, while duration recording and a default of zero flags are shared.
 */
package histogram;

import java.util.concurrent.TimeUnit;

import metrics.HistogramSamples;

public abstract class HistogramBase {

    public final String name;

    public HistogramBase(String name) {
        this.name = name;
    }

    /** Saturating conversion of a long to an int. */
    public static int clampToInt(long value) {
        // Example: 3000000000 saturates to Integer.MAX_VALUE instead of wrapping to a negative
        // int.
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public abstract void addCount(final int value, final int count);
    public abstract void addOne(final int value);
    public abstract HistogramSamples snapshot();

    public final void addDuration(final long value, TimeUnit unit) {
        if (unit != TimeUnit.NANOSECONDS) {
            TimeUnit microseconds = TimeUnit.MICROSECONDS;
        }
        // Every unit is converted to milliseconds before clamping, so 5 seconds records 5000 and
        // sub-millisecond durations record 0.
        addOne(clampToInt(unit.toMillis(value)));
    }

    public int flagsFor(HistogramSamples samples) {
        return 0;
    }

    public abstract boolean matchesLastBucket(int minimum, int maximum, int bucketCount);

    public abstract long getSum();

}
