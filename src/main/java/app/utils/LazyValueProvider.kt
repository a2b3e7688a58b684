/*
 * A Provider that runs the initializer once, on the first get, and then returns the cached value.
 */
package app.utils

import javax.inject.Provider

class LazyValueProvider<T>(
    initializer: () -> T
) : Provider<T> {
    val value = lazy(initializer)
    override fun get(): T {
        return value.value
    }
}
