/*
 * Static SharedPreferences file name, the same string as PreferenceNames.prefName.
 */
package com.teldevo.secret.lock.screen.keypad.pin;


public abstract class SharePreferenceKeys {



    public static String sharedPrefName = "sharePreference";
}
