// Stand-in for the User Messaging Platform's request parameters (see ConsentInformation.java): none are kept.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /**
     * Lacks the library's setters, such as setTagForUnderAgeOfConsent.
     */
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
