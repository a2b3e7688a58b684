/*
 * Set helpers that each return a new insertion-ordered LinkedHashSet, presized with mapCapacity,
 * and leave the receiver unchanged.
 */
package app.collections

public operator fun <T> Set<T>.minus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    // The removed flag drops only the first element equal to element. Every other element is kept
    // in its original order.
    return this.filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}

public fun <T> Set<T>.plus(elements: Iterable<T>): LinkedHashSet<T> {
    // A plain Iterable has no known size, so size * 2 is used as the capacity estimate.
    val result = LinkedHashSet<T>(mapCapacity(if (elements is Collection) size + elements.size else size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

public fun <T> setOf(vararg elements: T): Set<T> =
    elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))

public fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}
