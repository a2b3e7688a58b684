/*
 * Walks a SparseIntArray's entries in key order, skipping zero counts, and reports each key k as
 * the bucket from k to k + 1.
 */
package histogram;

import android.util.SparseIntArray;

/** Walks the non-zero counts of a sparse histogram; each value is its own bucket. */
public final class SparseBucketIterator implements BucketIterator {

    private final SparseIntArray counts;
    private int position = -1;

    public SparseBucketIterator(SparseIntArray counts) {
        this.counts = counts;
        next();
    }

    @Override
    public boolean isValid() {
        // false tells BucketSamples.addBuckets to find the bucket by searching for its value
        // rather than trusting getLimit.
        return false;
    }

    @Override
    public int getLimit() {
        return Integer.MIN_VALUE;
    }

    @Override
    public int getBucket() {
        return counts.keyAt(position);
    }

    @Override
    public boolean isDone() {
        return position >= counts.size();
    }

    @Override
    public long getValue() {
        // long, so a key of Integer.MAX_VALUE still gets an upper bound without overflow.
        return counts.keyAt(position) + 1L;
    }

    @Override
    public int getCount() {
        return counts.valueAt(position);
    }

    @Override
    public void next() {
        do {
            position++;
        } while (position < counts.size() && counts.valueAt(position) == 0);
    }
}
