/*
 * Splash activity that blinks a loading label for five seconds, then reveals a start image and
 * begins the ad-consent flow. Consent info is requested, and a consent form is loaded and shown
 * when required. Once ads may be requested, the Mobile Ads SDK is initialized on a background
 * thread and a banner is then added on the UI thread. Tapping the start image routes to the first
 * missing setup step: overlay permission on API 23 and up, then notification access, and otherwise
 * the main PIN screen; the splash then finishes.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class Pin_Splash_Screen extends AppCompatActivity {


    RelativeLayout loadingLayout;
    boolean notificationAccessGranted=false;
    ImageView startImage;
    Intent nextIntent;
    private AdView bannerAd;
    private FrameLayout adContainer;
    private ConsentInformation consentInformation;
    /**
     * Set by the first startAdsSetup call, so SDK setup runs at most once. Both the immediate
     * canRequestAds check and the consent callback can trigger it.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    private void startAdsSetup() {
        if (adsInitStarted.getAndSet(true)) return;
        // MobileAds.initialize runs off the UI thread. The banner is then built back on the UI
        // thread, because building it creates views.
        new Thread(this::initMobileAds).start();
    }

    private static void onAdsInitialized(InitializationStatus initStatus) {
    }

    private void setupBannerContainer() {
        adContainer = findViewById(R.id.ad_view_container);
        loadBannerAd();
    }

    private void initMobileAds() {
        // The initialization callback does nothing, so the banner is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, Pin_Splash_Screen::onAdsInitialized);
        runOnUiThread(this::setupBannerContainer);
    }

    private void onConsentInfoUpdated(FormError formError) {
        // Form errors are logged but do not stop the ads check below.
        if (formError != null) {
            Log.w("ContentValues", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // Ad setup starts only when consentInformation.canRequestAds() is true. Otherwise nothing
        // ad-related runs.
        if (consentInformation.canRequestAds()) {
            startAdsSetup();
        }
    }

    private static void logConsentError(FormError error) {
        Log.w("ContentValues", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    private void loadBannerAd() {

            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
            // The adaptive size from getAdSize is set before the banner is added and loaded.
            bannerAd.setAdSize(getAdSize());

            // Clearing the container first keeps at most one banner view in it.
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);


    }

    private void initConsentInformation() {

            ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();


            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    this::requestConsentForm,
                    Pin_Splash_Screen::logConsentError);

            // Checked right away as well as after the consent flow, so consent already stored from
            // an earlier session lets ads start without waiting for the update.
            if (consentInformation.canRequestAds()) {startAdsSetup();}


    }

    private void requestConsentForm() {
        // Called after a successful consent info update. onConsentInfoUpdated then runs when the
        // form is dismissed, or immediately if no form was needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentInfoUpdated);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    @Override
    public void onResume() {
        super.onResume();
        // bannerAd stays null until ads are set up, so each lifecycle hook checks it first.
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pin_screen_lock_activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.setNavigationBarColor(Color.WHITE);



        // On API 28 and up, the layout may extend past the window limits and into short-edge
        // display cutouts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        startImage=findViewById(R.id.start_activity);

        loadingLayout=findViewById(R.id.main_loading_layout);
        TextView logoText=findViewById(R.id.loding_text);

        // Animates alpha from 0 to 1 over 50 ms after a 90 ms offset, reversing and repeating
        // forever, which makes the label blink quickly.
        Animation blinkAnim = new AlphaAnimation(0.0f, 1.0f);
        blinkAnim.setDuration(50);
        blinkAnim.setStartOffset(90);
        blinkAnim.setRepeatMode(Animation.REVERSE);
        blinkAnim.setRepeatCount(Animation.INFINITE);

        logoText.startAnimation(blinkAnim);

        // After 5000 ms the start image replaces the loading layout and consent handling starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startImage.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.INVISIBLE);

                initConsentInformation();
            }
        }, 5000);

        // Notification access counts as granted when the enabled-listeners setting contains this
        // package name; a null setting counts as not granted. The result is read once here and not
        // again on click.
        String notificationListeners = Settings.Secure.getString(this.getContentResolver(),
                "enabled_notification_listeners");

        final String packageName = this.getPackageName();

        if (notificationListeners == null || !notificationListeners.contains(packageName)) {
            notificationAccessGranted = false;
        }
        else
            {
            notificationAccessGranted = true;
        }


        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (!Settings.canDrawOverlays(getApplicationContext()))
                    {
                        nextIntent=new Intent(Pin_Splash_Screen.this,Override_Permission_Activity.class);
                    }
                    else
                    {
                        // Overlay permission is checked first; notification access decides the
                        // target only once overlays are allowed.
                        if(!notificationAccessGranted)
                        {
                            nextIntent=new Intent(Pin_Splash_Screen.this,Notification_Permission_Activity.class);
                        }

                        else
                        {
                            nextIntent=new Intent(Pin_Splash_Screen.this,Pin_Lock_Main_activity.class);
                        }

                    }

                }
                else
                {
                    // Below API 23 there is no overlay permission to check, so notification access
                    // alone decides.
                    if(!notificationAccessGranted)
                    {
                        nextIntent=new Intent(Pin_Splash_Screen.this,Notification_Permission_Activity.class);
                    }

                    else
                    {
                        nextIntent=new Intent(Pin_Splash_Screen.this,Pin_Lock_Main_activity.class);
                    }

                }


                startActivity(nextIntent);
                // The splash finishes after starting the chosen screen, so Back does not return to
                // it.
                finish();
            }
        });

    }

    /**
     * Converts the window width to dp for an anchored adaptive banner. On API 30 and up, the
     * current window bounds replace the display width. For example, 1080 px at density 2.625 gives
     * 411.4, which is truncated to 411 dp.
     */
    public AdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            adWidthPixels=bounds.width();
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
