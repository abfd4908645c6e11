// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Banner view. It keeps what it is given, but shows and loads nothing.
 */
public class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest adRequest;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Keeps the request. No ad is loaded or shown.
     */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

}
