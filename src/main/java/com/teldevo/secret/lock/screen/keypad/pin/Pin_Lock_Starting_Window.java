/*
 * Shows a full-screen overlay through WindowManager instead of the activity's own window. The
 * overlay hosts a two-page ViewPager with a PIN keypad page and a clock slider page, an anchored
 * adaptive banner ad, and a background chosen from the bgtheme setting that
 * Pin_Lock_Wallpaper_Theme_Activity writes. onCreate builds and adds the overlay, may start
 * Pin_ScreenLock_serv, and publishes this instance, the activity and a preferences editor through
 * static fields. onPause and onResume pull the task back to the front, and onDestroy removes the
 * overlay and updates MyApplication.startingWindowActive from the stored index.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import util.WindowUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec.Pin_ScreenLock_serv;

import java.util.ArrayList;

public class Pin_Lock_Starting_Window extends AppCompatActivity {

    /**
     * Class-level state set in onCreate: index comes from the "index" setting, editor writes to
     * the "SettingPreference" file, and activity and instance point at the most recently created
     * screen.
     */
    static int index;
    static SharedPreferences.Editor editor;
    SharedPreferences prefs;
    static Activity activity;
    RelativeLayout slideLayout;
    static Pin_Lock_Starting_Window instance;

    RelativeLayout rootLayout;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    ImageView background;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Replaces any earlier banner in the container with a new AdView sized by getAdSize, then
     * requests an ad.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(getAdSize());
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns the full physical display size normalised to portrait: the smaller side becomes x
     * and the larger becomes y. A landscape reading of 2400 by 1080 gives x 1080 and y 2400.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getRealSize(point);
        int min = Math.min(point.x, point.y);
        int max = Math.max(point.x, point.y);
        point.x = min;
        point.y = max;
        return point;
    }

    /**
     * Scans the running-service list for an entry whose class name equals the name of cls. Returns
     * true on the first match and false if there is none.
     */
    public static boolean isServiceRunning(Context context, Class<?> cls) {
        for (ActivityManager.RunningServiceInfo next : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(next.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks ActivityManager to move this task to the front; any failure is only printed.
     */
    public final void bringToFront() {
        try {
            ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Serves a fixed list of two page views built once in the constructor. instantiateItem adds
     * the stored view to the pager and returns it as the key, so isViewFromObject can compare by
     * identity and destroyItem removes that same view. destroyItem casts the key to
     * RelativeLayout, so each page view must be one.
     */
    class LockPagerAdapter extends PagerAdapter {
        ArrayList<View> pages;

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            View view = this.pages.get(position);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public LockPagerAdapter() {
            this.pages = new ArrayList<>();
            // Page 0 is the keypad and page 1 is the clock slider; onCreate opens the pager on
            // page 1.
            this.pages.add(new PinKeypadView(Pin_Lock_Starting_Window.this));
            this.pages.add(new ClockSliderView(Pin_Lock_Starting_Window.this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its overlay stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        // These flags are used only in the constructors below, because layoutParams.flags is
        // replaced further down.
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        // The window type depends on the API level: TYPE_TOAST for 23 and 24,
        // TYPE_APPLICATION_OVERLAY from 26, and TYPE_SYSTEM_ERROR for every other level, which
        // includes 25 and anything below 23.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST, flags, PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT);
        } else {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, flags, PixelFormat.TRANSLUCENT);
        }

        this.windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.rootLayout = new RelativeLayout(getBaseContext());

        // Sized to the portrait real screen, so the overlay also covers the status and navigation
        // bar areas.
        Point realSize = getRealScreenSize(this);
        this.layoutParams.width = realSize.x;
        this.layoutParams.height = realSize.y;
        // Lets the overlay extend into a display cutout on the short edges, which is available
        // from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowUtils.setDisplayCutoutMode(this.layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Replaces the constructor flags with no layout limits plus translucent status and
        // navigation bars.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

        View.inflate(this, R.layout.pin_lock_start_window, this.rootLayout);
        // If the window manager rejects the overlay, the whole process exits at once.
        try {
            this.windowManager.addView(this.rootLayout, this.layoutParams);
        } catch (Exception e) {
            System.exit(0);
        }

        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        activity = this;
        index = prefs.getInt("index", 0);
        editor = prefs.edit();

        // Views are looked up in rootLayout, the overlay, because setContentView is never called
        // on this activity.
        background = rootLayout.findViewById(R.id.imgBackground);

        adContainer = rootLayout.findViewById(R.id.ad_view_container);
        loadAd();

        // Starts the lock service only when the ScreenLock_Preference setting is on and the
        // service is not already running. From API 26 it is started as a foreground service.
        if (prefs.getBoolean("ScreenLock_Preference", false) && !isServiceRunning(this, Pin_ScreenLock_serv.class)) {
            Intent intent = new Intent(this, Pin_ScreenLock_serv.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        editor = prefs.edit();
        // bgtheme values 1 to 9 choose a background, and a missing key reads as 1. Any other value
        // leaves the background as the layout set it.
        if (prefs.getInt("bgtheme", 1) == 1) {
            background.setBackgroundResource(R.drawable.lock_bg_1);
        } else if (prefs.getInt("bgtheme", 1) == 2) {
            background.setBackgroundResource(R.drawable.lock_bg_2);
        } else if (prefs.getInt("bgtheme", 1) == 3) {
            background.setBackgroundResource(R.drawable.lock_bg_3);
        } else if (prefs.getInt("bgtheme", 1) == 4) {
            background.setBackgroundResource(R.drawable.lock_bg_4);
        } else if (prefs.getInt("bgtheme", 1) == 5) {
            background.setBackgroundResource(R.drawable.lock_bg_5);
        } else if (prefs.getInt("bgtheme", 1) == 6) {
            background.setBackgroundResource(R.drawable.lock_bg_6);
        } else if (prefs.getInt("bgtheme", 1) == 7) {
            background.setBackgroundResource(R.drawable.lock_bg_7);
        } else if (prefs.getInt("bgtheme", 1) == 8) {
            background.setBackgroundResource(R.drawable.lock_bg_8);
        } else if (prefs.getInt("bgtheme", 1) == 9) {
            background.setBackgroundResource(R.drawable.lock_pin_bg_9);
        }


        this.slideLayout = rootLayout.findViewById(R.id.rl_slide);
        ViewPager viewPager = rootLayout.findViewById(R.id.myViewPager);
        LockPagerAdapter pagerAdapter = new LockPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Opens on page 1, the clock slider, so the keypad is reached by swiping to page 0.
        viewPager.setCurrentItem(1);
        // Hides the navigation bar in sticky immersive mode; onPause applies this and the black
        // bar colours again.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // An index of zero marks the window inactive. Any other index is reset to 0 and the window
        // stays marked active. Both paths commit the shared editor, which also writes any other
        // edits pending on it.
        if (prefs.getInt("index", 0) == 0) {
            MyApplication.startingWindowActive = false;
            editor.commit();
        } else {
            editor.putInt("index", 0);
            editor.commit();
            MyApplication.startingWindowActive = true;
        }

        // Views added through WindowManager are not removed with the activity, so the overlay has
        // to be taken off the screen here.
        windowManager.removeView(rootLayout);
        rootLayout.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returns false without calling super, so every key is reported as unhandled and the
        // activity's default key handling is skipped.
        return false;
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Pulls the task back to the front as soon as the activity is paused.
        bringToFront();
        super.onPause();
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
    }

    @Override
    protected void onResume() {
        bringToFront();
        // Marks the lock window active for code that reads MyApplication.startingWindowActive.
        MyApplication.startingWindowActive = true;
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Width in dp is the pixel width divided by density; for example, 1080 px at density 2.75
     * gives 392. Below API 30 the display metrics supply the width, and from API 30 the current
     * window bounds do.
     */
    public AdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int width = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? (int) (displayMetrics.widthPixels / density) : (int) (getWindowManager().getCurrentWindowMetrics().getBounds().width() / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width);
    }
}
