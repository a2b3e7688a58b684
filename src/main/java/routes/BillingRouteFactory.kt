package routes

import androidx.navigation.NavDirections
import android.net.Uri
import app.catalog.PendingIntentDefaults
import catalog.ActionCatalogFragmentToBillingBottomSheetFragment
import catalog.ActionCatalogFragmentToGameFragment

/** The catalog's routes to the purchase sheet. */
object BillingRouteFactory {
    /** The sheet of [screenType]; the arguments not given keep the sheet's defaults. */
    fun create(
        screenType: String = "plain",
        imageUrl: String = "",
        mainText: String = "",
        secondText: String = "",
        price: String = ""
    ): NavDirections = ActionCatalogFragmentToBillingBottomSheetFragment(screenType, imageUrl, mainText, secondText, price)

    /** The catalog's route to the game at [gameUrl] (its id from the URL; the game names its title). */
    fun gameRoute(gameUrl: String): NavDirections =
        ActionCatalogFragmentToGameFragment(gameUrl, PendingIntentDefaults.extractId(Uri.parse(gameUrl)).orEmpty(), "")
}
