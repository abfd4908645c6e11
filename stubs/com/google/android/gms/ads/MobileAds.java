// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.function.Consumer;

/**
 * Ad setup entry point.
 */
public final class MobileAds {

    /**
     * Initialises nothing. Calls listener at once, on the calling thread.
     */
    public static void initialize(Context context, Consumer<InitializationStatus> listener) {
        listener.accept(new InitializationStatus());
    }

}
