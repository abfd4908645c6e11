package util;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag.
 */
public final class Logger {

    public static void logError(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

}
