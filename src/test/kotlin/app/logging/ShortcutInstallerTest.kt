/*
 * Drives the whole app through the AppLaunch rule and checks the game shortcut from pin to launch.
 * The first test opens two games by web link in one session. For each, it asks that game screen's
 * ShortcutInstaller to pin and reads the game id from the last AppMetrica report. It then launches
 * game 15's pinned shortcut intent and checks that the game screen loads that game's URL. The
 * second test calls the catalog page's GAME_KIT bridge before and after visiting a game, and
 * expects no pin and an "appId is not set" event both times.
 */
package app.logging

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.R
import ru.yandex.games.libs.core.utils.PlayhopUrlProvider
import testing.AppLaunch
import testing.linkRequest

/** The game shortcut the game screen pins: its receiver's report, and the game it opens. */
@RunWith(RobolectricTestRunner::class)
class ShortcutInstallerTest {
    @get:Rule
    val launch = AppLaunch()
    /**
     * Read from the system ShortcutManager on every access, so it lists every pin made so far in
     * the test.
     */
    private val pinned get() = launch.app.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts

    @Test
    fun aPinnedGameShortcutIsReportedAndOpensItsGame() {
        // Each game pinned in one session is reported with its own id.
        for (game in listOf("16", "15")) {
            launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://playhop.com/app/$game")))
            // The installer is taken from the activity's scope after each open, so it belongs to
            // the game screen just shown.
            val installer = launch.activity.scope.get<ShortcutInstaller>()
            // True only means the request was accepted; the success report appears after the main
            // looper is idled on the next line.
            assertTrue(installer.installShortcut())
            launch.idle()
            val success = AppMetrica.getReports().last()
            assertEquals("shortcut install success", success.name)
            // The reported appId must be the id of the game opened in this pass, "16" and then
            // "15", not the first game's id.
            assertEquals(mapOf("appId" to game), success.value)
        }

        // The shortcut is picked by an id ending in the game id, so game 15's pin is chosen over
        // game 16's, which was made in the same session.
        launch.open(pinned.single { it.id == "yandex-game-15" }.intent)
        assertEquals(R.id.gameFragment, launch.destination)
        val game = launch.gamePage
        // The loaded URL is the provider's app URL plus "app/15", so the shortcut's intent alone
        // selects the game.
        assertEquals(launch.koin.get<PlayhopUrlProvider>().appUrl + "app/15", shadowOf(game).lastLoadedUrl)
    }

    @Test
    fun theCatalogPageHasNoGameToPinBeforeOrAfterAGame() {
        val activity = launch.open()
        val page = launch.catalogPage
        // The bridge object is fetched under its JavaScript name and is called with the page
        // secret, as the page would call it.
        val kit = shadowOf(page).getJavascriptInterface("GAME_KIT") as GameKit
        val secret = launch.kitSecret
        kit.installShortcut(secret)
        launch.idle()
        assertTrue(pinned.isEmpty())
        assertEquals("appId is not set", AppMetrica.getReports().last { it.kind == "event" }.name)

        // A game opened from the catalog and left: the catalog page still has no game to pin.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, linkRequest(Uri.parse(page.url + "app/321")))
        launch.idle()
        activity.onBackPressedDispatcher.onBackPressed()
        launch.idle()
        assertEquals(R.id.catalogFragment, launch.destination)
        // Clearing reports here means the list below holds, in order, only the request and the
        // refusal from the second call.
        AppMetrica.clearReports()
        kit.installShortcut(secret)
        launch.idle()
        assertEquals(listOf("shortcut install request", "appId is not set"), AppMetrica.getReports().filter { it.kind == "event" }.map { it.name })
    }
}
