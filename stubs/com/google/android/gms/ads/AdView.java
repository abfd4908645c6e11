// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Banner view; everything is in BaseAdView.
 */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }

}
