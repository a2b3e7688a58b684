package app.names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

@JvmField
public val nameCache = ConcurrentHashMap<KClass<*>, String>()

/**
 * Two threads may both miss the cache and compute the name. Both store the same java.name, so the
 * second write changes nothing.
 */
public fun KClass<*>.classNameOf(): String {
    var name = nameCache[this]
    if (name == null) {
        name = java.name
        nameCache[this] = name
    }
    return name
}

/** The name lookup under the name DefinitionDispatcher calls it by. */
object TypeNameFormatter {
    fun fullName(kClass: KClass<*>): String = kClass.classNameOf()
}
