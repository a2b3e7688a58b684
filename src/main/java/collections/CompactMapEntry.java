/*
 * Map entry bound to one key of a CompactHashMap, reading and writing the value through the map
 * rather than keeping a copy of it. The cached index is rechecked before each array access, so the
 * entry still finds its key after other entries have moved.
 */
package collections;

import java.util.Map;
import security.Equality;

public final class CompactMapEntry extends AbstractMapEntry {
    public int index;

    public final CompactHashMap map;
    public final Object key;

    public CompactMapEntry(CompactHashMap compactHashMap, int i) {
        Object notFound = CompactHashMap.NOT_FOUND;
        this.map = compactHashMap;
        this.key = compactHashMap.keyArray()[i];
        this.index = i;
    }

    // Re-locates the key when the map was changed since the index was taken.
    public final void seekIndex() {
        int i = this.index;
        Object key = this.key;
        CompactHashMap compactHashMap = this.map;
        // The index is stale when unset, past the current size, or pointing at a different key;
        // indexOf then yields -1 if the key was removed.
        if (i == -1 || i >= compactHashMap.size() || !Equality.equal(key, compactHashMap.keyArray()[this.index])) {
            Object notFound = CompactHashMap.NOT_FOUND;
            this.index = compactHashMap.indexOf(key);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        CompactHashMap compactHashMap = this.map;
        Map delegate = compactHashMap.delegate();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        seekIndex();
        int i = this.index;
        // A removed key reads as null instead of failing.
        return i == -1 ? null : compactHashMap.valueArray()[i];
    }

    @Override
    public final Object setValue(Object value) {
        CompactHashMap compactHashMap = this.map;
        Map delegate = compactHashMap.delegate();
        Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        seekIndex();
        int i = this.index;
        // If the key was removed meanwhile, setting re-inserts it through put and reports null as
        // the old value.
        if (i == -1) {
            compactHashMap.put(key, value);
            return null;
        }
        Object oldValue = compactHashMap.valueArray()[i];
        compactHashMap.valueArray()[this.index] = value;
        return oldValue;
    }
}
