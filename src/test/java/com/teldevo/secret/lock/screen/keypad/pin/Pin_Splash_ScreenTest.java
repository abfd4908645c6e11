/*
 * Robolectric tests of the splash screen. One advances the looper past the start image's delay and
 * counts banners as they are added. The other routes the start tap by which permissions are
 * granted. Both find the next screen through the started-activity intents that Screens reads.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static com.teldevo.secret.lock.screen.keypad.pin.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class Pin_Splash_ScreenTest {

    /** Launcher start, start image after 5 s, one banner, tap asks for overlay permission. */
    @Test
    public void startShowsImageAndBannerThenTapOpensOverlayScreen() throws Exception {
        // At 4 s the start image is still hidden. The idle(1000) below moves the clock past the 5
        // s mark.
        Activity splash = AppHost.launch(Duration.ofSeconds(4));
        View start = splash.findViewById(R.id.start_activity);
        assertNotEquals(View.VISIBLE, start.getVisibility());
        ViewGroup ads = splash.findViewById(R.id.ad_view_container);
        // A one-element array, so the anonymous listener can increase the count.
        int[] banners = {0};
        ads.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                banners[0]++;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        idle(1000);
        assertNotNull(splash.findViewById(R.id.loding_text).getAnimation());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.main_loading_layout).getVisibility());
        // Waits in real time, up to 250 × 20 ms = 5 s, idling the looper each round, and stops at
        // the first banner added.
        for (int i = 0; i < 250 && banners[0] == 0; i++) {
            Thread.sleep(20);
            idle(0);
        }
        Thread.sleep(200); // a second ad setup would add another
        idle(0);
        assertEquals(1, banners[0]);
        assertTrue(ads.getChildAt(0) instanceof AdView);

        start.performClick();
        opens(Override_Permission_Activity.class);
        assertTrue(splash.isFinishing());
    }

    /** Start image: overlay only gives the notification access screen, both give the main screen. */
    @Test
    public void tapRoutesByGrantedPermissions() {
        // With only overlay permission granted, the tap leads to the notification-access screen.
        ShadowSettings.setCanDrawOverlays(true);
        tap();
        opens(Notification_Permission_Activity.class);
        // Adds this package to the enabled notification listeners, so a new splash's tap now goes
        // to the main screen.
        grantNotificationAccess();
        tap();
        opens(Pin_Lock_Main_activity.class);
    }

    private static void tap() {
        click(start(Pin_Splash_Screen.class), R.id.start_activity);
    }
}
