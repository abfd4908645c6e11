/*
 * Tests the two permission screens: Override_Permission_Activity for drawing over other apps and
 * Notification_Permission_Activity for notification access. The overlay button opens the matching
 * system setting and watches the overlay app-op. The notification button opens listener settings
 * and registers a content observer on the listener setting. A grant relaunches the screen, and
 * once both permissions are held the screens move on to Pin_Lock_Main_activity. The Screens
 * helpers start activities, click, run the looper and read the next started intent.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static android.app.AppOpsManager.*;
import static com.teldevo.secret.lock.screen.keypad.pin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PermissionScreensTest.ShadowStack.class)
public class PermissionScreensTest {

    /** Robolectric records startActivities but not TaskStackBuilder's startActivitiesAsUser. */
    @Implements(TaskStackBuilder.class)
    public static class ShadowStack {
        /**
         * Robolectric injects the TaskStackBuilder being shadowed, so its intents can be read
         * here.
         */
        @RealObject TaskStackBuilder real;

        @Implementation
        protected int startActivities(Bundle options, UserHandle user) {
            ((Context) ReflectionHelpers.getField(real, "mSourceContext")).startActivities(real.getIntents(), options);
            return 0;
        }
    }

    /** The button opens this package's overlay setting; allowing the op relaunches once. */
    @Test
    public void overlayButtonOpensSettingAndGrantRelaunchesOnce() {
        Override_Permission_Activity a = start(Override_Permission_Activity.class);
        String pkg = a.getPackageName();
        click(a, R.id.btn_permission);
        Intent settings = nextIntent();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The package data points the setting at this app alone rather than at the full list.
        assertEquals("package:" + pkg, settings.getDataString());

        ShadowAppOpsManager ops = shadowOf(a.appOps);
        String op = OPSTR_SYSTEM_ALERT_WINDOW;
        ops.setMode(op, Process.myUid(), pkg, MODE_ALLOWED);
        // Allowing the op fires the app-op watch, which relaunches the screen.
        opens(Override_Permission_Activity.class);
        ops.setMode(op, Process.myUid(), pkg, MODE_IGNORED);
        ops.setMode(op, Process.myUid(), pkg, MODE_ALLOWED);
        // Ignored then allowed again starts nothing, so the watch ends after its first grant.
        assertNull(nextIntent());
    }

    /** A screen left without the grant stops watching, so a later grant relaunches nothing. */
    @Test
    public void overlayScreenLeftStopsWatching() {
        // setup then destroy leaves the screen without the grant; its watch must be gone by then,
        // so the later grant starts nothing.
        Override_Permission_Activity a = Robolectric.buildActivity(Override_Permission_Activity.class).setup().destroy().get();
        shadowOf(a.appOps).setMode(OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), a.getPackageName(), MODE_ALLOWED);
        assertNull(nextIntent());
    }

    /** With overlay permission both screens forward by what else is granted. */
    @Test
    public void grantedScreensForward() {
        ShadowSettings.setCanDrawOverlays(true);
        Override_Permission_Activity a = start(Override_Permission_Activity.class);
        // The forward is not immediate; idling 500 ms lets it run before the check.
        idle(500);
        opens(Notification_Permission_Activity.class);
        // With overlay allowed, the button forwards instead of opening the setting.
        click(a, R.id.btn_permission);
        idle(500);
        opens(Notification_Permission_Activity.class);

        grantNotificationAccess();
        start(Override_Permission_Activity.class);
        idle(500);
        // With notification access also granted, both screens go straight to the main screen.
        opens(Pin_Lock_Main_activity.class);
        start(Notification_Permission_Activity.class);
        idle(500);
        opens(Pin_Lock_Main_activity.class);
    }

    /** The button opens listener settings and watches them; only a granting change relaunches. */
    @Test
    public void notificationButtonWatchesSettingAndGrantRelaunches() {
        Notification_Permission_Activity a = start(Notification_Permission_Activity.class);
        click(a, R.id.btn_permission);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextIntent().getAction());
        ContentResolver resolver = a.getContentResolver();
        // listenerUri and settingsObserver are fields of the activity, so the test can check the
        // observer is registered on that URI.
        assertTrue(shadowOf(resolver).getContentObservers(a.listenerUri).contains(a.settingsObserver));

        resolver.notifyChange(a.listenerUri, null);
        idle(1000);
        // A change without access relaunches nothing, so the observer checks the grant instead of
        // reacting to every change.
        assertNull(nextIntent());
        grantNotificationAccess();
        resolver.notifyChange(a.listenerUri, null);
        idle(1000);
        opens(Notification_Permission_Activity.class);
    }
}
