/*
 * Builds, once when the object is first loaded, a module holding a single root-scoped
 * CoroutineScope definition and exposes it as clientConfig. It also keeps a shared default entry,
 * and it registers the instance for eager creation only when the module reports itself eager.
 */
package app.config3

import app.collections.EmptyList
import app.di.CoroutineScope
import app.di.ScopeDefinition
import B7.Definitions
import com.ironsource.adapters.ironsource.a_2
import F6.SingleDefinition
import J6.ModuleOptions
import M6.RootScope

object ConfigHolder {
    @JvmField
    val defaultInstance = ConfigEntry(ScopeDefinition, 0)

    @JvmField
    val clientConfig: ModuleOptions

    init {
        val module = ModuleOptions(false)
        val instance = a_2.b(
            SingleDefinition(RootScope.qualifier, CoroutineScope::class, null, Definitions(7), 1, EmptyList),
            module
        )
        // Modules created at start prepare their instances right away
        if (module.eager) {
            module.addEagerInstance(instance)
        }
        clientConfig = module
    }
}
