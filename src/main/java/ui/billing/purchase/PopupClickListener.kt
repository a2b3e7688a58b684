/*
 * Dismisses its popup and then, for kinds 0 and 3 only, starts a purchase or the login dialog;
 * other kinds rely on the popup's onBack, which dismiss runs.
 */
package ui.billing.purchase

import android.view.View
import app.session.LoginSource
import app.videoplayer.PopupActions
import ui.popup.Popup

/**
 * The purchase success popup's buttons, by [kind]: 0 buys more (a new top-up), 1 closes, 2 goes back
 * to the game or the catalog under it, 3 signs in to keep the purchase. Each closes the popup first.
 */
class PopupClickListener(val popup: Popup, val host: PopupActions, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        popup.dismiss()
        when (kind) {
            // !! throws when the host has no purchase manager.
            0 -> host.purchaseManager!!.startPurchase("plain", "", "", "", "") {}
            3 -> host.passport!!.showLoginDialog(LoginSource.BILLING)
        }
    }
}
