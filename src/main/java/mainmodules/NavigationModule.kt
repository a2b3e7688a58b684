/*
 * Registers the navigation singletons around one launch controller, plus one helper tied to the
 * activity's scope. The controller is bound under four interfaces, so observers, listeners, the
 * registry and the app callbacks all share a single instance. The last-screen holder starts on the
 * catalog before any navigation happens.
 */
package mainmodules

import app.callbacks.AppCallbacks
import app.catalog.LastNavigationScreen
import app.catalog.NavigationListener
import app.catalog.NavigationScreen
import app.events.NetworkMonitorHolder
import app.logging.ShortcutInstaller
import app.logging.ShortcutParams
import app.navigation.LaunchController
import app.navigation.WidgetIdsProvider
import app.observers.NavigationStateObserver
import app.registry.LaunchRegistryController
import app.storage.AppStorage
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.ScopeDSL
import org.koin.dsl.binds
import org.koin.dsl.module
import reporting.NavigationReporter
import ru.yandex.games.libs.core.app.KoinActivity

/**
 * The launch controller and what it and the screens' navigation take, as [coreModule] (the same
 * case names; MD = app/di4/ModuleDefinitions).
 */
val navigationModule = module {
    single { WidgetIdsProvider(androidContext(), get(), get(), get()) } // KDL 21
    // MD 5 (it names the controller's types otherwise); AppStorage is built by no case.
    single { AppStorage() }
    // binds adds secondary types without a second instance: the controller is built once, on the
    // first request for any of the five types.
    single { LaunchController(get(), get(), get(), get(), get(), get()) } binds arrayOf(
        NavigationStateObserver::class, NavigationListener::class, LaunchRegistryController::class, AppCallbacks::class
    ) // MD 5
    single { NetworkMonitorHolder(get()) } // KDL 1: the popup host as the controller's screen listener
    // apply sets the screen before the single is handed out, so every reader sees CATALOG until
    // navigation changes it.
    single { LastNavigationScreen().apply { screen = NavigationScreen.CATALOG } } // KDL 2
    single { NavigationReporter(get(), get()) } // MD 26
    single { ShortcutParams(get(), get()) } // MD 23
}

/**
 * The navigation's definitions in the activity's scope (the activity is the scope's source); the main
 * activity's scope declares them. No case builds the shortcut installer: KDL 25 takes it for the
 * JS kits.
 */
fun ScopeDSL.navigationActivityDefinitions() {
    // Scoped, because it takes the scope's activity. The activity's data directory is read once,
    // when the installer is built for that scope.
    scoped { ShortcutInstaller(get(), get<KoinActivity>().dataDir, get()) }
}
