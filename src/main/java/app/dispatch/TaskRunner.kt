/*
 * Runs one deferred action picked by the kind given at construction: kinds 0 to 28 each have their
 * own branch, and any other value goes to a final default branch. Most branches pass the payload
 * to a static method of its own class. A few carry their own logic: a game-mode refresh, a locked
 * countdown of pending work, popup dismissal with an optional fade, focusing a text field,
 * finishing a side sheet's settle and syncing dropdown state. Each branch casts payload with as,
 * so a payload of the wrong type for its kind throws ClassCastException when run, not when built.
 */
package app.dispatch

import modes.ContentMode

import app.billing.BillingManager

import codec.CodecCallback

import popup.FadeListener
import popup.PopupController

import android.widget.EditText

import androidx.constraintlayout.helper.widget.Carousel
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.exoplayer2.ui.b_2
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.media.u9
import com.inmobi.media.vc
import com.inmobi.media.wc
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.my.target.bb
import com.my.target.common.views.StarsRatingView
import com.my.tracker.campaign.CampaignService

import java.util.concurrent.CountDownLatch

import org.json.JSONObject

import clicks.ClickHandler

public class TaskRunner public constructor(
    @JvmField public val payload: Any,
    @JvmField public val kind: Int,
) : Runnable {
    /**
     * Builds a runner of kind 7, which just invokes the click handler.
     */
    public constructor(clickHandler: ClickHandler) : this(clickHandler, 7)

    override fun run() {
        when (kind) {
            0 -> {
                u9.b(payload as JSONObject)
            }
            1 -> {
                vc.a(payload as wc)
            }
            2 -> {
                InMobiUnifiedIdService.a(payload as InMobiUserDataModel)
            }
            3 -> {
                InMobiUnifiedIdService.b(payload as InMobiUnifiedIdInterface)
            }
            4 -> {
                LevelPlayNativeAd.c(payload as LevelPlayNativeAd)
            }
            5 -> {
                val billingManager = payload as BillingManager
                // The resource provider is refreshed only when the settings mode is GAME; in any
                // other mode the task does nothing.
                if (billingManager.settings.mode == ContentMode.GAME) {
                    billingManager.resourceProvider.update(true)
                }
            }
            6 -> {
                val callback = payload as CodecCallback
                // Holding the callback's lock makes the shutDown check and the decrement one step,
                // so two tasks cannot both act on the same count.
                synchronized(callback.lock) {
                    if (!callback.shutDown) {
                        val remaining = callback.pendingCount - 1L
                        callback.pendingCount = remaining
                        // Only a count of exactly zero completes the pending work. A count of 1
                        // becomes 0 and completePending runs; a count already at 0 becomes -1, and
                        // an IllegalStateException is stored in error instead.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val illegalStateException = IllegalStateException()
                                // Entering the same lock again is allowed because JVM monitors are
                                // reentrant.
                                synchronized(callback.lock) {
                                    callback.error = illegalStateException
                                }
                            } else {
                                callback.completePending()
                            }
                        }
                    }
                }
            }
            7 -> {
                (payload as ClickHandler).invoke()
            }
            8 -> {
                StarsRatingView.a(payload as StarsRatingView)
            }
            9 -> {
                val popupController = payload as PopupController
                // The fade runs only when fadeOut is set and lasts 300 ms. Either way, the popup
                // is dismissed and onDismiss is called right away, without waiting for the
                // animation.
                if (popupController.fadeOut) {
                    popupController.overlayView.animate().alpha(0.0f).setDuration(300L)
                        .setListener(FadeListener(popupController, 0)).start()
                }
                popupController.popup.dismiss()
                popupController.onDismiss.invoke()
            }
            10 -> {
                (payload as CampaignService).stopSelf()
            }
            11 -> {
                Carousel.a(payload as Carousel)
            }
            12 -> {
                DefaultAnalyticsCollector.Q(payload as DefaultAnalyticsCollector)
            }
            13 -> {
                InvalidationTracker.a(payload as InvalidationTracker)
            }
            14 -> {
                CoroutineWorker.a(payload as CoroutineWorker)
            }
            15 -> {
                AppLovinFullscreenActivity.a(payload as AppLovinFullscreenActivity)
            }
            16 -> {
                b_2.b(payload as b_2)
            }
            17 -> {
                MessagingServiceImpl.c(payload as AppLovinCommunicatorMessage)
            }
            18 -> {
                MaxNativeAdView.c(payload as MaxNativeAdView)
            }
            19 -> {
                MaxAdPlacer.c(payload as MaxAdPlacer)
            }
            20 -> {
                CarouselLayoutManager.a(payload as CarouselLayoutManager)
            }
            21 -> {
                val editText = payload as EditText
                editText.requestFocus()
                // The follow-up runnable is posted after requestFocus, so it runs from the view's
                // message queue on a later pass rather than inside this call.
                editText.post(com.google.android.material.bottomappbar.a_2(editText, 1))
            }
            22 -> {
                SearchBar.b(payload as SearchBar)
            }
            23 -> {
                val settleRunnable = payload as com.google.android.material.sidesheet.j
                // b is cleared on every run, whichever branch follows.
                settleRunnable.b = false
                val sideSheetBehavior = settleRunnable.d
                // continueSettling returns true while the drag helper is still moving the view.
                // With no helper, or once it stops, state 2 is replaced by the target state stored
                // in a.
                if (sideSheetBehavior.viewDragHelper == null ||
                    !sideSheetBehavior.viewDragHelper.continueSettling(true)
                ) {
                    if (sideSheetBehavior.state == 2) {
                        sideSheetBehavior.setStateInternal(settleRunnable.a)
                    }
                } else {
                    // While settling continues, method a is called again with the same target
                    // state.
                    settleRunnable.a(settleRunnable.a)
                }
            }
            24 -> {
                val textFieldDelegate = payload as com.google.android.material.textfield.c
                textFieldDelegate.t(true)
            }
            25 -> {
                val dropdownDelegate = payload as com.google.android.material.textfield.h
                // The popup's current visibility is both passed to t and stored in m, so m matches
                // what t was last told.
                val isPopupShowing = dropdownDelegate.h.isPopupShowing
                dropdownDelegate.t(isPopupShowing)
                dropdownDelegate.m = isPopupShowing
            }
            // Asks the f_3 child of the layout to be measured and laid out again.
            26 -> {
                (payload as TextInputLayout).f_3.requestLayout()
            }
            27 -> {
                IronSourceThreadManager.c(payload as CountDownLatch)
            }
            28 -> {
                com.monetization.ads.mediation.banner.e.b(payload as com.monetization.ads.mediation.banner.d)
            }
            else -> {
                (payload as bb).b()
            }
        }
    }
}
