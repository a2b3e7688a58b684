/*
 * Fail-fast iterator over a CompactHashMap's arrays in index order from 0 to size-1, yielding
 * keys, entries or values by kind. It records the map's modCount when created and throws
 * ConcurrentModificationException once the map's count no longer matches.
 */
package collections;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import util.Checks;

public final class HashIterator implements Iterator {
    public final CompactHashMap map;
    public final CompactHashMap table;
    // Modification count of the map that this iterator expects.
    public int modCount;
    public int nextIndex;
    public int lastIndex;
    // 0 iterates keys, 1 entries, anything else values.
    public final int kind;

    public HashIterator(CompactHashMap map, int kind) {
        this.kind = kind;
        this.map = map;
        this.table = map;
        modCount = map.modCount;
        // An empty map starts at -1, so hasNext is false at once.
        nextIndex = map.isEmpty() ? -1 : 0;
        lastIndex = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        CompactHashMap map = this.table;
        if (map.modCount != modCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = nextIndex;
        lastIndex = i;
        Object entry;
        switch (kind) {
            case 0:
                entry = this.map.keyArray()[i];
                break;
            case 1:
                entry = new CompactMapEntry(this.map, i);
                break;
            default:
                entry = this.map.valueArray()[i];
                break;
        }
        nextIndex++;
        // Reaching the map's current size ends the walk by setting -1.
        nextIndex = nextIndex >= map.size ? -1 : nextIndex;
        return entry;
    }

    @Override // java.util.Iterator
    public final void remove() {
        CompactHashMap map = this.table;
        if (map.modCount != modCount) {
            throw new ConcurrentModificationException();
        }
        Checks.checkState(lastIndex >= 0, "no calls to next() since the last call to remove()");
        // The expected count is raised by 32 before removing, the same step CompactHashView.remove
        // applies, so the iterator keeps working only if map.remove raises the map's count by that
        // amount.
        modCount += 32;
        map.remove(map.keyArray()[lastIndex]);
        // Steps back so the removed slot is read again, since another entry may have been moved
        // into it; lastIndex -1 blocks a second remove until next is called.
        nextIndex--;
        lastIndex = -1;
    }
}
