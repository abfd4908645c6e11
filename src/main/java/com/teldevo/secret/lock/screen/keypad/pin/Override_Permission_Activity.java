/*
 * Asks for permission to draw over other apps and then passes control to the next setup screen.
 * onCreate records whether notification-listener access is held, starts watching the
 * SYSTEM_ALERT_WINDOW app op with opListener and, if overlays are already allowed, schedules a
 * move after 500 ms. That move goes to Pin_Lock_Main_activity when listener access is also held
 * and to Notification_Permission_Activity otherwise. The button opens this app's overlay settings
 * while the permission is missing and otherwise forwards to the notification screen. onDestroy
 * stops the watch.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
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

public class Override_Permission_Activity extends AppCompatActivity {
    public AppOpsManager appOps;
    /**
     * Kept in a field because stopWatchingMode in onDestroy must get the same instance that was
     * passed to startWatchingMode.
     */
    public OverlayPermissionListener opListener = new OverlayPermissionListener(this);
    TextView permissionButton;
    Intent launchIntent;
    boolean permissionGranted =false;


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pin_lock_dialog_over_other_app);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        window.setNavigationBarColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowUtils.setDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }


        permissionButton = findViewById(R.id.btn_permission);
        String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
        String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        String pkgName = getPackageName();
        // Listener access is read here only to choose which screen comes after the overlay step.
        final boolean enabled = flat != null && flat.contains(pkgName);
        if (enabled)
            permissionGranted = true;
        appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Watching the op needs API 23 or higher; the listener is told of mode changes for
            // this op and this package.
            appOps.startWatchingMode(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    getPackageName(),
                    opListener
            );


        }
        // The else below belongs to the innermost if (permissionGranted), so it runs only when
        // overlays are allowed and listener access is missing; if overlays are not allowed,
        // nothing is scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (Settings.canDrawOverlays(Override_Permission_Activity.this.getApplicationContext()))
                if (permissionGranted)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchIntent = new Intent(Override_Permission_Activity.this, Pin_Lock_Main_activity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Override_Permission_Activity.this.startActivity(launchIntent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            Override_Permission_Activity.this.finish();
                        }
                    }, 500);
                else {

                    // Overlays are allowed but listener access is missing, so the
                    // notification-access screen comes next.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchIntent = new Intent(Override_Permission_Activity.this, Notification_Permission_Activity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Override_Permission_Activity.this.startActivity(launchIntent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            Override_Permission_Activity.this.finish();
                        }
                    }, 500);

                }

        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Short-circuit evaluation keeps canDrawOverlays, an API 23 call, from running on
                // older versions, where the button forwards at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                    // For example, a package: URI built from this app's package name opens the
                    // overlay toggle for this app alone.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } else {
                    // This forward has no fade transition, unlike the ones scheduled in onCreate.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchIntent = new Intent(Override_Permission_Activity.this, Notification_Permission_Activity.class);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Override_Permission_Activity.this.startActivity(launchIntent);
                            Override_Permission_Activity.this.finish();
                        }
                    }, 500);
                }
            }


        });
    }

    @Override
    public void onDestroy() {
        // A screen left without the grant stops watching, so the op cannot relaunch it later.
        appOps.stopWatchingMode(opListener);
        super.onDestroy();
    }
}
