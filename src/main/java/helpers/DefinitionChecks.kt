/*
 * Gives a Koin lookup the KClass of a Java class. type.kotlin is the whole result, so calls with
 * the same type return equal classes whatever scope, parameters or names they pass.
 */
package helpers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * What KoinDefinitionLambda's cases do before their first lookup: their receiver and parameters (under the
 * definition lambda's own names, "$this$single" and "it") must be there, and the looked-up class is handed
 * back as the KClass that Koin's lookup takes.
 */
object DefinitionChecks {
    @Suppress("UNUSED_PARAMETER")
    fun reflectClass(
        scope: Scope,
        receiverName: String,
        parameters: ParametersHolder,
        parametersName: String,
        type: Class<*>
    ): KClass<*> = type.kotlin
}
