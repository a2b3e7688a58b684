// Stand-in for the serializer registry of the library that serialization/NoOpSerializerRegistry comes from (the
// name the code gives it; found nowhere): what registers the serializers of a class and its type arguments.
package serialization

import kotlin.reflect.KClass

abstract class SerializerRegistry {
    abstract fun registerSerializers(kClass: KClass<*>, typeArgumentsSerializers: List<Any>)
}
