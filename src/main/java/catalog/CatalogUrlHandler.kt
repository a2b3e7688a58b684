/*
 * Decides how the catalog web view treats each URL it is about to load: keep it in the web view,
 * open a game screen through navigation, or hand it to an external app. Every URL is reported
 * first, then checks run in a fixed order, so deep links and filter matches win before the game
 * and blocked checks. After each navigation it starts a cookie sync if none has finished or is
 * running.
 */
package catalog

import app.analytics.AppMetricaReporter as AnalyticsReporter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.findNavController
import cookies.CookieSyncManager
import app.catalog.PendingIntentDefaults as GameIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reporting.NavigationReporter
import reporting.NavigationSource
import routes.BillingRouteFactory
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.R
import ru.yandex.games.libs.core.utils.SessionListener as CookieSync
import app.session.PassportManager
import app.session.PassportManagerImpl
import app.session.ProfileSettings as UrlFilter
import urls.GameUrls
import app.webview.GameHost
import app.webview.TerminalPageState

class CatalogUrlHandler(
    private val activity: KoinActivity,
    private val config: PassportManager,
    private val analytics: NavigationReporter,
    private val logger: TerminalPageState,
    private val viewModel: CookieSync,
    private val urlFilter: UrlFilter,
) : GameHost {
    /**
     * Looked up on first game navigation rather than at construction.
     */
    private val navController = lazy { activity.findNavController(R.id.nav_host_fragment) }

    /**
     * Returns true when the URL was handled here and false to let the web view load it.
     */
    override fun shouldOverrideUrl(uri: Uri): Boolean {
        analytics.reportNavigation(uri, NavigationSource.CATALOG)
        return when {
            // Opaque URIs such as mailto: are recorded and left to the web view.
            !uri.isHierarchical -> {
                logger.record(uri.toString())
                false
            }
            (config as PassportManagerImpl).handleDeepLink(uri) -> true
            urlFilter.matches(uri) -> false
            uri.path in CatalogPaths.webViewPaths -> {
                logger.record(uri.toString())
                false
            }
            GameUrls.isGame(uri) -> {
                AnalyticsReporter.reportEventWithParams(
                    "game open request", 
                    mapOf(
                        "source" to NavigationSource.CATALOG, 
                        "game_id" to GameIds.getGameId(uri), 
                        "uri" to uri, 
                        "path" to uri.path
                    )
                )
                val path = uri.path
                // Takes the text after /app/, or the whole path if it is absent; for example
                // /app/123 gives 123, which is checked against the known ids.
                val isKnown = path?.let { p -> 
                    val afterApp = p.substringAfter("/app/", p)
                    GameUrls.knownIds.contains(afterApp)
                } ?: false
                // Listed game ids are sent to the 404 game page instead
                val navUrl = if (isKnown) "https://catalog.example/app/404" else uri
                val direction = BillingRouteFactory.gameRoute(navUrl.toString())
                try {
                    (navController.value as NavController).navigate(direction)
                } catch (e: IllegalArgumentException) {
                    analytics.logError(e, "can't handle navigation from catalog to game")
                }
                // Returns true even when navigation fails, so the web view never loads a game URL
                // itself.
                true
            }
            GameUrls.isBlocked(uri) -> {
                logger.record(uri.toString())
                false
            }
            else -> {
                // Anything else goes to an external viewer; if none exists, the URL is recorded
                // and the web view keeps it.
                try {
                    activity.startActivity(Intent("android.intent.action.VIEW", uri))
                    return true
                } catch (e: ActivityNotFoundException) {
                    analytics.logError(e, "can't open link in browser")
                    logger.record(uri.toString())
                    false
                }
            }
        }
    }

    override fun onUrlLoaded(url: String) {}

    override fun onNavigated(uri: Uri) {
        val manager = viewModel as CookieSyncManager
        // Start a cookie sync unless one is already done or running
        if (!manager.synced && !manager.syncing.value) {
            // Runs the sync on the default dispatcher within the manager's own scope.
            manager.scope.launch(Dispatchers.Default) { manager.sync() }
        }
    }
}
