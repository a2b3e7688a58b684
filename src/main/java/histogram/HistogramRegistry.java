/*
 * Holds one HistogramEntry per name in the most recently constructed registry, which the
 * constructor publishes through the static instance.
 */
package histogram;

import androidx.collection.SimpleArrayMap;

/** Registry of histogram entries by name. */
public final class HistogramRegistry {

    public static final Object lock = new Object();

    public final SimpleArrayMap<String, HistogramEntry> map;

    public HistogramRegistry() {
        map = new SimpleArrayMap<>();
        instance = this;
    }

    public static final SimpleArrayMap<Long, BucketRanges> cache = new SimpleArrayMap<>(10);

    public static HistogramRegistry instance;

    /**
     * Needs a constructed registry, since instance starts null. Repeated calls for one name return
     * the same entry, with no synchronization.
     */
    public static HistogramEntry getOrCreate(final String name) {
        if(!instance.map.containsKey(name)) {
            instance.map.put(name, new HistogramEntry());
        }
        return instance.map.get(name);
    }
}
