package app.logging

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.allViews
import app.catalog2.KitRegistry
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

/** The game shortcut the game screen pins: its receiver's report, and the game it opens. */
@RunWith(RobolectricTestRunner::class)
class ShortcutInstallerTest {
    @get:Rule
    val launch = AppLaunch()
    private val pinned get() = launch.app.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts

    @Test
    fun aPinnedGameShortcutIsReportedAndOpensItsGame() {
        launch.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://playhop.com/app/15")))
        val installer = launch.activity.scope.get<ShortcutInstaller>()
        assertTrue(installer.installShortcut())
        launch.idle()
        val success = AppMetrica.getReports().last()
        assertEquals("shortcut install success", success.name)
        assertEquals(mapOf("appId" to "15"), success.value)

        launch.open(pinned.single().intent)
        assertEquals(R.id.gameFragment, launch.destination)
        val game = launch.activity.findViewById<ViewGroup>(ru.yandex.games.libs.game_screen.R.id.webview_container)!!.getChildAt(0) as WebView
        assertEquals(launch.koin.get<PlayhopUrlProvider>().appUrl + "app/15", shadowOf(game).lastLoadedUrl)
    }

    @Test
    fun theCatalogPageHasNoGameToPin() {
        val activity = launch.open()
        val kit = shadowOf(activity.window.decorView.allViews.filterIsInstance<WebView>().single()).getJavascriptInterface("GAME_KIT") as GameKit
        kit.installShortcut(String(activity.scope.get<KitRegistry>().scriptSource.bytes))
        launch.idle()
        assertTrue(pinned.isEmpty())
        assertEquals("appId is not set", AppMetrica.getReports().last { it.kind == "event" }.name)
    }
}
