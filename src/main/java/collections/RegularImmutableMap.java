/*
 * Immutable map storing keys and values side by side in one array, each key at an even index and
 * its value right after, plus an open-addressed hash table of key indices. That table's slots are
 * bytes, shorts or ints, and get picks its probe loop by the slot type. A map of one entry skips
 * the table and compares the key directly.
 */
package collections;

import java.util.Objects;

public final class RegularImmutableMap extends ReadOnlyMap {
    /**
     * The empty map has no key table and size 0, so every lookup returns null.
     */
    public static final RegularImmutableMap EMPTY = new RegularImmutableMap(null, new Object[0], 0);
    public final transient Object keyTable;
    public final transient int size;
    public final transient Object[] table;

    public RegularImmutableMap(Object keyTable, Object[] table, int size) {
        this.keyTable = keyTable;
        this.table = table;
        this.size = size;
    }

    @Override
    public final Object get(Object obj) {
        Object value;
        // A null key returns null without probing.
        if (obj == null) {
            value = null;
        } else {
            Object[] entries = this.table;
            if (this.size == 1) {
                Object onlyKey = entries[0];
                Objects.requireNonNull(onlyKey);
                // Equality is checked both ways, so a key whose equals is not symmetric does not
                // match.
                if (obj.equals(onlyKey) && onlyKey.equals(obj)) {
                    value = entries[1];
                    Objects.requireNonNull(value);
                } else {
                    value = null;
                }
            } else {
                // Open-addressed hash table whose slot width depends on the map size;
                // an all-ones slot marks the end of a probe sequence.
                Object keyTable = this.keyTable;
                if (keyTable == null) {
                    value = null;
                } else if (keyTable instanceof byte[]) {
                    byte[] slots = (byte[]) keyTable;
                    // Masking requires the table length to be a power of two; e.g. with 8 slots
                    // the mask is 7, and probing past slot 7 wraps to slot 0.
                    int mask = slots.length - 1;
                    int hash = HashHelper.smear(obj.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // The byte is read unsigned, so 255 marks an empty slot and ends the probe
                        // as a miss; the table needs at least one such slot or a missing key would
                        // loop forever.
                        int keyIndex = slots[slot] & 255;
                        if (keyIndex == 255) {
                            value = null;
                            break;
                        }
                        if (obj.equals(entries[keyIndex])) {
                            // Flipping the low bit of the key's index gives its value's index,
                            // e.g. key at 4, value at 5.
                            value = entries[keyIndex ^ 1];
                            break;
                        }
                        hash = slot + 1;
                    }
                } else if (keyTable instanceof short[]) {
                    short[] slots = (short[]) keyTable;
                    int mask = slots.length - 1;
                    int hash = HashHelper.smear(obj.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // Same probe with 16-bit slots, where 65535 marks an empty slot.
                        int keyIndex = slots[slot] & 65535;
                        if (keyIndex == 65535) {
                            value = null;
                            break;
                        }
                        if (obj.equals(entries[keyIndex])) {
                            value = entries[keyIndex ^ 1];
                            break;
                        }
                        hash = slot + 1;
                    }
                } else {
                    int[] slots = (int[]) keyTable;
                    int mask = slots.length - 1;
                    int hash = HashHelper.smear(obj.hashCode());
                    while (true) {
                        int slot = hash & mask;
                        // Int slots are signed, so -1 marks an empty slot.
                        int keyIndex = slots[slot];
                        if (keyIndex == -1) {
                            value = null;
                            break;
                        }
                        if (obj.equals(entries[keyIndex])) {
                            value = entries[keyIndex ^ 1];
                            break;
                        }
                        hash = slot + 1;
                    }
                }
            }
        }
        if (value == null) {
            return null;
        }
        return value;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
