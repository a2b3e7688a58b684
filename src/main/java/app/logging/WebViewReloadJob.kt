package app.logging

import android.webkit.WebView
import app.analytics.AppMetricaReporter
import app.session.PassportManager
import app.session.PassportPresenter
import ru.yandex.games.libs.core.app.KoinFragment

/**
 * Collects the auth results of the passport presenter and updates the web view on each of them.
 */
class WebViewReloadJob(
    val passportPresenter: PassportManager,
    val logger: AppMetricaReporter,
    val screen: String,
    val webView: WebView,
    val fragment: KoinFragment
) {
    /**
     * passportPresenter must be a PassportPresenter or the cast throws. This suspends for as long
     * as the flow keeps emitting.
     */
    suspend fun collectState() {
        (passportPresenter as PassportPresenter).authRepository.flow.collect(
            StateCollector(screen, fragment, logger, passportPresenter as PassportPresenter, webView)
        )
    }
}
