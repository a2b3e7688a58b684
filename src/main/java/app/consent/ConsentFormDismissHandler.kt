/*
 * When the form closes, an error is reported with a "show() | " prefix (message "x" becomes
 * "show() | x"); with no error, a plain dismissal event is logged.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import io.appmetrica.analytics.AppMetrica

/** The consent form was closed: an error is reported as the other consent errors are. */
internal class ConsentFormDismissHandler(val manager: ConsentController) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            manager.errorReporter.reportError(formError.errorCode, "show() | " + formError.message)
        } else {
            AppMetrica.reportEvent("consent form dismissed")
        }
    }
}
