/*
 * Presents a range of an int array as a fixed-size List of Integer, reading and writing the array
 * in place, so changes made by set show in the array and in every slice over it. Searches go
 * through SharedUtils.indexOfInt or a backward scan, and absolute array positions become list
 * indexes by subtracting start. equals and hashCode agree with ordinary Lists holding the same
 * Integers.
 */
package app.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import app.check.Checks;
import app.util.SharedUtils;

// List view over array[start, end); never empty.
public final class IntArraySlice extends AbstractList implements RandomAccess, Serializable {

    /**
     * Held by reference, not copied, so anything else holding this array sees the writes made by
     * set.
     */
    public final int[] array;

    public final int start;

    /**
     * Exclusive bound, so size is end minus start.
     */
    public final int end;

    public IntArraySlice(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-Integer arguments, null included, never match, and the search stays between start
        // and end.
        if ((obj instanceof Integer) && SharedUtils.indexOfInt(this.array, ((Integer) obj).intValue(), this.start, this.end) != -1) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Another slice is compared on its raw ints without boxing; any other list falls back to
        // AbstractList's element comparison.
        if (obj instanceof IntArraySlice) {
            IntArraySlice other = (IntArraySlice) obj;
            int size = size();
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.array[this.start + i] != other.array[other.start + i]) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public final Object get(int index) {
        // The index is relative to the slice: with start 3, index 1 reads array[4].
        Checks.checkIndex(index, size());
        return Integer.valueOf(this.array[index + this.start]);
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based formula as List.hashCode, and an Integer hashes to its own value,
        // so an equal List gets the same hash.
        int result = 1;
        for (int i = this.start; i < this.end; i++) {
            result = (result * 31) + this.array[i];
        }
        return result;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            int found = SharedUtils.indexOfInt(this.array, ((Integer) obj).intValue(), this.start, this.end);
            if (found >= 0) {
                // indexOfInt returns an array position: with start 2, a match found at 5 becomes
                // list index 3.
                return found - this.start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int first;
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            // Walks backward from end-1 down to start, so the first match it meets is the last one
            // in the slice.
            int i = this.end - 1;
            while (true) {
                first = this.start;
                if (i < first) {
                    i = -1;
                    break;
                }
                if (this.array[i] == intValue) {
                    break;
                }
                i--;
            }
            if (i >= 0) {
                return i - first;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final Object set(int index, Object obj) {
        // A non-Integer value throws ClassCastException, and a null value fails when it is
        // unboxed.
        Integer element = (Integer) obj;
        Checks.checkIndex(index, size());
        int[] array = this.array;
        int position = this.start + index;
        int old = array[position];
        array[position] = element.intValue();
        return Integer.valueOf(old);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Checks.checkRange(fromIndex, toIndex, size());
        int first = this.start;
        // An empty range gets an empty list rather than a slice, so no slice made here is empty.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        // Bounds shift by start and the array is shared: with start 2, subList(1, 3) covers array
        // range [3, 5).
        return new IntArraySlice(this.array, fromIndex + first, first + toIndex);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(size() * 5);
        builder.append('[');
        int[] array = this.array;
        int first = this.start;
        // The first element is written before the loop so commas fall only between elements; this
        // read needs at least one element.
        builder.append(array[first]);
        for (int i = first + 1; i < this.end; i++) {
            builder.append(", ");
            builder.append(this.array[i]);
        }
        builder.append(']');
        return builder.toString();
    }
}
