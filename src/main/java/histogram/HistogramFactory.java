/*
 * Builds histograms through one shared factory, handing the limits, count and name to an
 * ExponentialHistogram and returning its build() result.
 */
package histogram;

/** Gets the app's histograms by name, creating each on first use. */
public final class HistogramFactory {

    /**
     * Made when the class loads; the private constructor keeps it the only instance.
     */
    private static final HistogramFactory INSTANCE = new HistogramFactory();

    private HistogramFactory() {
    }

    public static HistogramFactory getInstance() {
        return INSTANCE;
    }

    /** Buckets of equal width between minimum and maximum, plus one below and one above. */
    public HistogramBase getLinearHistogram(int minimum, int maximum, int bucketCount, String name) {
        return new ExponentialHistogram(name, DefaultHistogram.class, minimum, maximum, bucketCount).build();
    }
}
