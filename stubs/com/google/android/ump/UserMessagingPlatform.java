// Stand-in for the User Messaging Platform's entry point (see ConsentInformation.java). One consent
// information per process; no form is required unless a test calls setConsentRequired(true).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    static final class StandInConsentInformation implements ConsentInformation {
        boolean required;
        int status = ConsentStatus.UNKNOWN;
        ConsentForm lastForm;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            // Follows setConsentRequired at once, even before any requestConsentInfoUpdate,
            // whereas the library's answer comes from the last update.
            return required;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Ignores the activity and parameters, never calls onFailure and answers before
            // returning; the library asks its server asynchronously.
            if (status != ConsentStatus.OBTAINED) {
                status = required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }

    private static final StandInConsentInformation information = new StandInConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        // Either listener runs before loadConsentForm returns; the library loads the form
        // asynchronously.
        if (information.required) {
            information.lastForm = new ConsentForm(information);
            onSuccess.onConsentFormLoadSuccess(information.lastForm);
        } else {
            onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
        }
    }

    /** A test's own call: whether this install must give consent (a fresh, unanswered state). */
    public static void setConsentRequired(boolean required) {
        information.required = required;
        information.status = ConsentInformation.ConsentStatus.UNKNOWN;
        information.lastForm = null;
    }

    /** The last form loaded since setConsentRequired, or null (for tests). */
    public static ConsentForm lastForm() {
        return information.lastForm;
    }
}
