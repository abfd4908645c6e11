// Stand-in for the consent SDK class of the same name. It makes no network calls.
package com.google.android.ump;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Consent information.
 */
public final class ConsentInformation {

    /**
     * Requests a consent update. There is no server and consent is not required, so onSuccess
     * runs at once, on the calling thread.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, Runnable onSuccess, Consumer<FormError> onFailure) {
        onSuccess.run();
    }

    /**
     * Consent is never required here, so ads may always be requested.
     */
    public boolean canRequestAds() {
        return true;
    }

}
