/*
 * Builds the GameCatalogView for an activity scope: invoke pulls eleven collaborators out of the
 * Koin scope, from the KoinActivity to the OfflineAssetLoader, and hands them to the view's
 * constructor. The class is itself a function of a scope and parameters, so it fits where a Koin
 * definition is expected.
 */
package app.di4

import app.catalog2.GameCatalogView
import app.catalog2.KitRegistry
import catalog.CatalogUrlHandler
import app.tracking.EventTracker
import app.logging.StorageKit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.yandex.games.core.AppStartStopTracker
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.game_screen.offline.OfflineAssetLoader
import app.webview.GameWebViewStateWrapper
import app.webview.TerminalPageState

class ActivityScopeDefinition : (Scope, ParametersHolder) -> GameCatalogView {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GameCatalogView {
        // If any of these types has no definition in the scope, scope.get throws and no view is
        // built.
        val activity = scope.get<KoinActivity>()
        val catalogUrlHandler = scope.get<CatalogUrlHandler>()
        // TerminalPageState and GameWebViewStateWrapper are the types ModuleDefinitions builds for
        // ids 19 and 20.
        val terminalPageState = scope.get<TerminalPageState>()
        val storageKit = scope.get<StorageKit>()
        val gameState = scope.get<GameWebViewStateWrapper>()
        val kitRegistry = scope.get<KitRegistry>()
        val focusSetting = scope.get<FocusSetting>()
        val tracker = scope.get<AppStartStopTracker>()
        val eventTracker = scope.get<EventTracker>()
        val scriptSource = scope.get<ScriptSource>()
        val assetLoader = scope.get<OfflineAssetLoader>()
        // Arguments go in by position in the order they were resolved, so any change to the
        // constructor's parameter order must be mirrored here.
        return GameCatalogView(
            activity,
            catalogUrlHandler,
            terminalPageState,
            storageKit,
            gameState,
            kitRegistry,
            focusSetting,
            tracker,
            eventTracker,
            scriptSource,
            assetLoader
        )
    }
}
