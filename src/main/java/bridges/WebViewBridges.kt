/*
 * Gives callers one entry point for wiring analytics onto a screen's WebView: install passes every
 * argument unchanged to the fragment's setupWebViewAnalytics extension and returns whatever that
 * returns.
 */
package bridges

import analytics.setupWebViewAnalytics
import android.webkit.WebView
import app.analytics.AppMetricaReporter
import app.session.PassportManager
import ru.yandex.games.libs.core.app.KoinFragment

/** A screen's page and the player's account, as the game screen joins them ([setupWebViewAnalytics]). */
object WebViewBridges {
    fun install(
        fragment: KoinFragment,
        screen: String,
        reporter: AppMetricaReporter,
        view: WebView,
        passportManager: PassportManager,
    ) = fragment.setupWebViewAnalytics(screen, reporter, view, passportManager)
}
