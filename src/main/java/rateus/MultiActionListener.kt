package rateus

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.analytics.AppMetricaReporter
import com.my.target.K_2
import com.yandex.div.core.view2.f
import div.actions.ClickActionWrapper
import div.binding.FocusBinder
import div.model.TabContent
import app.videoplayer.ViewComponentHolder
import kotlinx.coroutines.launch
import ru.yandex.games.libs.game_screen.offline.ArchiveDownloader
import ru.yandex.games.libs.rateus.databinding.RateUsPopupBinding
import ui.common.DownloadState
import ui.common.bindFocusTracker
import ui.popup.Popup
import util.JsonValue

/**
 * The fields are untyped, and kind selects how onClick casts them. The secondary constructor
 * stores defaultAppUrl in payload and the popup in target.
 */
class MultiActionListener(
    val source: Any,
    val owner: Any,
    val key: Any,
    val payload: Any,
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    constructor(
        binding: RateUsPopupBinding,
        controller: RateUsController,
        gameId: String,
        popupWindow: Popup,
        defaultAppUrl: String
    ) : this(binding, controller, gameId, defaultAppUrl, popupWindow, 0)

    override fun onClick(view: View) {
        // kind 0 handles a rating, kind 1 starts an offline download, other kinds bind a focused div action
        when (kind) {
            0 -> {
                val binding = source as RateUsPopupBinding
                // The rating is converted to stars and logged with the game id. A value outside
                // 1–5 is only logged before the popup is dismissed.
                val stars = JsonValue.toStars(binding.ratingBar.rating)
                val controller = owner as RateUsController
                val gameId = key as String
                AppMetricaReporter.onEvent0(
                    "rate us rated",
                    mapOf(
                        "stars" to stars,
                        "gameId" to gameId
                    )
                )
                val popupWindow = target as Popup
                when (stars) {
                    1, 2, 3 -> {
                        // A low rating makes the popup non-cancelable and sets its onBack to a
                        // kind 0 FeedbackPopupAction, which shows the feedback popup.
                        popupWindow.cancelable = false
                        popupWindow.onBack = FeedbackPopupAction(controller, gameId, 0)
                    }

                    4, 5 -> {
                        // Only installs from the Play Store ("com.android.vending") get a review.
                        // For other installers a high rating just closes the popup.
                        if (controller.installerSource == "com.android.vending") {
                            val reviewLauncher = controller.reviewLauncher
                            val reviewManager = reviewLauncher.reviewManager
                            val defaultAppUrl = payload as String
                            // Without a review manager or review info, the store page at
                            // defaultAppUrl is opened directly.
                            if (reviewManager != null) {
                                val reviewInfo = reviewLauncher.reviewInfo
                                if (reviewInfo != null) {
                                    val onComplete = FeedbackPopupAction(controller, defaultAppUrl, 1)
                                    // The start time is captured before the review flow launches
                                    // and is passed to the success callback.
                                    val startTime = System.currentTimeMillis()
                                    val task = reviewManager.launchReviewFlow(reviewLauncher.activity, reviewInfo)
                                    val onSuccess = ReviewSuccessCallback(startTime, reviewLauncher, onComplete)
                                    // The success and failure listeners both receive the same
                                    // onComplete action, a kind 1 FeedbackPopupAction that opens
                                    // the store page.
                                    task.addOnSuccessListener(K_2(onSuccess, 10))
                                    task.addOnFailureListener(K_2(11, reviewLauncher, onComplete))
                                } else {
                                    controller.openAppInStore(defaultAppUrl)
                                }
                            } else {
                                controller.openAppInStore(defaultAppUrl)
                            }
                        }
                    }
                }
                popupWindow.dismiss()
            }

            1 -> {
                val state = source as DownloadState
                // An empty downloadingId means no download is running. Setting it below makes
                // further taps do nothing while this download is active.
                if (state.downloadingId.isEmpty()) {
                    val downloader = owner as ArchiveDownloader
                    val id = key as String
                    downloader.scope.launch {
                        downloader.download(id)
                    }
                    (payload as ProgressBar).visibility = View.VISIBLE
                    (target as ImageView).visibility = View.GONE
                    state.downloadingId = id
                }
            }

            else -> {
                val context = source as f
                val binder = owner as FocusBinder
                val targetView = key as View
                val holder = target as ViewComponentHolder
                // The view is focus-tracked and focused before the tab action runs and the click
                // is forwarded to targetView.
                bindFocusTracker(view, context.a.inputFocusTracker)
                view.requestFocus()
                binder.actionHandler.handle(payload as TabContent, context.b)
                ClickActionWrapper(holder, 7).onClick(targetView)
            }
        }
    }
}
