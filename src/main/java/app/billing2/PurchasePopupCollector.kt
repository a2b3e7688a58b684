/*
 * Reacts to each purchase state by logging it. It shows a centred success popup only for a
 * Consumed state whose current screen type is not "buyItem". A PopupActions host gets the owner's
 * activity, purchase manager, clipboard and passport. Every click listener on the popup shares
 * that host. The inflated layout is filled with the purchased amount and the new balance. Each
 * button is wired to a PopupClickListener with its own index. The recovery-code block appears only
 * when the state carries a non-empty code.
 */
package app.billing2

import android.view.Gravity
import app.dispatch.CopyClickListener
import app.videoplayer.PopupActions
import billing.purchase.Consumed
import billing.purchase.PurchaseState
import helpers.KoinHelper
import app.catalog.NavigationScreen
import m5.ViewUtils
import purchaselogs.toStringForLogs
import ru.yandex.games.features.billing.R
import ru.yandex.games.features.billing.databinding.BillingSuccessPopupBinding
import ui.billing.purchase.PopupClickListener
import ui.popup.Popup

class PurchasePopupCollector(val owner: BillingManager) {

    suspend operator fun invoke(purchaseState: PurchaseState) {

        KoinHelper.log("POPUP purchaseSharedFlow; purchaseState = $purchaseState")

        owner.logger.logEvent("popup purchase state", purchaseState.toStringForLogs())

        // States other than Consumed are only logged.
        if (purchaseState !is Consumed) {
            return
        } else if (owner.currentItem.screenType == "buyItem") {
            return
        } else {

            val activity = owner.activity
            val purchaseManager = owner.purchaseManager
            val clipboard = owner.clipboard
            val passport = owner.passport
            val lastNavigation = owner.lastNavigation


            // One host serves every listener below, so they all use the same activity and
            // services.
            val purchaseInfoHost = PopupActions()
            with(purchaseInfoHost) {
                this.activity = activity
                this.purchaseManager = purchaseManager
                this.clipboard = clipboard
                this.passport = passport
            }

            val popup = with(purchaseInfoHost) {
                // Both numbers are shown as plain toString output with no currency formatting.
                val valueText = purchaseState.byAmount.toString()
                val valueCardMoney = purchaseState.newBalance.toString()

                val recoveryCode = with(purchaseState) { recoveryCode }
                val view = BillingSuccessPopupBinding.inflate(activity.layoutInflater)
                val contentView = view.root

                val popup = Popup(
                    activity,
                    contentView,
                    {},
                    {}
                )

                with(view) {
                    // The indices 0, 1, 2 and, further down, 3 tell PopupClickListener which
                    // button was pressed. All four listeners act on the same popup and host.
                    bspBuyMoreButton.setOnClickListener(
                        PopupClickListener(popup, purchaseInfoHost, 0)
                    )

                    bspCloseButton.setOnClickListener(
                        PopupClickListener(popup, purchaseInfoHost, 1)
                    )

                    bspBackToCatalogButton.setOnClickListener(
                        PopupClickListener(popup, purchaseInfoHost, 2)
                    )

                    // The GAME screen gets the back-to-game label. Any other last screen gets
                    // back-to-catalog.
                    val buttonText = if (lastNavigation.screen == NavigationScreen.GAME) {
                        activity.getString(R.string.bsg_back_to_game)
                    } else {
                        activity.getString(R.string.bsg_back_to_catalog)
                    }
                    view.bspBackToCatalogButton.text = buttonText

                    // String.format fills the resource's placeholder with the amount text.
                    bspToppedUpText.text = activity.getString(R.string.bsg_has_been_loaded)
                        .format(valueText)

                    bspYouNowHaveText.text = activity.getString(R.string.bsg_you_have_added)
                        .format(valueCardMoney)

                    // A null or an empty code both hide all five recovery views.
                    if (recoveryCode.isNullOrEmpty()) {
                        ViewUtils.hideViews(
                            this.bspRecoveryCode,
                            this.bspRecoveryCodeHint,
                            this.bspRecoveryCodeDescription,
                            this.bspSeparator,
                            this.bspLogInButton
                        )
                    } else {
                        ViewUtils.showViews(
                            this.bspRecoveryCode,
                            this.bspRecoveryCodeHint,
                            this.bspRecoveryCodeDescription,
                            this.bspSeparator,
                            this.bspLogInButton
                        )

                        // The copy listener below receives the same code string that is shown
                        // here.
                        this.bspRecoveryCode.text = recoveryCode

                        this.bspRecoveryCode.setOnClickListener(
                            CopyClickListener(
                                9,
                                purchaseInfoHost,
                                recoveryCode
                            )
                        )

                        this.bspLogInButton.setOnClickListener(
                            PopupClickListener(
                                popup,
                                purchaseInfoHost,
                                3
                            )
                        )
                    }
                }

                // The with block returns the popup, so every view is set up before show is called.
                popup
            }

            popup.show(Gravity.CENTER)
        }


    }
}
