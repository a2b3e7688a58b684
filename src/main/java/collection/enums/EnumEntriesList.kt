/*
 * Wraps an enum's constant array as a read-only, serializable list. The array must hold the
 * constants in ordinal order, because contains and indexOf treat an element's ordinal as its
 * position.
 */
package collection.enums

import java.io.Serializable

/**
 * Read-only [List] over an enum's entries; lookups go by ordinal.
 */
internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // Reading one slot makes this constant time. getOrNull covers an ordinal past the end of
        // the array, and the identity check rejects a constant whose slot holds something else.
        return entries.getOrNull(ordinal) === element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) throw IndexOutOfBoundsException("index: $index, size: $length")
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each constant occupies exactly one slot, so its first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
