/*
 * An Application class holding two process-wide flags that the notification listener reads to
 * decide which lock screen to close.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Application;

public class MyApplication extends Application {

    public static boolean startingWindowActive=false;
    public static boolean forgetPasswordActive=false;

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
