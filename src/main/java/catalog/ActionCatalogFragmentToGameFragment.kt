/*
 * Packs a game URL, app id and title into a Bundle under matching keys, paired with this
 * navigation action's own fixed id.
 */
package catalog

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionCatalogFragmentToGameFragment(
    val gameUrl: String,
    val appId: String,
    val gameTitle: String,
) : NavDirections {
    override fun getActionId(): Int = 2131361854

    override fun getArguments(): Bundle = Bundle().apply {
            putString("gameUrl", gameUrl)
            putString("appId", appId)
            putString("gameTitle", gameTitle)
        }
}
