/*
 * AppOps watcher callback for an Override_Permission_Activity. On a watched op change it checks
 * whether this app may draw overlays. Once that is allowed, it stops watching and restarts the
 * activity's own intent with its parent stack.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.AppOpsManager;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

public final class OverlayPermissionListener implements AppOpsManager.OnOpChangedListener {

    public final Override_Permission_Activity activity;

    public OverlayPermissionListener(Override_Permission_Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {

        // Below API 23 the callback does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            try {


                // Any mode other than MODE_ALLOWED leaves the watcher registered.
                if (activity.appOps.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getApplicationContext().getPackageName()) == AppOpsManager.MODE_ALLOWED) {

                    // Unregistering first means a later op change cannot relaunch the activity
                    // again.
                    activity.appOps.stopWatchingMode(this);


                    Intent intent = activity.getIntent();

                    TaskStackBuilder.create(activity).addNextIntentWithParentStack(intent).startActivities();





                }

            }

            catch (RuntimeException e) {

                // Runtime failures from the check or the relaunch are logged and not rethrown.
                Log.d("FirstPermissionScreen", e.toString());

            }

        }

    }
}
