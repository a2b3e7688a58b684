/*
 * Subclasses supply the histogram's kind and its bucket ranges; build registers the histogram by
 * name, so every caller asking for the same name shares one instance.
 */
package factory;

import android.util.Log;

import histogram.BucketHistogram;
import histogram.BucketRanges;
import histogram.HistogramBase;
import histogram.HistogramEntry;
import histogram.HistogramParams;
import histogram.HistogramRegistry;

/**
 * Builds a histogram of one kind, or returns the one registered under its name before.
 */
public abstract class HistogramFactory {

    public final String name;
    public final Class type;
    public final int minimum;
    public final int maximum;
    public final int bucketCount;

    public HistogramFactory(String name, Class type, int minimum, int maximum, int bucketCount) {
        // Bad arguments are only logged; the fields take the values that makeParams returned, and
        // build compares a registered histogram against those.
        HistogramParams params = BucketHistogram.makeParams(minimum, maximum, bucketCount);
        if (!params.valid) {
            Log.e("Histogram", "Histogram " + name + " has bad construction arguments");
        }
        this.name = name;
        this.type = type;
        this.minimum = params.min;
        this.maximum = params.max;
        this.bucketCount = params.bucketCount;
    }

    public abstract HistogramBase createHistogram(BucketRanges ranges);

    public abstract BucketRanges buildRanges();

    public final HistogramBase build() {
        // The lock makes the check and the creation one step, so two threads building the same
        // name get one histogram.
        synchronized (HistogramRegistry.lock) {
            if (HistogramRegistry.instance == null) {
                new HistogramRegistry();
            }
            HistogramEntry entry = HistogramRegistry.getOrCreate(name);
            if (entry.histogram == null) {
                // buildRanges runs only on the first build of a name.
                entry.histogram = createHistogram(buildRanges());
            } else if (!type.isInstance(entry.histogram)
                    || !entry.histogram.matchesLastBucket(minimum, maximum, bucketCount)) {
                Log.e("Histogram", "Histogram " + name + " was registered with other arguments");
            }
            // On a kind or range mismatch the error is logged and the earlier histogram is still
            // returned; no new one is made.
            return entry.histogram;
        }
    }
}
