/*
 * Builds a NavDirections to the welcome screen that holds only the action id, with no arguments.
 */
package ru.yandex.games.catalog

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.yandex.games.R

/** The catalog's action to the welcome screen (the catalog's other actions are `catalog.ActionCatalogFragmentTo*`). */
object CatalogFragmentDirections {
    fun openWelcomeScreen(): NavDirections = ActionOnlyNavDirections(R.id.openWelcomeScreen)
}
