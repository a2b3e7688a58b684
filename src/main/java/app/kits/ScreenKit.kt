/*
 * Lets the page switch fullscreen, ask whether it is on, and lock the orientation. Every method
 * first runs the script access check. The methods that change the window post that work to the
 * activity's UI thread. isFullScreen reads the controller's flag directly on the calling thread.
 */
package app.kits

import android.content.pm.ActivityInfo
import android.webkit.JavascriptInterface
import ru.yandex.games.libs.core.utils.ScreenHelper
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.core.utils.SystemBarsController

/** SCREEN_KIT: fullscreen and orientation for the page. The page calls on its own thread; the window changes on the main one. */
class ScreenKit(
    private val systemBars: SystemBarsController,
    private val script: ScriptSource,
) {
    @JavascriptInterface
    fun requestFullScreen(secret: String) {
        script.checkAccess(secret.toByteArray())
        systemBars.activity.runOnUiThread { systemBars.setFullscreen(true) }
    }

    @JavascriptInterface
    fun exitFullScreen(secret: String) {
        script.checkAccess(secret.toByteArray())
        systemBars.activity.runOnUiThread { systemBars.setFullscreen(false) }
    }

    @JavascriptInterface
    fun isFullScreen(secret: String): Boolean {
        script.checkAccess(secret.toByteArray())
        // The flag is read without switching threads, so a change that was just posted may not
        // show here yet.
        return systemBars.fullscreen
    }

    /** The page's own fullscreen change; the app's state already follows its requests. */
    @JavascriptInterface
    fun onFullScreenChange(secret: String) {
        script.checkAccess(secret.toByteArray())
    }

    /** [orientation] is a screen.orientation.lock() value: "portrait…", "landscape…", or any other for free rotation. */
    @JavascriptInterface
    fun changeScreenOrientation(secret: String, orientation: String) {
        script.checkAccess(secret.toByteArray())
        // The value is matched by prefix, so "portrait-primary" maps to portrait and
        // "landscape-secondary" to landscape, while "any" or "natural" leave rotation free.
        val requested = when {
            orientation.startsWith("portrait") -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            orientation.startsWith("landscape") -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        systemBars.activity.runOnUiThread {
            // Kept where the game screen saves and restores it across a pause.
            systemBars.activity.scope.get<ScreenHelper>().requestedOrientation = requested
            // Setting the activity's own value is what changes the screen now.
            systemBars.activity.requestedOrientation = requested
        }
    }
}
