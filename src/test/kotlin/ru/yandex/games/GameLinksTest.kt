/*
 * Opens MainActivity the way outside entry points do and checks the navigation destination and the
 * URL its WebView loaded last. Links arrive as VIEW intents. The widget's intent is produced by
 * clicking a cell of a widget made from seeded history. The shortcut is pinned by calling the game
 * page's JavaScript kit directly with the launch's kit secret.
 */
package ru.yandex.games

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import app.logging.GameKit
import gameswidget.PlayingHistoryKeys
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.data.expandedhistory.HistoryDao
import ru.yandex.games.libs.core.data.expandedhistory.HistoryEntity
import ru.yandex.games.libs.core.utils.BaseUrlProvider
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import testing.AppLaunch

/** The ways into a game from outside the catalog: links, the home-screen widget and the page's shortcut. */
@RunWith(RobolectricTestRunner::class)
class GameLinksTest {
    @get:Rule
    val launch = AppLaunch()

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))


    @Test
    fun gameLinksOpenTheirGameAndOtherLinksTheCatalog() {
        // The shared link is URI-encoded so it survives as the value of the uri query parameter.
        val shared = Uri.encode("https://playhop.com/app/777")
        // An https game link loads unchanged. A games/play scheme link maps to the site's play
        // page. A share link unwraps its uri parameter.
        val links = mapOf(
            "https://playhop.com/app/12345" to "https://playhop.com/app/12345",
            "playhop://games/play/4242" to "https://playhop.com/play/4242",
            "playhop://share?uri=$shared" to "https://playhop.com/app/777",
        )
        for ((link, page) in links) {
            launch.open(view(link))
            // The link is the assertion message, so a failure names the case.
            assertEquals(link, R.id.gameFragment, launch.destination)
            assertEquals(page, shadowOf(launch.gamePage).lastLoadedUrl)
        }
        // A scheme link with no game in it falls back to the catalog at the base URL.
        launch.open(view("playhop://games/about"))
        assertEquals(R.id.catalogFragment, launch.destination)
        assertEquals(launch.koin.get<BaseUrlProvider>().getBaseUrl(), shadowOf(launch.catalogPage).lastLoadedUrl)
    }

    @Test
    fun aGameTappedInTheWidgetOpensThatGame() {
        // One seeded game, so the widget's first cell is appId 601.
        runBlocking { launch.koin.get<HistoryDao>().replaceHistory(listOf(HistoryEntity(0, 601, "Space Chess", "", null, "#1"))) }
        val widgets = shadowOf(AppWidgetManager.getInstance(launch.app))
        val id = widgets.createWidget(PlayingHistoryKeys::class.java, ru.yandex.games.mygameswidget.R.layout.my_games_widget)
        // The widget's cells are filled asynchronously. The loop idles and clicks the first cell
        // until the click starts an activity, for at most 20 seconds of wall time.
        val deadline = System.currentTimeMillis() + 20_000
        var tap: Intent? = null
        while (tap == null && System.currentTimeMillis() < deadline) {
            launch.idle()
            widgets.getViewFor(id).findViewById<android.view.View>(ru.yandex.games.mygameswidget.R.id.my_games_widget_item_1_1)!!.performClick()
            tap = shadowOf(launch.app).nextStartedActivity
        }

        // The activity is opened with exactly the intent the widget cell fired.
        launch.open(tap)
        assertEquals(R.id.gameFragment, launch.destination)
        assertEquals(launch.koin.get<PlayhopUrlProvider>().appUrl + "app/601", shadowOf(launch.gamePage).lastLoadedUrl)
        @Suppress("UNCHECKED_CAST")
        val report = AppMetrica.getReports().single { it.name == "activity launch" }.value as Map<String, Any?>
        // The launch report marks the widget as its source.
        assertEquals("WIDGET", report["launchSource"].toString())
    }

    @Test
    fun thePagesShortcutPinsItsGame() {
        launch.open(view("https://playhop.com/app/12345"))
        // Each kit method takes this secret as its first argument.
        val secret = launch.kitSecret
        val kit = shadowOf(launch.gamePage).getJavascriptInterface("GAME_KIT") as GameKit
        // The title set here becomes the pinned shortcut's short label.
        kit.setGameData(secret, "Space Chess", null)
        kit.installShortcut(secret)
        launch.idle()

        val shortcut = launch.app.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        // The shortcut id joins a fixed prefix with 12345, the game id from the link.
        assertEquals("yandex-game-12345", shortcut.id)
        assertEquals("Space Chess", shortcut.shortLabel)
    }
}
