/*
 * Static helpers shared by this package's Robolectric tests. They build activities, click views,
 * advance the main looper and read started intents and the settings preferences.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then. With 0, it runs
     * only the tasks already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each call takes the intent off the started-activity queue. It returns null when no activity
     * was started.
     */
    static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Asserts that the next started activity is the given screen. */
    static void opens(Class<?> screen) {
        // Throws NullPointerException when no activity was started, so a missing start fails the
        // test.
        assertEquals(screen.getName(), nextIntent().getComponent().getClassName());
    }

    static SharedPreferences settings() {
        return app().getSharedPreferences("SettingPreference", 0);
    }

    static void grantNotificationAccess() {
        // Saves "package/.LockNotificationListening" as the enabled listener, which is read as
        // notification access being granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", app().getPackageName() + "/.LockNotificationListening");
    }
}
