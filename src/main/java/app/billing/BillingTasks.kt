/*
 * Two Runnables on the billing manager. One opens the purchase sheet from the current destination
 * with its five string arguments; the other restores the game screen's settings when the last
 * resumed screen is a game. Both use navigation state, so they belong on the main thread.
 */
package app.billing

import androidx.navigation.findNavController
import app.billing2.BillingError
import app.catalog.NavigationScreen
import catalog.ActionCatalogFragmentToBillingBottomSheetFragment
import game.GameOfferDirections
import ru.yandex.games.R

/**
 * Opens the purchase sheet from the screen shown, the catalog (2131362065) or a game (2131362212),
 * with the sheet's arguments; elsewhere, or without a navigation host, the purchase ends at once with
 * an error to [onError]. The same role stands in app/task/ArgTask (kind 1), a merged class outside
 * the build.
 */
class OpenPurchaseSheetTask(
    val manager: BillingManager,
    val onError: (Any) -> Unit,
    val screenType: String,
    val imageUrl: String,
    val mainText: String,
    val secondText: String,
    val price: String
) : Runnable {
    override fun run() {
        // findNavController throws IllegalStateException when the activity has no such host; that
        // ends the purchase with "Can't find NavController".
        val controller = try {
            manager.activity.findNavController(R.id.nav_host_fragment)
        } catch (e: IllegalStateException) {
            onError(BillingError("Can't find NavController"))
            return
        }
        // A null destination falls to else, so it too reports "Wrong location".
        when (controller.currentDestination?.id) {
            2131362065 -> controller.navigate(
                ActionCatalogFragmentToBillingBottomSheetFragment(screenType, imageUrl, mainText, secondText, price)
            )
            2131362212 -> controller.navigate(GameOfferDirections(screenType, imageUrl, mainText, secondText, price))
            else -> onError(BillingError("Wrong location"))
        }
    }
}

/**
 * Once the purchase sheet over a game is closed, the game's screen settings apply again. The same
 * role stands in app/dispatch/TaskRunner (kind 5), a merged class outside the build.
 */
class GameScreenRefresh(val manager: BillingManager) : Runnable {
    override fun run() {
        // screen is lateinit, so reading it before it has been set throws
        // UninitializedPropertyAccessException.
        if (manager.lastNavigationScreen.screen == NavigationScreen.GAME) {
            manager.resourceProvider.setEnabled(true)
        }
    }
}
