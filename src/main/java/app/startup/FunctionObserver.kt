/*
 * Adapts a Kotlin function to a LiveData Observer. Each onChanged hands the value to the callback,
 * and functionDelegate exposes that callback so equality and hashing follow the wrapped function.
 * Every when on kind has only an else branch, so kind never changes behavior.
 */
package app.startup

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = when (kind) {
            else -> callback
        }

    override fun onChanged(value: Any?) {
        when (kind) {
            else -> callback(value)
        }
    }

    /**
     * Matches any Observer that is also a FunctionAdapter whose delegate equals this callback, so
     * two wrappers of one function are equal.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        else -> other is Observer<*> && other is FunctionAdapter && callback == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        else -> callback.hashCode()
    }
}
