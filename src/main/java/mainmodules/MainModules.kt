/*
 * Collects every module the app loads into one list, so definitions in one module can ask for
 * types declared in any other.
 */
package mainmodules

import org.koin.core.module.Module
import ru.yandex.games.libs.core.data.databaseModule
import ru.yandex.games.libs.core.network.di.networkModule

/**
 * The app's Koin modules (start kind 0): the database and network DSL modules, and [coreModule]
 * for the definitions of the app's definition classes whose classes are in the build.
 */
object MainModules {
    @JvmField
    val modules: List<Module> = listOf(
        databaseModule, networkModule, coreModule, metricsModule, rateUsModule, widgetModule, webModule,
        navigationModule, signInModule, billingModule, adsModule, gameModule, mainActivityModule
    )
}
