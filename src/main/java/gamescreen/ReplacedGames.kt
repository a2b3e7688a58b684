/*
 * A url is matched by the app id extracted from it; with gameIds empty, isNeedToReplaceGame
 * returns false for every url.
 */
package gamescreen

import androidx.core.net.toUri
import app.catalog.PendingIntentDefaults

/** Games whose page the game screen replaces with the site's "not found" page; this build lists none. */
object ReplacedGames {
    val gameIds = emptySet<String>()

    fun isNeedToReplaceGame(url: String) = PendingIntentDefaults.extractAppId(url.toUri()) in gameIds
}
