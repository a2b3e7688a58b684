/*
 * Bucket counts held in a SparseIntArray keyed by bucket, supporting merging from a bucket
 * iterator, totalling all counts and iterating over them.
 */
package histogram;

import android.util.SparseIntArray;

import metrics.HistogramSamples;

public final class SparseHistogramSamples extends HistogramSamples {

    public final SparseIntArray counts;

    public SparseHistogramSamples(final long sum) {
        super(sum, new SampleCounts());
        this.counts = new SparseIntArray();
    }

    @Override
    public final boolean addBuckets(final BucketIterator other, final int multiplier) {
        while( !other.isDone() ) {
            final int bucket  = other.getBucket();
            // An entry whose value is not bucket + 1 stops the merge with false, and earlier
            // entries stay applied.
            if(bucket + 1L != other.getValue()) return false;
            // A non-zero multiplier subtracts the other counts.
            final int count = counts.get(bucket) + (multiplier != 0 ? -other.getCount() : other.getCount());
            // A zero multiplier adds instead. Example: stored 10, other count 3 and multiplier 1
            // give 7.
            counts.put(bucket, count);
            other.next();
        }
        return true;
    }

    @Override
    public final int sumCounts() {
        int sum = 0;
        for(int index = 0; index < counts.size(); ++index) {
            sum += counts.valueAt(index);
        }
        return sum;
    }

    @Override
    public final BucketIterator iterator() {
        return new SparseBucketIterator(counts);
    }
}
