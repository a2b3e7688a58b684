/*
 * A ClickableSpan that, when its text is tapped, asks the fragment's passport manager for the
 * login dialog tagged with the billing source.
 */
package ui.billing.purchase

import android.text.style.ClickableSpan
import android.view.View
import app.session.LoginSource
import ru.yandex.games.features.billing.ui.BillingBottomSheetFragment

/** The purchase sheet's "log in to keep your purchases" link: the sign-in dialog, from billing. */
class LoginClickableSpan(private val fragment: BillingBottomSheetFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.getPassportManager().showLoginDialog(LoginSource.BILLING)
    }
}
