/*
 * Both conversions delegate to UriResolver: a share link gets the authority alone, and the home
 * page gets the authority first and then the base path.
 */
package gamescreen

import android.net.Uri
import app.analytics.AppMetricaReporter
import ru.yandex.games.libs.core.utils.UriResolver

/** Turns the game links that open the app (the app's own links, links shared from the site) into the game page to load. */
class GameIntentHandler(private val uriResolver: UriResolver, private val reporter: AppMetricaReporter) {
    /** The app's link to a game as the site's link to the same page. */
    fun convertGameUriToShareUri(uri: Uri): Uri = uriResolver.applyBaseAuthority(uri)

    /** The page a shared link opens: its path on the site the app uses now. */
    fun getHomeUrl(uri: Uri): Uri = uriResolver.applyBasePath(uriResolver.applyBaseAuthority(uri))

    /**
     * Errors are reported under the tag GameIntentHandler through the injected reporter.
     */
    fun reportLaunchError(message: String) = reporter.reportError("GameIntentHandler", message)
}
