/*
 * Wraps five strings for one navigation action: a fixed action id plus a Bundle that stores each
 * value under its property name, ready for NavController.navigate.
 */
package catalog

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionCatalogFragmentToBillingBottomSheetFragment(
    val screenType: String,
    val imageUrl: String,
    val mainText: String,
    val secondText: String,
    val price: String,
) : NavDirections {
    override fun getActionId(): Int = 2131361853

    override fun getArguments(): Bundle = Bundle().apply {
            putString("screenType", screenType)
            putString("imageUrl", imageUrl)
            putString("mainText", mainText)
            putString("secondText", secondText)
            putString("price", price)
        }
}
