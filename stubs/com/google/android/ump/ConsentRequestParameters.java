// Stand-in for the consent SDK class of the same name. It makes no network calls.
package com.google.android.ump;

/**
 * Consent request parameters. They carry nothing.
 */
public final class ConsentRequestParameters {

    public static final class Builder {

        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }

    }

}
