/*
 * Exposes the page's share call to JavaScript: once the access check returns, the url and the
 * optional title go to the menu settings.
 */
package app.kits

import android.webkit.JavascriptInterface
import menu.MenuSettings
import menu.MenuState
import ru.yandex.games.libs.core.utils.ScriptSource

/** MENU_KIT: the page's share menu (navigator.share). */
class MenuKit(
    private val menuState: MenuState,
    private val menuSettings: MenuSettings,
    private val script: ScriptSource,
) {
    @JavascriptInterface
    fun share(secret: String, url: String, title: String?) {
        script.checkAccess(secret.toByteArray())
        menuSettings.share(url, title)
    }
}
