// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Interstitial ad.
 */
public class InterstitialAd {

    /**
     * There is no ad server, so every load fails: callback.onAdFailedToLoad is posted to the main
     * looper.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToLoad(new LoadAdError()));
    }

    /**
     * Shows the ad. Never reached here, since no load succeeds; does nothing.
     */
    public void show(Activity activity) {
    }

}
