/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the object
 * is first touched, and keeps null if no such method exists.
 */
package suppression

import java.lang.reflect.Method

internal object SuppressedMethod {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        methods.firstOrNull { it.name == "getSuppressed" }
        addSuppressedMethod = methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.size == 1 &&
                    it.parameterTypes[0] == Throwable::class.java
        }
    }
}
