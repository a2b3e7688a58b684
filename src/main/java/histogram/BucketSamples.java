/*
 * Counts samples per bucket of ranges, at first in a compact form: while one bucket holds all the
 * samples, its index and count sit packed in stats.overflowCount through SampleLimits. When the
 * packed form cannot take an add, allocateCounts makes the array and moves the packed sample into
 * it. Readers copy counts into a local once and use the packed value while it is null.
 */
package histogram;

import collections.SampleLimits;
import metrics.HistogramSamples;

import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Samples of a bucket histogram. While all samples fall in one bucket they are kept packed in
 * stats.overflowCount; the counts array is allocated when a second bucket is hit.
 */
public final class BucketSamples extends HistogramSamples {

    public final BucketRanges ranges;
    private volatile AtomicIntegerArray counts;

    public BucketSamples(long id, BucketRanges ranges) {
        super(id, new SampleCounts());
        this.ranges = ranges;
    }

    public AtomicIntegerArray getAtomicCounts() {
        return counts;
    }

    /** The bucket whose range holds value. */
    public int getBucketIndex(int value) {
        int low = 0;
        int high = ranges.size();
        // The loop keeps bounds[low] <= value < bounds[high]. For example, with bounds 0,10,20,30
        // and value 15, middle 1 raises low to 1 and middle 2 drops high to 2, giving bucket 1.
        // Values below the first bound give 0, and values past the last bound give size() - 1.
        while (high - low > 1) {
            int middle = (low + high) >>> 1;
            if (value < ranges.bounds[middle]) {
                high = middle;
            } else {
                low = middle;
            }
        }
        return low;
    }

    /** Allocates the counts array and moves the single sample into it. */
    public synchronized void allocateCounts() {
        // Checked under the lock, so racing callers share one array.
        if (counts == null) {
            counts = new AtomicIntegerArray(ranges.size());
        }
        releaseCounts();
    }

    /** Moves the single sample into the counts array. */
    public void releaseCounts() {
        int single = SampleLimits.disable(stats.overflowCount);
        if (single > 0) {
            // counts must exist by now; a positive packed value is added to its bucket.
            counts.addAndGet(SampleLimits.bucketOf(single), SampleLimits.countOf(single));
        }
    }

    @Override
    public boolean addBuckets(BucketIterator other, int multiplier) {
        for (; !other.isDone(); other.next()) {
            // Counts-backed iterators give their index directly; others, like the sparse one, give
            // a value that is searched for.
            int index = other.isValid() ? other.getLimit() : getBucketIndex(other.getBucket());
            // Bounds must match exactly. On a mismatch false is returned, with earlier buckets
            // already added.
            if (index >= ranges.size() || ranges.bounds[index] != other.getBucket()
                    || ranges.bounds[index + 1] != other.getValue()) {
                return false;
            }
            // Any non-zero multiplier subtracts the counts; zero adds them.
            int count = multiplier != 0 ? -other.getCount() : other.getCount();
            // Stays packed only while no array exists and tryAdd accepts.
            if (counts == null && SampleLimits.tryAdd(stats.overflowCount, index, count)) {
                continue;
            }
            allocateCounts();
            counts.addAndGet(index, count);
        }
        return true;
    }

    @Override
    public int sumCounts() {
        AtomicIntegerArray current = counts;
        if (current == null) {
            int single = stats.overflowCount.get();
            // A packed value of zero or less means no samples.
            return single > 0 ? SampleLimits.countOf(single) : 0;
        }
        int sum = 0;
        for (int index = 0; index < current.length(); index++) {
            sum += current.get(index);
        }
        return sum;
    }

    @Override
    public BucketIterator iterator() {
        AtomicIntegerArray current = counts;
        if (current == null) {
            int single = stats.overflowCount.get();
            int index = single > 0 ? SampleLimits.bucketOf(single) : 0;
            return new SimpleBucketIterator(ranges.bounds[index], single > 0 ? SampleLimits.countOf(single) : 0,
                    index, ranges.bounds[index + 1]);
        }
        return new CountsIterator(current);
    }

    /** Walks the non-empty buckets of the counts array. */
    private final class CountsIterator implements BucketIterator {
        private final AtomicIntegerArray values;
        private int index = -1;

        CountsIterator(AtomicIntegerArray values) {
            this.values = values;
            next();
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public int getLimit() {
            return index;
        }

        @Override
        public int getBucket() {
            return ranges.bounds[index];
        }

        @Override
        public boolean isDone() {
            return index >= values.length();
        }

        @Override
        public long getValue() {
            return ranges.bounds[index + 1];
        }

        @Override
        public int getCount() {
            return values.get(index);
        }

        @Override
        public void next() {
            // Starting from -1, the first call lands on the first non-empty bucket, or on length()
            // if every bucket is empty.
            do {
                index++;
            } while (index < values.length() && values.get(index) == 0);
        }
    }
}
