/*
 * Listens for preference changes and mirrors each v2 consent key into its v1 key, converting types
 * where they differ: string keys are copied as is, the GDPR integer becomes a string, and the CMP
 * integer becomes a boolean. Afterwards it logs every change to a key starting with IABConsent.
 */
package app.consent

import android.content.SharedPreferences
import android.util.Log

internal class ConsentPreferenceSync(val prefs: SharedPreferences) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Mirror values written under the v2 keys into the matching v1 keys
        when (key) {
            ConsentPreferenceKeys.cmpPresent.v2Name -> {
                // getInt returns -1 when the key is missing, so any stored value other than -1,
                // even 0, sets the v1 flag to true.
                if (this.prefs.getInt(ConsentPreferenceKeys.cmpPresent.v2Name, -1) != -1) {
                    this.prefs.edit().putBoolean(ConsentPreferenceKeys.cmpPresent.v1Name, true).apply()
                }
            }

            ConsentPreferenceKeys.consentString.v2Name -> migratePreference(ConsentPreferenceKeys.consentString)

            ConsentPreferenceKeys.subjectToGdpr.v2Name -> {
                // A stored 1 is written to v1 as the string "1".
                val value = this.prefs.getInt(ConsentPreferenceKeys.subjectToGdpr.v2Name, -1)
                if (value != -1) {
                    this.prefs.edit().putString(ConsentPreferenceKeys.subjectToGdpr.v1Name, value.toString())
                        .apply()
                }
            }

            ConsentPreferenceKeys.purposeConsents.v2Name -> migratePreference(ConsentPreferenceKeys.purposeConsents)

            ConsentPreferenceKeys.vendorConsents.v2Name -> migratePreference(ConsentPreferenceKeys.vendorConsents)
        }

        // key can be null, and comparing with true skips logging then.
        if (key?.startsWith("IABConsent") == true) {
            // This key holds a boolean, and getString would throw on it.
            if (key == "IABConsent_CMPPresent") {
                Log.d(
                    "ConsentString",
                    "CHANGED " + key + " TO VALUE " + this.prefs.getBoolean(key, false)
                )
            } else {
                Log.d(
                    "ConsentString",
                    "CHANGED " + key + " TO VALUE " + this.prefs.getString(key, "")
                )
            }
        }
    }

    /**
     * A missing v2 string leaves the v1 key untouched rather than removing it.
     */
    fun migratePreference(preference: ConsentPreference) {
        prefs.getString(preference.v2Name, null)?.let { value ->
            prefs.edit().putString(preference.v1Name, value).apply()
        }
    }
}
