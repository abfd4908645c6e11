// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing.
 */
public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }

    }

}
