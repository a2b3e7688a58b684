/*
 * Lets the page turn the window's FLAG_SECURE on while it shows sensitive data and off again. Each
 * call is checked first and then applied on the UI thread.
 */
package app.kits

import android.view.WindowManager
import android.webkit.JavascriptInterface
import ru.yandex.games.libs.core.app.KoinActivity
import ru.yandex.games.libs.core.utils.ScriptSource

/** SECURE_KIT: while the page shows sensitive data, the window can't be captured. */
class SecureKit(
    private val activity: KoinActivity,
    private val script: ScriptSource,
) {
    @JavascriptInterface
    fun onSensitiveDataShown(secret: String) {
        script.checkAccess(secret.toByteArray())
        // With FLAG_SECURE set, screenshots and screen recordings can't capture the window until
        // the flag is cleared.
        activity.runOnUiThread { activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }

    @JavascriptInterface
    fun onSensitiveDataHidden(secret: String) {
        script.checkAccess(secret.toByteArray())
        activity.runOnUiThread { activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
}
