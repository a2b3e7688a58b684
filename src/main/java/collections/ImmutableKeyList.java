/*
 * Read-only list of the keys in an array where keys and values alternate, starting at offset and
 * holding length keys.
 */
package collections;

import java.util.Objects;
import util.Checks;

public final class ImmutableKeyList extends CaptionList {
    public final transient Object[] entries;
    public final transient int length;
    public final transient int offset;

    public ImmutableKeyList(Object[] entries, int offset, int length) {
        this.entries = entries;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // An out-of-range i fails here; e.g. with offset 0, key 2 is read from slot 4, and a null
        // slot throws.
        Checks.checkIndex(i, this.length);
        // Keys and values alternate, so keys sit at every second slot after the offset.
        int index = (i * 2) + this.offset;
        Object key = this.entries[index];
        Objects.requireNonNull(key);
        return key;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
