/*
 * Binds the pages view and game page state once, so callers pass only the interceptor; each call
 * hands these and the pages view's catalog host to its createWebView and returns what it builds.
 */
package webnavigation

import android.webkit.WebView
import app.catalog2.GameCatalogView
import app.webview.GameWebViewStateWrapper
import ru.yandex.games.libs.game_screen.offline.OfflineRequestInterceptor

/**
 * Builds the game screen's WebView as the pages view builds every page (its clients, settings and the
 * page's kits), for the game's page state, with the app's link handling and the offline interceptor.
 */
class GameWebViewFactory(private val pages: GameCatalogView, private val pageState: GameWebViewStateWrapper) {
    fun createWebView(interceptor: OfflineRequestInterceptor): WebView =
        pages.createWebView(pages.catalogHost, pageState, interceptor)
}
