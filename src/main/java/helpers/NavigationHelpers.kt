package helpers

import androidx.navigation.NavDirections
import catalog.ActionCatalogFragmentToGameFragment

/** The catalog's directions to a game. */
object NavigationHelpers {
    /**
     * To the game [appId] with [gameTitle], at [gameUrl]; with bit 1 of [defaults] set, the URL keeps
     * the destination's default (empty: the game screen builds it from the id).
     */
    fun gameDirections(defaults: Int, gameUrl: String?, appId: String, gameTitle: String): NavDirections =
        ActionCatalogFragmentToGameFragment(if (defaults and 1 != 0) "" else gameUrl.orEmpty(), appId, gameTitle)
}
