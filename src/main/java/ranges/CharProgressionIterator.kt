/*
 * Walks character codes from first toward last by step, keeping the upcoming code and the hasNext
 * flag as state. Each next() call returns the current code and advances once.
 */
package ranges

/**
 * An [Iterator] over a sequence of values of type [Char].
 */
class CharProgressionIterator(first: Char, last: Char, val step: Int) : Iterator<Char> {
    val finalElement = last.code
    /**
     * A positive step needs first <= last, and a negative step needs first >= last. Otherwise the
     * iterator starts empty; for example, 'c' to 'a' with step 1 yields nothing.
     */
    var hasNext = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    var next = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Iteration stops only when a value equals finalElement, so last must be reachable from
        // first in whole steps.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
