/*
 * Settings hub for the PIN lock, where each row of the layout either opens another screen or flips
 * a stored setting. onCreate loads an interstitial through AdLoadingHelper and a banner into
 * ad_view_container, attaches the row listeners, and finally calls updateSoundToggle and
 * updateScreenLockToggle to draw both switches from stored booleans. The screen-lock row starts or
 * stops Pin_ScreenLock_serv and keeps "ScreenLock_Preference" and "ScreenLock_Pre" as a pair of
 * opposites; the sound row does the same with "sound" and "sound_Pre". Back opens ExitDialog
 * instead of leaving.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec.Pin_ScreenLock_serv;

import java.util.Objects;

public class Pin_Lock_Main_activity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout setPinLayout,screenLockEnableLayout,themeLayout,colorLayout,rateUsLayout,moreAppsLayout,privacyPolicyLayout,soundEnableLayout;
    RelativeLayout defaultLockLayout;
    ImageView screenLockToggle;
    ImageView soundToggle;
    private SharedPreferences preferences;
    String confirmPassword;
    RelativeLayout backgroundLayout;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Hold the values read on the most recent tap of the sound row and the screen-lock row.
     */
    boolean soundPre,screenLockPre;

    boolean adLoaded = false;

    /**
     * The container is emptied before the new AdView is added, so calling this again replaces the
     * banner instead of stacking a second one.
     */
    private void loadBannerAd() {
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pin_lock_main_activity);

        AdLoadingHelper.loadInterstitial(this);

        adContainer = findViewById(R.id.ad_view_container);
        loadBannerAd();

        backgroundLayout = findViewById(R.id.imgBackground);
        // This file is used only until the two update calls at the end of onCreate reassign
        // preferences to "SettingPreference".
        preferences = getSharedPreferences(SharePreferenceKeys.sharedPrefName, Context.MODE_PRIVATE);
        confirmPassword = preferences.getString("confirmpassword", "");

        screenLockEnableLayout = findViewById(R.id.lockscreen_enable);
        screenLockToggle = findViewById(R.id.lockscreen_toggle);

        soundEnableLayout = findViewById(R.id.sound_enable);
        soundToggle = findViewById(R.id.sound_toggle);

        setPinLayout = findViewById(R.id.rl_setpincode);
        defaultLockLayout = findViewById(R.id.rl_defaultlock_layout);
        themeLayout = findViewById(R.id.rl_theme);
        colorLayout = findViewById(R.id.rl_color);
        rateUsLayout = findViewById(R.id.rl_rateus);
        moreAppsLayout = findViewById(R.id.rl_moreapps);
        privacyPolicyLayout = findViewById(R.id.rl_privacypolicy);

        screenLockEnableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a saved security answer, the row opens PIN setup instead of toggling, so
                // the lock cannot be switched on here until an answer exists.
                String answer= getSharedPreferences("mypreference", MODE_PRIVATE).getString("Answer","");
                if (answer.equals("")){
                    Intent intent = new Intent(Pin_Lock_Main_activity.this, Pin_Lock_Setpincode.class);
                    startActivity(intent);
                }
                else {
                    // "ScreenLock_Pre" holds the opposite of "ScreenLock_Preference": true means
                    // the lock is off now and this tap turns it on. When the key is missing it
                    // defaults to the opposite of the lock's state.
                    screenLockPre = preferences.getBoolean("ScreenLock_Pre", !preferences.getBoolean("ScreenLock_Preference", false));
                    if (screenLockPre) {
                        screenLockToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_able));
                        preferences.edit().putBoolean("ScreenLock_Preference", true).apply();
                        preferences.edit().putBoolean("ScreenLock_Pre", false).apply();
                        // From API 26 the service is started with startForegroundService and
                        // startService is then also called; below 26 only startService runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(Pin_Lock_Main_activity.this, Pin_ScreenLock_serv.class));
                        }
                        startService(new Intent(Pin_Lock_Main_activity.this, Pin_ScreenLock_serv.class));

                    } else {
                        // Turning the lock off stops the service before both keys are flipped
                        // back.
                        stopService(new Intent(Pin_Lock_Main_activity.this, Pin_ScreenLock_serv.class));
                        screenLockToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_disable));
                        preferences.edit().putBoolean("ScreenLock_Preference", false).apply();
                        preferences.edit().putBoolean("ScreenLock_Pre", true).apply();
                    }
                }
            }
        });

        soundEnableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // "sound_Pre" defaults to false, so the first tap turns sound on. Each key is
                    // written through its own editor and applied separately.
                    soundPre = preferences.getBoolean("sound_Pre", false);
                    SharedPreferences.Editor edit = preferences.edit();
                    if (!soundPre) {
                        edit.putBoolean("sound", true).apply();
                        preferences.edit().putBoolean("sound_Pre", true).apply();
                        soundToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_able));
                    } else {
                        edit.putBoolean("sound", false).apply();
                        preferences.edit().putBoolean("sound_Pre", false).apply();
                        soundToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_disable));
                    }

            }
        });



        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                try {
                    // The privacy page opens only when some activity can handle the link;
                    // otherwise the tap does nothing.
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    }
                }
                catch (Exception e){
                    browserIntent.setData(Uri.parse("https://play.google.com"));
                }
            }
        });


        setPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Pin_Lock_Main_activity.this, Pin_Lock_Setpincode.class);
                startActivity(intent);
            }
        });


            themeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Pin_Lock_Main_activity.this, Pin_Lock_Wallpaper_Theme_Activity.class);
                    startActivity(intent);
                }
            });



        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Pin_Lock_Main_activity.this, Pin_Lock_Screen_Color_Picker.class);
                startActivity(intent);
            }
        });








        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                // This row shares a text link to the store page built from the package name. For
                // example, a package com.a.b yields "...details?id=com.a.b".
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Pin Lock Screen: https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());

                shareIntent.setType("text/plain");

                // A null title leaves the chooser with its default heading.
                Intent shareIntentChooser = Intent.createChooser(shareIntent, null);

                startActivity(shareIntentChooser);

            }
        });


        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                try {
                    // Unlike the privacy row, this starts the browser intent without first
                    // checking that an activity can handle it.
                    startActivity(browserIntent);
                }
                catch (Exception e){
                    browserIntent.setData(Uri.parse("https://play.google.com"));
                }
            }
        });



        // This row is handled by the activity's own onClick below rather than an anonymous
        // listener.
        defaultLockLayout.setOnClickListener(this);


        updateSoundToggle();
        updateScreenLockToggle();

    }

    private void updateScreenLockToggle(){
        // Reassigning the field here means that every later read and write by the row listeners
        // goes to "SettingPreference", not to the file opened at the top of onCreate.
        preferences = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        if (preferences.getBoolean("ScreenLock_Preference",false)) {
            screenLockToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_able));
        } else {
            screenLockToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_disable));
        }
    }

    /**
     * The switch shows enabled only when "sound" is stored as true; a missing key reads as false.
     */
    private void updateSoundToggle(){
        preferences = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        if (preferences.getBoolean("sound",false)) {
            soundToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_able));
        } else {
            soundToggle.setBackground(ContextCompat.getDrawable(Pin_Lock_Main_activity.this,R.drawable.slock_disable));
        }
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new ExitDialog(this, this);
        // requireNonNull throws if the dialog has no window. A transparent background lets the
        // dialog's own layout define its visible shape.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        // Only the default-lock row is handled here; it opens the system screen for setting a new
        // device password, and any exception is swallowed.
        if (view.getId() != R.id.rl_defaultlock_layout) {
            return;
        }
        try {
            startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
        } catch (Exception e) {
        }
    }
}
