/*
 * Handles a click by routing on the button id fixed at construction. Each branch finds the nav
 * controller from the fragment's activity and navigates. Id 0 opens the billing route with
 * defaults, and id 1 opens it for the "removeAd" screen. Any other id opens the billing bottom
 * sheet with fixed item details.
 */
package app.billing

import android.view.View
import androidx.navigation.findNavController
import catalog.ActionCatalogFragmentToBillingBottomSheetFragment as ActionToBillingBottomSheet
import routes.BillingRouteFactory
import ru.yandex.games.R

class BuyButtonListener(
    val fragment: BillingFragment,
    val buttonId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The id comes from the constructor, so one listener instance always takes the same branch
        // no matter which view is clicked.
        when (buttonId) {
            0 -> {
                // Button 0 opens the billing route with no product or payload.
                val action = BillingRouteFactory.create()
                val activity = fragment.activity
                // The controller is looked up on each click through the activity's nav host
                // container, not through the fragment itself.
                val findNavController = activity.findNavController(R.id.nav_host_fragment)
                findNavController.navigate(action)
            }
            1 -> {
                // Button 1 opens the billing route for the "removeAd" product with price "10".
                val action_2 = BillingRouteFactory.create(screenType = "removeAd", price = "10")
                val activity_2 = fragment.activity
                val findNavController_2 = activity_2.findNavController(R.id.nav_host_fragment)
                findNavController_2.navigate(action_2)
            }
            else -> {
                // Every id other than 0 and 1 lands here, including negative ones. It opens the
                // bottom sheet with type "buyItem", a fixed icon, title and description from
                // string resources, and price "2790".
                val activity_3 = fragment.activity
                val title = activity_3.getString(R.string.purchase_header_message)
                val subt = activity_3.getString(R.string.purchase_item_description)
                val icon = "https://avatars.mds.yandex.net/get-games/1881371/" +
                        "2a0000016d68065b8482199dd60bdcfe47ea/default256x256"
                val price = "2790"
                val direction = ActionToBillingBottomSheet(
                    "buyItem",
                    icon,
                    title,
                    subt,
                    price
                )
                val findNavController_3 = activity_3.findNavController(R.id.nav_host_fragment)
                findNavController_3.navigate(direction)
            }
        }
    }
}
