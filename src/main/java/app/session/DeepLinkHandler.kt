/*
 * Takes the sign-in library's result. Only a String success value starts a token login with it;
 * any other success value is ignored. Errors are reported with a "social" prefix.
 */
package app.session

import com.xsolla.android.login.ResultCallback

/**
 * The presenter's callback for the social (Google) sign-in and the user's details: an access token
 * ends in a token login; the details need nothing more.
 */
class DeepLinkHandler(private val presenter: PassportPresenter, private val kind: Int) : ResultCallback<Any?> {
    override fun onSuccess(data: Any?) {
        if (data is String) {
            PassportPresenter.startTokenLogin(presenter, data)
        }
    }

    override fun onError(throwable: Throwable?, errorMessage: String?) {
        presenter.reportError("social: $errorMessage")
    }
}
