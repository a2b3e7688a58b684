/*
 * Registers the game screen's cache info as a singleton and its intent handler as a factory.
 * gameActivityDefinitions, which a ScopeDSL must call, adds a connectivity monitor tied to the
 * activity and a WebView factory made anew for each lookup.
 */
package mainmodules

import gamescreen.GameCacheInfo
import gamescreen.GameIntentHandler
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.ConnectivityStateMonitor
import webnavigation.GameWebViewFactory

/**
 * The game screen's objects, as [coreModule] (the same case names). No definition class builds the two
 * here: the game screen asks for them (GameFragment).
 */
val gameModule = module {
    single { GameCacheInfo(get()) }
    // A new handler for each lookup, so none is shared between screens.
    factory { GameIntentHandler(get(), get()) }
}

/**
 * The game screen's definitions in the activity's scope, for the main activity's scope to declare: the
 * connection state (KDL 12; the catalog reads it too) and the game's WebView factory, which builds on
 * the activity's pages view (GameCatalogView, ActivityScopeDefinition).
 */
fun ScopeDSL.gameActivityDefinitions() {
    scoped { ConnectivityStateMonitor(get(), get<KoinActivity>()) } // KDL 12
    factory { GameWebViewFactory(get(), get()) }
}
