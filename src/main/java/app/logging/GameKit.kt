/*
 * Takes the title and icon a page gives for its shortcut, and installs the shortcut on request.
 * The title is stored at once. The icon is loaded by Picasso on the UI thread into one long-lived
 * target, after the installer's icon file has been set.
 */
package app.logging

import android.webkit.JavascriptInterface
import app.analytics.AppMetricaReporter
import com.squareup.picasso.Picasso
import ru.yandex.games.libs.core.utils.ScriptSource
import java.io.File

/** GAME_KIT: the page's game title and icon for its home-screen shortcut, and the shortcut itself. */
class GameKit(
    private val shortcutInstaller: ShortcutInstaller,
    private val script: ScriptSource,
    private val reporter: AppMetricaReporter,
) {
    // Picasso keeps its targets weakly: held here until the icon is written.
    private val iconTarget = ShortcutIconTarget(shortcutInstaller)

    @JavascriptInterface
    fun setGameData(secret: String, title: String?, iconUrl: String?) {
        script.checkAccess(secret.toByteArray())
        shortcutInstaller.title = title
        // A null or empty url keeps whatever iconFile was set before, and no load starts.
        if (iconUrl.isNullOrEmpty()) return
        shortcutInstaller.iconFile = File(shortcutInstaller.dataDir, "shortcut_icon.png")
        // Picasso is started on the UI thread, because the page calls in on its own thread.
        shortcutInstaller.activity.runOnUiThread { Picasso.get().load(iconUrl).into(iconTarget) }
    }

    @JavascriptInterface
    fun installShortcut(secret: String) {
        script.checkAccess(secret.toByteArray())
        shortcutInstaller.activity.runOnUiThread { shortcutInstaller.installShortcut() }
    }
}
