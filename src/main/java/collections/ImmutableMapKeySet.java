/*
 * Key set of a read-only map that lists and copies its keys through an ImmutableKeyList, while
 * membership asks the map itself.
 */
package collections;

public final class ImmutableMapKeySet extends ReadOnlyCollection {
    public final transient ImmutableKeyList list;
    public final transient ReadOnlyMap map;

    public ImmutableMapKeySet(ReadOnlyMap map, ImmutableKeyList immutableKeyList) {
        this.map = map;
        this.list = immutableKeyList;
    }

    @Override
    public final CaptionList asList() {
        return this.list;
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present when the map returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyInto(Object[] array, int offset) {
        return this.list.copyInto(array, offset);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyListIterator listIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        // The map must be a RegularImmutableMap, or this cast throws ClassCastException.
        return ((RegularImmutableMap) this.map).size;
    }
}
