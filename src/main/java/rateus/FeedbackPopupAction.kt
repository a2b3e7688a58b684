/*
 * Runs one of two rate-us outcomes, chosen by kind. Kind 0 inflates a feedback popup anchored at
 * the bottom centre of the activity. Its cancel button closes the popup, and its send button hands
 * argument to SupportActionListener as the mail subject. Any other kind passes argument to the
 * controller to open the app's store page.
 */
package rateus

import android.view.Gravity
import ru.yandex.games.libs.rateus.databinding.RateUsFeedbackPopupBinding
import ui.popup.Popup

class FeedbackPopupAction(
    val controller: RateUsController, val argument: String, val kind: Int
) : () -> Unit {

    override fun invoke() {
        // kind 0 shows the feedback popup, other kinds open the app page
        when (kind) {
            0 -> {
                val dependencies = controller.dependencies
                val popupView = RateUsFeedbackPopupBinding.inflate(dependencies.activity.layoutInflater)
                // Two RateUsDimAction instances, with kinds 0 and 1, are handed to the Popup
                // alongside the view.
                val popupWindow = Popup(
                    dependencies.activity,
                    popupView.root,
                    RateUsDimAction(dependencies, 0),
                    RateUsDimAction(dependencies, 1)
                )
                popupView.cancelButton.setOnClickListener(PopupCloseListener(dependencies, popupWindow))
                // The popup itself is passed in so the send handler can dismiss it before leaving
                // for the mail app.
                popupView.sendFeedbackButton.setOnClickListener(
                    SupportActionListener(
                        popupWindow,
                        dependencies,
                        argument
                    )
                )
                popupWindow.show(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }

            else -> controller.openAppInStore(argument)
        }
    }
}
