/*
 * Compares Comparable values: mode 0 uses natural order and any other mode swaps the arguments;
 * reversed toggles between the two shared instances.
 */
package app.sorting

class ComparableOrder(private val mode: Int) : Comparator<Comparable<Any>> {

    companion object {
        val ASCENDING = ComparableOrder(0)
        val DESCENDING = ComparableOrder(1)
    }

    override fun reversed(): Comparator<Comparable<Any>> = if (mode == 0) DESCENDING else ASCENDING

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return when (mode) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }
}
