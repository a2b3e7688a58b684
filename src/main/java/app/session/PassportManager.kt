/*
 * Declares the sign-in operations the app calls, two of them suspending, and names
 * PassportPresenter as the implementation.
 */
package app.session

import android.content.Intent
import android.view.View

/** The sign-in as the activity, the catalog and the page's passport kit use it. */
interface PassportManager {
    /**
     * The source tells the implementation whether the page, a url, a relogin or billing asked for
     * the dialog.
     */
    fun showLoginDialog(source: LoginSource)

    /** Starts the sign-in service and refreshes the session from the tokens it keeps. */
    fun init()

    /** Hands the result of a social sign-in's screen to the sign-in service. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /** Puts the app's own cookies into the WebView's cookie store. */
    suspend fun syncCookies()

    /** Reacts on [view] to the passport's events while the activity is started. */
    suspend fun observeAccount(view: View)
}

/** The implementation, under the name the billing sheet, the catalog and the start read it by. */
typealias PassportManagerImpl = PassportPresenter
