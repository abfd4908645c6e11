// Stand-in for the ad SDK class of the same name. It makes no network calls.
package d2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Interstitial ad.
 */
public class a_2 {

    /**
     * There is no ad server, so every load fails: callback.a is posted to the main looper.
     */
    public static void b(Context context, String adUnitId, AdRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.a(new q1.l_2()));
    }

    /**
     * Shows the ad. Never reached here, since no load succeeds; does nothing.
     */
    public void e(Activity activity) {
    }

}
