// Stand-in for the User Messaging Platform's consent form (see ConsentInformation.java). It draws no
// form: showing it marks consent as obtained and closes it at once; the consent values themselves are
// the ones a test writes to the default preferences, as a real form would.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final UserMessagingPlatform.StandInConsentInformation information;
    private boolean shown;

    ConsentForm(UserMessagingPlatform.StandInConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        shown = true;
        information.status = ConsentInformation.ConsentStatus.OBTAINED;
        onDismissed.onConsentFormDismissed(null);
    }

    /** Whether the app has shown this form (for tests). */
    public boolean isShown() {
        return shown;
    }
}
