/*
 * Suspends until an sae cookie exists, then loads the catalog URL into the web view.
 */
package catalog

import cookies.CookieSyncManager
import kotlinx.coroutines.flow.first
import ru.yandex.games.catalog.CatalogFragment
import app.webhost.WebViewHost as WebViewHolder

class CatalogUrlLoader(private val fragment: CatalogFragment, private val webHolder: WebViewHolder, private val url: String) {

    suspend fun load() {
        val cookieWaiter = fragment.cookieWaiter
        // Cookies are split on semicolons and trimmed, so "a=1; sae=x" yields an entry "sae=x".
        val list = cookieWaiter.readCookies().split(";").map { it.trim() }
        val sae = list.find { it.startsWith("sae=") }
        if (sae == null) {
            // No "sae" cookie yet: wait on the cookie sync updates before loading the page
            val manager = cookieWaiter.sessionListener as CookieSyncManager
            manager.cookieUpdates.first { it }
        }
        webHolder.getWebView().loadUrl(url)
    }
}
