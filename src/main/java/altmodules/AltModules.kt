/*
 * Points at MainModules' own list rather than a copy, so both starts load the same module objects.
 */
package altmodules

import mainmodules.MainModules
import org.koin.core.module.Module

/**
 * The modules of the alternative start (any kind but 0): the same definitions as the main set.
 */
object AltModules {
    @JvmField
    val modules: List<Module> = MainModules.modules
}
