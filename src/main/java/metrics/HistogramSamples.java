/*
 * Base class for one histogram's samples. The shared totals live in stats, while bucket storage
 * and iteration are left to subclasses. copyFrom merges another set by adding its totals first and
 * then its buckets.
 */
package metrics;

import histogram.BucketIterator;
import histogram.SampleCounts;

/**
 * The samples of one histogram: the totals in stats and the per-bucket counts kept by the
 * subclass. stats.sum holds the id of the histogram's name.
 */
public abstract class HistogramSamples {

    public final SampleCounts stats;

    public HistogramSamples(long id, SampleCounts stats) {
        this.stats = stats;
        // The constructor writes id into stats.sum, replacing whatever the given SampleCounts held
        // there.
        stats.sum = id;
    }

    /** Adds to the sample count and to the two value totals. */
    public final void accumulate(int count, long total, long totalBelowMax) {
        // Each field gets its own addAndGet, so the three fields are not updated as one step.
        stats.count.addAndGet(count);
        stats.minValue.addAndGet(total);
        stats.maxValue.addAndGet(totalBelowMax);
    }

    /** Adds the totals and buckets of other; into an empty set this is a copy. */
    public final void copyFrom(HistogramSamples other) {
        accumulate(other.stats.count.get(), other.stats.minValue.get(), other.stats.maxValue.get());
        // Multiplier 0 selects adding under addBuckets' contract, so the other set's buckets are
        // added to this one's.
        addBuckets(other.iterator(), 0);
    }

    /** Adds the iterated counts, or subtracts them when multiplier is non-zero. */
    public abstract boolean addBuckets(BucketIterator other, int multiplier);

    public abstract int sumCounts();

    public abstract BucketIterator iterator();
}
