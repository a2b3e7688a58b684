/*
 * Opens the app with the consent platform set either to require consent or not. It checks the
 * form, the controller's hold on that form, and the status reported to AppMetrica.
 */
package app.consent

import android.preference.PreferenceManager
import com.google.android.ump.UserMessagingPlatform
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppLaunch

/** Consent, which the catalog asks for when the app opens past the welcome screen. */
@RunWith(RobolectricTestRunner::class)
class ConsentControllerTest {
    @get:Rule
    val launch = AppLaunch()

    /**
     * Fails unless exactly one consent status report was made, and reads that report's readable
     * field.
     */
    private fun readable() =
        (AppMetrica.getReports().single { it.name == "consent status" }.value as Map<*, *>)["readable"]

    @Test
    fun requiredConsentShowsTheFormAndKeepsTheValuesInBothKeySets() {
        UserMessagingPlatform.setConsentRequired(true)
        val activity = launch.open()
        val form = UserMessagingPlatform.lastForm()!!
        assertTrue(form.isShown)
        // The controller keeps the very form that was shown.
        assertSame(form, activity.scope.get<ConsentController>().consentForm)
        assertEquals("REQUIRED", readable())

        // What the form stores under the IAB TCF v2 keys is kept under the v1 keys too.
        @Suppress("DEPRECATION")
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The copies are read straight after commit, without idling the looper.
        prefs.edit().putInt("IABTCF_CmpSdkID", 300).putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", "CPz").putString("IABTCF_PurposeConsents", "1101")
            .putString("IABTCF_VendorConsents", "01").commit()
        // A set CMP SDK ID marks the CMP as present, and a gdprApplies of 1 becomes the string
        // "1".
        assertTrue(prefs.getBoolean("IABConsent_CMPPresent", false))
        assertEquals("1", prefs.getString("IABConsent_SubjectToGDPR", null))
        assertEquals("CPz", prefs.getString("IABConsent_ConsentString", null))
        assertEquals("1101", prefs.getString("IABConsent_ParsedPurposeConsents", null))
        assertEquals("01", prefs.getString("IABConsent_ParsedVendorConsents", null))
    }

    @Test
    fun noFormWhereConsentIsNotRequired() {
        UserMessagingPlatform.setConsentRequired(false)
        val activity = launch.open()
        assertNull(UserMessagingPlatform.lastForm())
        assertNull(activity.scope.get<ConsentController>().consentForm)
        assertFalse(AppMetrica.getReports().any { it.name == "consent status" })
        // With no form to show, a "consent form unavailable" event is reported instead of a
        // status.
        assertTrue(AppMetrica.getReports().any { it.name == "consent form unavailable" })
    }
}
