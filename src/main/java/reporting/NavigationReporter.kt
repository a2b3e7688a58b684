/*
 * Wraps AppMetricaReporter for navigation. Each request is reported with its source, the full URI,
 * its host and path, and the user's country.
 */
package reporting

import android.net.Uri
import app.analytics.AppMetricaReporter
import ru.yandex.games.libs.core.utils.CountryDetector

/** Reports each navigation to a URL with its source, and the errors met while navigating. */
class NavigationReporter(
    private val reporter: AppMetricaReporter,
    private val countryDetector: CountryDetector,
) {
    /**
     * Host and path come from the Uri and are null when the URI has none. The country is looked up
     * again on every call.
     */
    fun reportNavigation(uri: Uri, source: NavigationSource) {
        reporter.reportEventWithParams(
            "navigation request",
            mapOf(
                "source" to source,
                "url" to uri,
                "host" to uri.host,
                "path" to uri.path,
                "country" to countryDetector.getUserCountry(),
            )
        )
    }

    /**
     * Does the same as reportNavigation under a shorter name.
     */
    fun report(uri: Uri, source: NavigationSource) = reportNavigation(uri, source)

    fun logError(error: Throwable, message: String) {
        reporter.reportError(message, error.message, error)
    }
}
