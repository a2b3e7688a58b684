/*
 * Live set view over a CompactHashMap, acting as its entry set when kind is 0 and its key set
 * otherwise. Each operation first checks the map's delegate and, when one is present, forwards to
 * that map's entrySet or keySet; otherwise it reads and edits the map's own key, value and link
 * arrays. Changes made through the view change the map, and an entry removal raises the map's
 * modCount so HashIterators made earlier fail fast.
 */
package collections;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import security.Equality;

public final class CompactHashView extends AbstractSet {
    // 0 is the entry set view, anything else the key set view.
    public final int kind;

    public final CompactHashMap map;

    public CompactHashView(CompactHashMap compactHashMap, int i) {
        this.kind = i;
        this.map = compactHashMap;
    }

    @Override // java.util.AbstractCollection
    public final void clear() {
        // Both kinds clear the whole backing map, since the view holds no data of its own.
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                CompactHashMap compactHashMap = this.map;
                Map delegate = compactHashMap.delegate();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                // An entry matches only if its key is present and the stored value equals its
                // value by Equality.equal; an object that is not a Map.Entry is never contained.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int indexOf = compactHashMap.indexOf(entry.getKey());
                    if (indexOf != -1 && Equality.equal(compactHashMap.valueArray()[indexOf], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: {
                CompactHashMap compactHashMap = this.map;
                Map delegate = compactHashMap.delegate();
                // HashIterator kind 1 yields CompactMapEntry objects that write through to the
                // map, while kind 0 below yields bare keys.
                return delegate != null ? delegate.entrySet().iterator() : new HashIterator(compactHashMap, 1);
            }
            default: {
                CompactHashMap compactHashMap = this.map;
                Map delegate = compactHashMap.delegate();
                return delegate != null ? delegate.keySet().iterator() : new HashIterator(compactHashMap, 0);
            }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0: {
                CompactHashMap compactHashMap = this.map;
                Map delegate = compactHashMap.delegate();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // Removal is attempted only when the map's arrays are allocated; otherwise the
                    // result is false.
                    if (!compactHashMap.needsAllocation()) {
                        int hashMask = compactHashMap.hashMask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object table = compactHashMap.table;
                        Objects.requireNonNull(table);
                        // removeEntry unlinks the slot only when both key and value match and
                        // returns its index, or -1 when none does.
                        int index = HashHelper.removeEntry(key, value, hashMask, table, compactHashMap.linkArray(), compactHashMap.keyArray(), compactHashMap.valueArray());
                        if (index != -1) {
                            // moveLastEntry is called with the freed index before size drops, and
                            // modCount grows by 32 so any HashIterator made earlier throws
                            // ConcurrentModificationException on its next call.
                            compactHashMap.moveLastEntry(index, hashMask);
                            compactHashMap.size--;
                            compactHashMap.modCount += 32;
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                CompactHashMap compactHashMap = this.map;
                Map delegate = compactHashMap.delegate();
                if (delegate != null) {
                    return delegate.keySet().remove(obj);
                }
                // removeKey returns the NOT_FOUND marker when the key is absent, which is the only
                // false case here.
                if (compactHashMap.removeKey(obj) == CompactHashMap.NOT_FOUND) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.size();
            default:
                return this.map.size();
        }
    }
}
