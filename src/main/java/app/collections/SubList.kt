/*
 * Presents the fromIndex until toIndex slice of a BaseList without copying it. get checks the
 * index against length, then reads the source at offset + index, so with offset 2, get(0) reads
 * source[2].
 */
package app.collections

import java.util.RandomAccess

class SubList(
             val source: BaseList,
            fromIndex: Int, toIndex: Int
) : BaseList(), RandomAccess {
     val offset: Int = fromIndex

      override val size: Int get() = length

     val length: Int

    init {
        checkRangeIndexes(fromIndex, toIndex, source.size)
        this.length = toIndex - fromIndex
    }

     override fun get(index: Int): Any? {
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return source[offset + index]
    }
}
