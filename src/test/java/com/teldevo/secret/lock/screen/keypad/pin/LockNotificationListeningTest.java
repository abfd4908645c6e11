/*
 * Checks that the notification listener closes an open lock window when a call notification is
 * posted, and that removing the notification reopens the lock. Each test resets shared state and
 * creates the listener service. postAndRemove opens a window, posts, checks whether the window is
 * finishing, removes, drains the main looper and returns the next started activity. The tests
 * expect a close only while ScreenLock_Preference is on, and only for call wording from one
 * messaging app or for a notification from a BlockedApps package.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static org.junit.Assert.*;
import static com.teldevo.secret.lock.screen.keypad.pin.Pin_Lock_Starting_WindowTest.*;
import static com.teldevo.secret.lock.screen.keypad.pin.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Calls over the lock. */
@RunWith(RobolectricTestRunner.class)
public class LockNotificationListeningTest {
    LockNotificationListening listener;

    @Before
    public void before() {
        reset();
        listener = Robolectric.buildService(LockNotificationListening.class).create().get();
    }

    static StatusBarNotification sbn(String pkg, String text) {
        Notification n = new Notification();
        n.extras.putString("android.text", text);
        // Only the package and the android.text extra matter to these checks; the id, tag and post
        // time are fixed filler.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
    }

    /** Posts, checks the lock window closed or not, removes, and gives the reopened activity. */
    Intent postAndRemove(StatusBarNotification n, boolean closes) {
        Pin_Lock_Starting_Window w = new Pin_Lock_Starting_WindowTest().open();
        listener.onNotificationPosted(n);
        assertEquals(closes, w.isFinishing());
        listener.onNotificationRemoved(n);
        // Drains the main looper so that any reopen queued by the removal has started; a null
        // result means nothing was reopened.
        idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void whatsAppCallClosesLockWindowAndItsEndReopensIt() {
        // Reads the listener's manifest entry; the system binds a notification listener only when
        // it declares the bind permission.
        ServiceInfo declared = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        assertEquals(LockNotificationListening.class.getName(), declared.name);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", declared.permission);
        settings("ScreenLock_Preference", true);
        Intent reopened = postAndRemove(sbn("com.whatsapp", "Incoming voice call"), true);
        assertEquals(Pin_Lock_Starting_Window.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void blockedAppNotificationClosesAndReopens() {
        settings("ScreenLock_Preference", true);
        // Index 7 is the last entry, still within the first 8 that the listener checks.
        Intent reopened = postAndRemove(sbn(BlockedApps.packages[7], "Calling"), true);
        assertEquals(Pin_Lock_Starting_Window.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void lockOffOrOtherNotificationsChangeNothing() {
        // With the lock setting off, even a call notification neither closes nor reopens anything.
        assertNull(postAndRemove(sbn("com.whatsapp", "Incoming voice call"), false));
        settings("ScreenLock_Preference", true);
        assertNull(postAndRemove(sbn("com.whatsapp", "Hello"), false));
        // Call wording from a package that is neither the messaging app nor in BlockedApps is
        // ignored.
        assertNull(postAndRemove(sbn("com.example.chat", "Incoming voice call"), false));
    }
}
