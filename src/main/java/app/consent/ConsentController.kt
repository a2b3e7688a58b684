/*
 * Creating the controller starts the preference sync at once, before any request. requestConsent
 * then asks for updated consent information, with one listener object taking both outcomes.
 */
package app.consent

import android.app.Activity
import android.preference.PreferenceManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters

/**
 * Asks for the user's consent (GDPR) through the consent form, where the form says it is needed, and
 * keeps the older IAB keys in step with what the form stores.
 */
internal class ConsentController(
    val activity: Activity,
    val errorReporter: ConsentErrorReporter,
    val consentInformation: ConsentInformation
) {
    var consentForm: ConsentForm? = null

    /** Held here: preferences keep their change listeners only weakly. */
    @Suppress("DEPRECATION")
    val preferenceSync = ConsentPreferenceSync(PreferenceManager.getDefaultSharedPreferences(activity))

    init {
        // Registered in init, so the keys the form writes are synced even before requestConsent
        // runs.
        preferenceSync.prefs.registerOnSharedPreferenceChangeListener(preferenceSync)
    }

    /** Updates the consent information; [ConsentFormListener] loads and shows the form from there. */
    fun requestConsent() {
        val listener = ConsentFormListener(this)
        // Built with default parameters, so no debug or age settings are sent.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            listener,
            listener
        )
    }
}
