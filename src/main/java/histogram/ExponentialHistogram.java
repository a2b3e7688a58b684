/*
 * Factory that builds bucket bounds spread evenly from the minimum to the maximum and wraps them
 * in a DefaultHistogram.
 */
package histogram;

import factory.HistogramFactory;

public final class ExponentialHistogram extends HistogramFactory {

    @Override
    public final HistogramBase createHistogram(final BucketRanges ranges) {
        return new DefaultHistogram(this.name, ranges);
    }

    @Override
    public final BucketRanges buildRanges() {
        final BucketRanges ranges = new BucketRanges(this.bucketCount + 1);
        final double minValue = this.minimum;
        final double maxValue = this.maximum;
        final int size = ranges.size();

        // Bounds are spread linearly between the minimum and the maximum.
        for(int index = 1; index < size; ++index) {
            // Linear interpolation rounded to nearest, so bounds[1] equals the minimum and
            // bounds[size - 1] equals the maximum. Example: minimum 1, maximum 10 and size 4 give
            // 1, 6 and 10.
            ranges.bounds[index] = (int) (((index - 1) * maxValue + (size - 1 - index) * minValue) / (size - 2) + 0.5);
        }

        ranges.bounds[ranges.size()] = Integer.MAX_VALUE;
        // Computed after every bound is written, so the checksum check in flagsFor passes on these
        // ranges.
        ranges.checksum = ranges.computeChecksum();
        return ranges;
    }

    public ExponentialHistogram(String name, Class type, int minimum, int maximum, int bucketCount) {
        super(name, type, minimum, maximum, bucketCount);
    }
}
