package catalog

import M5.t_2
import cookies.CookieSyncManager
import ru.yandex.games.catalog.CatalogFragment
import ru.yandex.games.libs.core.utils.CookieFlowCollectors
import ru.yandex.games.libs.core.utils.CookieWaitLambda
import web.WebViewHolder

class CatalogUrlLoader(private val fragment: CatalogFragment, private val webHolder: WebViewHolder, private val url: String) {

    suspend fun load() {
        val cookieWaiter = fragment.cookieWaiter
        // Cookie header form "a=1; b=2" splits on ';' and trims, so each entry starts with its own
        // name; an empty cookie string yields one empty entry and no match.
        val list = cookieWaiter.readCookies().split(";").map { it.trim() }
        val sae = list.find { it.startsWith("sae=") }
        if (sae == null) {
            // No "sae" cookie yet: wait on the cookie sync updates before loading the page
            val manager = cookieWaiter.cookieSync as CookieSyncManager
            t_2(manager.cookieUpdates, CookieWaitLambda(2, null)).collect(CookieFlowCollectors.INSTANCE)
        }
        // Reached on both paths; when "sae" was missing, only after the collect returns.
        webHolder.webView().loadUrl(url)
    }
}
