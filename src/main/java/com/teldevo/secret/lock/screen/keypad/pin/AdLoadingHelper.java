/*
 * Shows a cancelable progress dialog on the given activity, then requests an interstitial ad for
 * the static adUnitId. When the ad loads it is shown over that activity and the dialog is
 * dismissed; when loading fails the dialog is just dismissed. All calls share the static
 * loadingDialog field, which is why each request keeps its own dialog reference.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class AdLoadingHelper {
    public static String adUnitId="ca-app-pub-0000000000000000/0000000000";

    /**
     * Holds the dialog from the most recent call only, because each loadInterstitial call
     * overwrites it.
     */
    static ProgressDialog loadingDialog;

    private static void showLoadingDialog( Context context) {

        // The dialog is indeterminate, and being cancelable lets the user back out while the
        // request is still pending.
        loadingDialog = ProgressDialog.show(context, "", "Ad Loading . . .", true);

        loadingDialog.setCancelable(true);

        loadingDialog.show();
    }
    public static void loadInterstitial(final Activity activity)
    {
        showLoadingDialog(activity);
        // Each request dismisses its own dialog, even when a later call has replaced the field.
        final ProgressDialog dialog = loadingDialog;


        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,adUnitId,adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        showAd(ad);
                    }

                    public void showAd( InterstitialAd ad)
                    {
                        ad.show(activity);
                        dialog.dismiss();



                    }
                });



    }


}
