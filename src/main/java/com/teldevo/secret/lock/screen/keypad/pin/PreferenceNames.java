/*
 * Static name of the SharedPreferences file that holds the stored PIN.
 */
package com.teldevo.secret.lock.screen.keypad.pin;


public abstract class PreferenceNames {


    public static String prefName = "sharePreference";

}
