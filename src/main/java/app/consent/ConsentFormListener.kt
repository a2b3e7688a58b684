/*
 * Drives the consent flow through User Messaging Platform callbacks. A successful consent info
 * update loads the form when one is available. A loaded form is stored on the controller, its
 * consent status is reported, and it is shown only when consent is required. The same instance
 * serves as both load listeners, and both failure callbacks pass the error code to the
 * controller's error reporter.
 */
package app.consent

import app.analytics.AppMetricaReporter
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import io.appmetrica.analytics.AppMetrica

internal class ConsentFormListener(val manager: ConsentController) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(consentFormError: FormError) {
        // The prefix names the failing call, so both failure paths share one reporter yet stay
        // distinguishable.
        manager.errorReporter.reportError(
            consentFormError.errorCode,
            "loadConsentForm() | " + consentFormError.message
        )
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        AppMetrica.reportEvent("consent form loaded")
        // Stored before the status check, so the form is kept even when it is not shown.
        manager.consentForm = consentForm

        val status = manager.consentInformation.consentStatus
        // num holds the raw integer, and readable maps known statuses to names; any other value,
        // say 7, becomes UNKNOWN 7.
        AppMetricaReporter.reportEventWithParams(
            "consent status", mapOf(
                Pair("num", status),
                Pair(
                    "readable", when (status) {
                        ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
                        ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
                        ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
                        ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
                        else -> "UNKNOWN $status"
                    }
                )
            )
        )

        // NOT_REQUIRED, OBTAINED and UNKNOWN only log; the dismiss handler is given the
        // controller.
        if (status == ConsentInformation.ConsentStatus.REQUIRED) {
            AppMetrica.reportEvent("consent form show request")
            consentForm.show(manager.activity, ConsentFormDismissHandler(manager))
        }
    }

    override fun onConsentInfoUpdateFailure(consentInfoFailure: FormError) {
        manager.errorReporter.reportError(
            consentInfoFailure.errorCode,
            "requestConsentInfoUpdate() | " + consentInfoFailure.message
        )
    }

    override fun onConsentInfoUpdateSuccess() {
        if (manager.consentInformation.isConsentFormAvailable) {
            // Reached only when a form is available; the form is loaded on the activity's UI
            // thread.
            manager.activity.runOnUiThread { UserMessagingPlatform.loadConsentForm(manager.activity, this, this) }
        } else {
            AppMetrica.reportEvent("consent form unavailable")
        }
    }
}
