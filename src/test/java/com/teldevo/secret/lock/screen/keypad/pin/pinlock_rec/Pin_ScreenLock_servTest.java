/*
 * Robolectric tests of the lock service. start() saves the lock preference and then creates and
 * starts the service, and screenOff() sends a screen-off broadcast and returns any activity it
 * opened. The tests check the foreground notification and that the lock window opens only while
 * the lock is on and the service is alive.
 */
package com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teldevo.secret.lock.screen.keypad.pin.Pin_Lock_Starting_Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Pin_ScreenLock_servTest {
    /**
     * The shared application, used both for preferences and for reading the started intents.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * The preference is written before the service is created, so the service sees it from its
     * first command. startCommand passes flags 0 and start id 1.
     */
    ServiceController<Pin_ScreenLock_serv> start(boolean lockOn) {
        lock(lockOn);
        return Robolectric.buildService(Pin_ScreenLock_serv.class).create().startCommand(0, 1);
    }

    void lock(boolean on) {
        app.getSharedPreferences("SettingPreference", 0).edit().putBoolean("ScreenLock_Preference", on).commit();
    }

    /**
     * Idles the looper so that the broadcast is delivered. Returns the opened activity, or null
     * when none was started.
     */
    Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void runsInForegroundAndOpensLockWindowWhenScreenTurnsOff() {
        Pin_ScreenLock_serv service = start(true).get();
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Intent lock = screenOff();
        assertEquals(Pin_Lock_Starting_Window.class.getName(), lock.getComponent().getClassName());
        // The service starts the activity from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void opensNothingWithLockOffOrAfterStop() {
        // With the lock off, screen-off opens nothing.
        ServiceController<Pin_ScreenLock_serv> service = start(false);
        assertNull(screenOff());
        // With the lock turned back on but the service destroyed, screen-off still opens nothing.
        lock(true);
        service.destroy();
        assertNull(screenOff());
    }
}
