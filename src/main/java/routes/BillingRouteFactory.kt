package routes

import androidx.navigation.NavDirections
import catalog.ActionCatalogFragmentToBillingBottomSheetFragment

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
}
