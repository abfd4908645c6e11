package com.teldevo.secret.lock.screen.keypad.pin;

/**
 * Calling apps whose notifications close the lock window. LockNotificationListening checks the
 * first 8 entries.
 */
public abstract class BlockedApps {

    public static String[] packages = {
            "com.android.dialer",
            "com.google.android.dialer",
            "com.samsung.android.incallui",
            "com.skype.raider",
            "com.viber.voip",
            "org.telegram.messenger",
            "com.facebook.orca",
            "com.imo.android.imoim",
    };
}
