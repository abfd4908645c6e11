/*
 * Closes the PIN lock screens while certain notifications are shown and reopens the starting
 * window when they go away. Both callbacks do nothing unless ScreenLock_Preference is true in
 * SettingPreference. A post from one of three WhatsApp packages that carries call text, or from a
 * package in the first eight BlockedApps entries, finishes whichever lock screen MyApplication
 * marks active and clears notifyAllowed. When the matching notification is removed and
 * notifyAllowed is false, Pin_Lock_Starting_Window is started again, and notifyAllowed is set back
 * to true after a delay.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class LockNotificationListening extends NotificationListenerService {
    public static boolean sRunning = false;
    public final ListenerResetTask resetTask = new ListenerResetTask(this);
    public boolean connected = false;
    public boolean rebinding = false;
    public boolean pending = false;
    String notificationText;
    /**
     * Shared by both callbacks: a post that closes a lock screen clears it, and the later removal
     * uses the false value to decide whether to reopen the starting window.
     */
    boolean notifyAllowed=true;
    boolean foregroundShown = false;
    SharedPreferences prefs;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();

    }

    @Override
    public void onListenerDisconnected() {
        // Notification listener disconnected - requesting rebind
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // requestRebind exists only from API 24, so on older versions the listener stays
            // disconnected.
            requestRebind(new ComponentName(this, LockNotificationListening.class));
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        final String packageName = statusBarNotification.getPackageName();

        // The switch is read again for every notification, so turning it off takes effect at once
        // without restarting the listener.
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        boolean lockOn = prefs.getBoolean("ScreenLock_Preference", false);
        if (!lockOn) {
            return;
        }

        // EXTRA_TEXT can be absent, giving null; the call check below tests for null before
        // comparing.
        notificationText = statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TEXT);
        // Package names are compared ignoring case. Voice calls need the whole text to equal the
        // phrase, ignoring case, while video calls only need the text to contain the phrase, with
        // case counted.
        if (packageName.equalsIgnoreCase("com.whatsapp") || packageName.equalsIgnoreCase("com.whatsapp.w4b") || packageName.equalsIgnoreCase("com.gbwhatsapp")) {
            if (notificationText != null && (notificationText.equalsIgnoreCase("Incoming voice call") || notificationText.contains("Incoming video call"))) {
                // Unlike the blocked-app branch, this path does not check notifyAllowed. With
                // neither activity flag set, nothing is closed and notifyAllowed stays unchanged.
                if (MyApplication.startingWindowActive) {
                    notifyAllowed=false;
                    // The lock activity is reached through its static instance field; if the flag
                    // is set but the field is null, the process is ended with System.exit.
                    if (Pin_Lock_Starting_Window.instance == null) {
                        System.exit(-1);
                    } else
                        Pin_Lock_Starting_Window.instance.finish();

                } else if (MyApplication.forgetPasswordActive) {
                    notifyAllowed=false;
                    if (Pin_Lock_Forget_Password.instance == null) {
                        System.exit(-1);
                    } else
                        Pin_Lock_Forget_Password.instance.finish();
                }
            }
        } else {
            boolean isthere = false;
            // Only the first eight entries are compared, ignoring case, and the loop keeps running
            // after a match.
            for (int i = 0; i < 8; i++) {
                String str_packages = BlockedApps.packages[i];
                if (str_packages.equalsIgnoreCase(packageName))
                    isthere = true;
            }
            if (!isthere) {
                return;
            } else {
                // Once a post has cleared notifyAllowed, further blocked-app posts do nothing
                // until a removal resets it.
                if (notifyAllowed) {
                    try {
                        // An IllegalStateException from finishing the activity is swallowed, and
                        // notifyAllowed stays cleared because it was set before finish.
                        if (MyApplication.startingWindowActive) {
                            notifyAllowed=false;
                            if (Pin_Lock_Starting_Window.instance == null) {
                                System.exit(-1);
                            } else
                                Pin_Lock_Starting_Window.instance.finish();

                        } else if (MyApplication.forgetPasswordActive) {
                            notifyAllowed=false;
                            if (Pin_Lock_Forget_Password.instance == null) {
                                System.exit(-1);
                            } else
                                Pin_Lock_Forget_Password.instance.finish();
                        }
                    }
                    catch(IllegalStateException ignored){

                    }
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                        }
                    }, 1500);

                }
            }
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        final String packageName = statusBarNotification.getPackageName();
        // Here the text is read before the lock check and may be null; only the WhatsApp branch
        // tests it.
        notificationText = statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TEXT);
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        boolean lockOn = prefs.getBoolean("ScreenLock_Preference", false);
        if (!lockOn) {
            return;
        }

        if (packageName.equalsIgnoreCase("com.whatsapp")||packageName.equalsIgnoreCase("com.whatsapp.w4b") || packageName.equalsIgnoreCase("com.gbwhatsapp")) {
            if (notificationText == null) {
                return;
            }
            // Uses the same call phrases and matching rules as onNotificationPosted, so a removal
            // pairs with the post that closed the screen.
            if (notificationText.equalsIgnoreCase("Incoming voice call") || notificationText.contains("Incoming video call")) {
                // notifyAllowed is false only after a post closed a lock screen. The restart needs
                // FLAG_ACTIVITY_NEW_TASK because it is started from a service context.
                if (!notifyAllowed) {
                    Intent i = new Intent(LockNotificationListening.this, Pin_Lock_Starting_Window.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                // The Handler belongs to the callback's looper; for example, a call notification
                // removed at time t reopens the window at t and restores notifyAllowed at t plus
                // 800 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        notifyAllowed=true;
                    }
                }, 800);


            }

        } else {
            boolean isthere = false;
            for (int i = 0; i < 8; i++) {
                String str_packages = BlockedApps.packages[i];
                if (str_packages.equalsIgnoreCase(packageName))
                    isthere = true;
            }
            if (!isthere) {
                return;
            } else {
                // Same reopening as the call branch, but here the reset waits 1500 ms.
                if (!notifyAllowed) {
                    Intent i = new Intent(LockNotificationListening.this, Pin_Lock_Starting_Window.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        notifyAllowed=true;
                    }
                }, 1500);

            }
        }
    }


}
