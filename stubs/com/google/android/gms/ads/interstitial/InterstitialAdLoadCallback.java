// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Interstitial load callback. Exactly one of onAdFailedToLoad and onAdLoaded is called per load.
 */
public abstract class InterstitialAdLoadCallback {

    /**
     * The load failed.
     */
    public void onAdFailedToLoad(LoadAdError loadError) {
    }

    /**
     * The load succeeded.
     */
    public void onAdLoaded(InterstitialAd ad) {
    }

}
