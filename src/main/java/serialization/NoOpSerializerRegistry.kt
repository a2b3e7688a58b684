/*
 * Supplies a SerializerRegistry whose registration hook ignores every call.
 */
package serialization

import kotlin.reflect.KClass

/**
 * A [SerializerRegistry] that does nothing.
 */
class NoOpSerializerRegistry : SerializerRegistry() {
    /**
     * Returns Unit and keeps neither argument.
     */
    override fun registerSerializers(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<Any>
    ) = Unit
}
