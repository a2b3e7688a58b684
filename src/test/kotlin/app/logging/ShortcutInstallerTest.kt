package app.logging

import android.content.pm.ShortcutManager
import android.os.Bundle
import android.os.Looper
import app.catalog.PendingIntentDefaults.getGameId
import app.navigation.LaunchSource
import io.appmetrica.analytics.AppMetrica
import mainmodules.navigationActivityDefinitions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.yandex.games.libs.core.app.KoinActivity

@RunWith(RobolectricTestRunner::class)
class ShortcutInstallerTest {
    class TestActivity : KoinActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun aPinnedGameShortcutOpensTheGameAndItsReceiverLogsIt() {
        AppMetrica.clearReports()
        loadKoinModules(module { scope<TestActivity> { navigationActivityDefinitions() } })
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val installer = activity.scope.get<ShortcutInstaller>()
        assertFalse(installer.installShortcut())

        installer.appId = "15"
        installer.fallbackTitle = "Puzzle"
        assertTrue(installer.installShortcut())
        shadowOf(Looper.getMainLooper()).idle()

        val shortcut = activity.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("yandex-game-15", shortcut.id)
        assertEquals("Puzzle", shortcut.shortLabel)
        assertEquals(LaunchSource.SHORTCUT, LaunchSource.fromIntent(shortcut.intent!!))
        assertEquals("15", shortcut.intent!!.data.getGameId())
        val success = AppMetrica.getReports().last()
        assertEquals("shortcut install success", success.name)
        assertEquals(mapOf("appId" to "15"), success.value)
    }
}
