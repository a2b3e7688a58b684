/*
 * Starts one reload job per call, tied to the fragment's view lifecycle so that it stops with the
 * view.
 */
package analytics

import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.analytics.AppMetricaReporter
import app.logging.WebViewReloadJob
import app.session.PassportManager
import kotlinx.coroutines.launch
import ru.yandex.games.libs.core.app.KoinFragment

/**
 * Keeps a screen's page in step with the player's account while the screen's view lives: each sign-in
 * result is reported under the screen's name and reloads the page (WebViewReloadJob).
 */
fun KoinFragment.setupWebViewAnalytics(
    screen: String,
    reporter: AppMetricaReporter,
    webView: WebView,
    passportManager: PassportManager,
) {
    // Captured before launch, because inside the coroutine this would be the coroutine scope, not
    // the fragment.
    val fragment = this
    viewLifecycleOwner.lifecycleScope.launch {
        WebViewReloadJob(passportManager, reporter, screen, webView, fragment).collectState()
    }
}
