package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads an interstitial and shows it, with a cancelable progress dialog up while the request runs.
 */
public abstract class AdLoadingHelper {
    public static String adUnitId="ca-app-pub-0000000000000000/0000000000";

    /**
     * Only the most recently shown dialog is kept here, and it is shared by all callers.
     */
    static ProgressDialog loadingDialog;

    private static void showLoadingDialog( Context context) {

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

        d2.a_2.b(activity,adUnitId,adRequest,
                new d2.b_2() {
                    @Override
                    public void a(q1.l_2 loadError) {
                        // If loading fails, the dialog is dismissed and no ad is shown.
                        dialog.dismiss();
                    }

                    @Override
                    public void b(Object o) {
                        // The loaded object is cast to d2.a_2, so that cast must hold.
                        showAd((d2.a_2) o);
                    }

                    public void showAd( d2.a_2 ad)
                    {
                        ad.e(activity);
                        dialog.dismiss();



                    }
                });



    }


}
