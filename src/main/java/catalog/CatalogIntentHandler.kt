/*
 * Decides whether an incoming link stays inside the catalog.
 */
package catalog

import android.net.Uri
import app.catalog.PendingIntentDefaults
import ru.yandex.games.libs.core.utils.BaseUrlProvider

/**
 * The catalog page that a VIEW intent's link opens: a link to the site's own host (the base URL's)
 * that is not a game's page, over https; null for any other link.
 */
class CatalogIntentHandler(private val urls: BaseUrlProvider) {
    fun handleIntent(uri: Uri): Uri? {
        val host = Uri.parse(urls.getBaseUrl()).host
        if (!uri.isHierarchical || uri.host != host || PendingIntentDefaults.extractId(uri) != null) return null
        return uri.buildUpon().scheme("https").build()
    }
}
