// Stand-in for the consent SDK class of the same name. It makes no network calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/**
 * Consent entry point.
 */
public final class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /**
     * Shows the consent form if one is required. None is, so listener gets null at once.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, Consumer<FormError> listener) {
        listener.accept(null);
    }

}
