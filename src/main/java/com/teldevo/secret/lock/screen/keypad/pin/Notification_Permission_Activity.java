/*
 * Asks for notification-listener access before the app moves on. Access counts as granted when the
 * enabled_notification_listeners secure setting contains the package name. If access is granted
 * and overlay permission is held, onCreate opens Pin_Lock_Main_activity after 500 ms and finishes;
 * otherwise the prompt stays. The button opens the listener settings and registers
 * SettingsObserver on that setting. When a change shows this package, the observer starts a new
 * instance of this activity, whose onCreate runs the check again.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.WindowUtils;

public class Notification_Permission_Activity extends AppCompatActivity {
    /**
     * The Handler is created when the activity is constructed, so onChange is delivered on that
     * thread's looper.
     */
    public final SettingsObserver settingsObserver = new SettingsObserver(new Handler());
    public final Uri listenerUri = Settings.Secure.getUriFor("enabled_notification_listeners");
    private TextView permissionButton;
    public NavigateToSetPinTask permissionRunnable;
    public ContentResolver resolver;
    public Handler handler;
    boolean permissionGranted = false;
    Intent mainIntent;

    public Notification_Permission_Activity() {
        this.permissionRunnable = new NavigateToSetPinTask(1, this);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets full screen, immersive sticky mode with hidden navigation and white system bars; on
        // API 28 and up the layout also extends into short-edge display cutouts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_notification_listener_app);
        permissionButton = findViewById(R.id.btn_permission);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.setNavigationBarColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowUtils.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
                String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
                String pkgName = getPackageName();
                // A plain substring match on the package name; a missing setting reads as null and
                // counts as not granted.
                final boolean enabled = flat != null && flat.contains(pkgName);
                // permissionGranted only ever goes from false to true, so once it is seen it stays
                // set for the life of this instance.
                if (enabled)
                    permissionGranted = true;
                if (!permissionGranted) {

                    // Below API 23 no settings screen is opened, but the observer is still
                    // registered.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);

                    }
                    // Watch the setting so the screen can come back once access is granted
                    resolver = getContentResolver();
                    // resolver is assigned only here, so it is non-null exactly when the observer
                    // may have been registered.
                    resolver.registerContentObserver(listenerUri, false, settingsObserver);
                }
            }
        });

        String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
        String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        String pkgName = getPackageName();
        final boolean enabled = flat != null && flat.contains(pkgName);
        if (enabled)
            permissionGranted = true;
        // Moving on needs API 23 or higher, overlay permission and listener access; if any is
        // missing, nothing is scheduled and the prompt stays on screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (Settings.canDrawOverlays(getApplicationContext()))
                if (permissionGranted)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainIntent = new Intent(Notification_Permission_Activity.this, Pin_Lock_Main_activity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Notification_Permission_Activity.this.startActivity(mainIntent);
                            // overridePendingTransition must follow startActivity so that the
                            // fades apply to this switch.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            Notification_Permission_Activity.this.finish();
                        }
                    }, 500);

        }

    @Override
    public final void onDestroy() {
        // Skips unregistering when the button never ran its registration path.
        if (resolver != null && settingsObserver != null) {
            resolver.unregisterContentObserver(settingsObserver);
        }
        if (handler != null) {
            handler.removeCallbacks(permissionRunnable);
        }
        super.onDestroy();
    }

    public class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
            String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
            String pkgName = getPackageName();
            // Acts whenever the new value still contains the package, so a change to other
            // listeners while access is held also triggers it.
            final boolean enabled = flat != null && flat.contains(pkgName);
            if (enabled) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Notification_Permission_Activity.this, Notification_Permission_Activity.class);
                        // Starts a new instance with its parent stack, and that instance's
                        // onCreate makes the forward check.
                        TaskStackBuilder.create(Notification_Permission_Activity.this)
                                .addNextIntentWithParentStack(intent).startActivities();
                    }
                }, 500);

            }
        }
    }
}
