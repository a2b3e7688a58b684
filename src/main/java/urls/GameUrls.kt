/*
 * Classifies catalog links: a game page when an id can be extracted, an own-site link when the
 * host falls under a cookie domain.
 */
package urls

import android.net.Uri
import app.catalog.PendingIntentDefaults
import app.config.FeatureBase

/** What the catalog's links are: game pages, and links to the app's own sites. */
object GameUrls {
    /** Ids of the games that open the site's "game not found" page instead (none are listed). */
    val knownIds: Set<String> = emptySet()

    /** A game's page: a path with the game's id after `/app/` (or `/play/`). */
    fun isGame(uri: Uri): Boolean = PendingIntentDefaults.extractId(uri) != null

    /** A link to one of the app's own sites (the cookies' domains), which no other app is to open. */
    fun isBlocked(uri: Uri): Boolean {
        val host = uri.host ?: return false
        // A URI without a host is never blocked; host h matches domain d when h ends with d, or
        // when "." + h equals d, which covers a leading-dot domain's bare host.
        return FeatureBase.domains.any { domain -> host.endsWith(domain) || ".$host" == domain }
    }
}
