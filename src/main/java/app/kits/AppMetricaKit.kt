/*
 * Exposes one JavaScript method that forwards a page's analytics event to the reporter once the
 * script access check returns.
 */
package app.kits

import android.webkit.JavascriptInterface
import app.analytics.AppMetricaReporter
import ru.yandex.games.libs.core.utils.ScriptSource

/** APPMETRICA_KIT: the page's own analytics events. */
class AppMetricaKit(
    private val reporter: AppMetricaReporter,
    private val script: ScriptSource,
) {
    @JavascriptInterface
    fun reportEvent(secret: String, name: String, params: String) {
        script.checkAccess(secret.toByteArray())
        // The event name and its params go on unchanged, as the strings the page gave.
        reporter.reportEvent(name, params)
    }
}
