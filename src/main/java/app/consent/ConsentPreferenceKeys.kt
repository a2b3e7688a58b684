/*
 * Five pairs, each with a v1 key first and its v2 counterpart second, for ConsentPreferenceSync to
 * keep in step.
 */
package app.consent

/** The consent values' keys: IAB TCF v1 ("IABConsent_*") beside the v2 ("IABTCF_*") that the form writes. */
internal object ConsentPreferenceKeys {
    val cmpPresent = ConsentPreference("IABConsent_CMPPresent", "IABTCF_CmpSdkID")
    val consentString = ConsentPreference("IABConsent_ConsentString", "IABTCF_TCString")
    val subjectToGdpr = ConsentPreference("IABConsent_SubjectToGDPR", "IABTCF_gdprApplies")
    val purposeConsents = ConsentPreference("IABConsent_ParsedPurposeConsents", "IABTCF_PurposeConsents")
    val vendorConsents = ConsentPreference("IABConsent_ParsedVendorConsents", "IABTCF_VendorConsents")
}
