/*
 * Handles the rate button: it logs the chosen stars, then branches on them. A low rating hands the
 * popup's Back over to the feedback popup. A high rating on a Play install starts Google Play's
 * review flow, whose end or failure may open the store page through a kind 1 FeedbackPopupAction;
 * if review parts are missing, the store page opens directly. Every path ends by dismissing the
 * popup.
 */
package rateus

import android.view.View
import app.analytics.AppMetricaReporter
import ru.yandex.games.libs.rateus.databinding.RateUsPopupBinding
import ui.popup.Popup

/**
 * The rate button of the rate-us popup. (Moved out of MultiActionListener, where it was kind 0; that
 * class's other kinds need the UI library and stay out of the build.)
 */
class RatingClickListener(
    val binding: RateUsPopupBinding,
    val controller: RateUsController,
    val gameId: String,
    val popupWindow: Popup,
    val defaultAppUrl: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The rating is converted to stars and logged with the game id. A value outside
        // 1–5 is only logged before the popup is dismissed.
        val stars = binding.ratingBar.rating.toInt()
        // toInt truncates, so a rating of 3.5 is logged and treated as 3 and falls into the low
        // branch.
        AppMetricaReporter.onEvent0(
            "rate us rated",
            mapOf(
                "stars" to stars,
                "gameId" to gameId
            )
        )
        when (stars) {
            1, 2, 3 -> {
                // A low rating makes the popup non-cancelable and sets its onBack to a
                // kind 0 FeedbackPopupAction, which shows the feedback popup.
                popupWindow.cancelable = false
                popupWindow.onBack = FeedbackPopupAction(controller, gameId, 0)
            }

            // installerPackage is lazy: the first high rating asks the package manager, and later
            // ones reuse that answer. A null installer fails the check.
            4, 5 -> {
                // Only installs from the Play Store ("com.android.vending") get a review.
                // For other installers a high rating just closes the popup.
                if (controller.installerPackage.value == "com.android.vending") {
                    val reviewLauncher = controller.reviewLauncher
                    val reviewManager = reviewLauncher.reviewManager
                    // Without a review manager or review info, the store page at
                    // defaultAppUrl is opened directly.
                    if (reviewManager != null) {
                        val reviewInfo = reviewLauncher.reviewInfo
                        if (reviewInfo != null) {
                            // defaultAppUrl is the package id that openAppInStore builds both
                            // store links from.
                            val onComplete = FeedbackPopupAction(controller, defaultAppUrl, 1)
                            // The start time is captured before the review flow launches
                            // and is passed to the success callback.
                            val startTime = System.currentTimeMillis()
                            // launchReviewFlow returns a Task at once, and its listeners run
                            // later, when the task completes.
                            val task = reviewManager.launchReviewFlow(reviewLauncher.activity, reviewInfo)
                            // Given startTime, the callback opens the store page only when the
                            // flow ended in under a second.
                            val onSuccess = ReviewSuccessCallback(startTime, reviewLauncher, onComplete)
                            // The success and failure listeners both receive the same
                            // onComplete action, a kind 1 FeedbackPopupAction that opens
                            // the store page.
                            task.addOnSuccessListener(onSuccess)
                            task.addOnFailureListener(ReviewFailureListener(reviewLauncher, onComplete))
                        } else {
                            controller.openAppInStore(defaultAppUrl)
                        }
                    } else {
                        controller.openAppInStore(defaultAppUrl)
                    }
                }
            }
        }
        // Reached on every branch, the low-rating one included, right after onBack is set.
        popupWindow.dismiss()
    }
}
