/*
 * Exposes three JavaScript methods to the page: the device facts as a JSON string, copying text to
 * the clipboard, and the push token. Each method first passes the secret's bytes to the script
 * access check, so nothing is read or changed unless that call returns.
 */
package app.kits

import android.content.ClipData
import android.content.ClipboardManager
import android.webkit.JavascriptInterface
import org.json.JSONObject
import ru.yandex.games.libs.core.utils.DeviceInfo
import ru.yandex.games.libs.core.utils.ScriptSource

/** DEVICE_KIT: the device's facts, the clipboard and the push token for the page. */
class DeviceKit(
    private val deviceInfo: DeviceInfo,
    private val clipboard: ClipboardManager,
    private val script: ScriptSource,
) {
    @JavascriptInterface
    fun getDeviceInfo(secret: String): String {
        script.checkAccess(secret.toByteArray())
        // The facts are put into a JSON object and returned as its string, so the page receives
        // one string it can parse.
        return JSONObject()
            .put("manufacturer", deviceInfo.manufacturer)
            .put("model", deviceInfo.model)
            .put("locale", deviceInfo.locale)
            .put("versionCode", deviceInfo.versionCode)
            .put("osVersion", deviceInfo.osVersion)
            .toString()
    }

    @JavascriptInterface
    fun copyToClipboard(secret: String, text: String) {
        script.checkAccess(secret.toByteArray())
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** The app registers with no push service, so it has no token to give. */
    @JavascriptInterface
    fun getPushToken(secret: String): String? {
        script.checkAccess(secret.toByteArray())
        // The result is always null.
        return null
    }
}
