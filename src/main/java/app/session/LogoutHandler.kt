/*
 * On a successful password login, starts ShowAuthCoroutine in the activity's lifecycle scope, so
 * that work is cancelled if the activity is destroyed. An error is reported with a "login" prefix.
 */
package app.session

import androidx.lifecycle.lifecycleScope
import com.xsolla.android.login.ResultCallback
import kotlinx.coroutines.launch

/** The presenter's callback for a login with login and password (LoginCoroutine). */
class LogoutHandler(private val presenter: PassportPresenter) : ResultCallback<Unit> {
    /** The tokens are stored: they are exchanged for the login cookies. */
    override fun onSuccess(data: Unit) {
        presenter.activity.lifecycleScope.launch { ShowAuthCoroutine(presenter)() }
    }

    override fun onError(throwable: Throwable?, errorMessage: String?) {
        presenter.reportError("login: $errorMessage")
    }
}
