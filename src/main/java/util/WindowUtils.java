package util;

import android.view.WindowManager;

/**
 * Window helpers shared by the full-screen and overlay screens.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Sets how the window lays out around a display cutout (API 28 and above), e.g.
     * LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
     */
    public static void setDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
