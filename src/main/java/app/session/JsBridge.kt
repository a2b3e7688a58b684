/*
 * Gives a web page's JavaScript entry points. Each takes a secret string and passes its bytes to
 * the storage's checkAccess before doing anything else. openDialog then asks the passport manager
 * to show the login dialog, tagged as coming from JS.
 */
package app.session

import android.webkit.JavascriptInterface
import ru.yandex.games.libs.core.utils.ScriptSource

class JsBridge(
    private val secureStorage: ScriptSource,
    private val client: PassportManager,
) {

    @JavascriptInterface
    fun openDialog(secret: String, theme: String) {
        secureStorage.checkAccess(secret.toByteArray())
        client.showLoginDialog(LoginSource.JS)
    }

    @JavascriptInterface
    fun forceRegistration(secret: String) {
        secureStorage.checkAccess(secret.toByteArray())
    }

    @JavascriptInterface
    fun setMethodName(secret: String, method: String) {
        // No-op.
    }
}
