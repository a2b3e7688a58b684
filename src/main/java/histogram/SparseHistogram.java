/*
 * Records integer values, without clamping, for one fixed histogram name in a SparseIntArray keyed
 * by value, guarded by a single lock. snapshot copies the live samples under that lock, subtracts
 * the copied totals and bucket counts from them, and keeps another copy in snapshots.
 */
package histogram;

import android.util.SparseIntArray;

import hashing.Hashing;
import metrics.HistogramSamples;

/** Histogram keeping its counts in a sparse array. */
public final class SparseHistogram extends HistogramBase {

    public final Object lock;
    public final SparseHistogramSamples samples;
    public final SparseHistogramSamples snapshots;

    public SparseHistogram() {
        super("UMA.LogUpload.ResponseOrErrorCode");
        lock = new Object();
        samples = new SparseHistogramSamples(Hashing.md5Long("UMA.LogUpload.ResponseOrErrorCode"));
        // Seeded from the live samples' sum field, so samples must be created first.
        snapshots = new SparseHistogramSamples(((SampleCounts) samples.stats).sum);
    }

    @Override
    public final void addCount(final int value, final int count) {

        if(count <= 0) return;

        synchronized(lock) {
            SparseHistogramSamples bounds = samples;
            final SparseIntArray counts = bounds.counts;
            // SparseIntArray.get returns 0 for a missing key, so a new value starts from zero.
            counts.put(value, counts.get(value) +count);
            // Widened to long before multiplying; the same product feeds both accumulators.
            final long total = (long) count * (long) value;
            bounds.accumulate(count, total, total);
        }

    }

    @Override
    public final void addOne(final int value) {
        this.addCount(value, 1);
    }

    @Override
    public final boolean matchesLastBucket(final int minimum, final int maximum, final int bucketCount) {
        return false;
    }

    @Override
    public final long getSum() {
        return ((SampleCounts) samples.stats).sum;
    }

    @Override
    public final HistogramSamples snapshot() {

        final SparseHistogramSamples snapshot = new SparseHistogramSamples(this.getSum());
        // Holding the lock stops addCount from changing the live samples between the copy and the
        // subtraction.
        synchronized(this.lock) {
            snapshot.copyFrom(this.samples);
            final SparseHistogramSamples live = this.samples;
            final SampleCounts counts = (SampleCounts) snapshot.stats;
            live.accumulate(-counts.count.get(), -counts.minValue.get(),
                                        -counts.maxValue.get());
            live.addBuckets(snapshot.iterator(), 1);
            this.snapshots.copyFrom(snapshot);

            return snapshot;
        }
    }

}
