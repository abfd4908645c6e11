/*
 * Tests the main settings screen through its rows, its two toggles, the exit dialog and the
 * loading dialog shown on create. start and click drive the activity, while opens and nextIntent
 * read what it started. settings() reads the preferences the toggles write, and the lock toggle
 * also depends on an Answer saved in mypreference.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static com.teldevo.secret.lock.screen.keypad.pin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec.Pin_ScreenLock_serv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Pin_Lock_Main_activityTest {

    /** Every row and the sound toggle. */
    @Test
    public void rowsDoWhatTheySay() {
        Pin_Lock_Main_activity a = start(Pin_Lock_Main_activity.class);
        click(a, R.id.rl_setpincode);
        opens(Pin_Lock_Setpincode.class);
        click(a, R.id.rl_theme);
        opens(Pin_Lock_Wallpaper_Theme_Activity.class);
        click(a, R.id.rl_color);
        opens(Pin_Lock_Screen_Color_Picker.class);
        click(a, R.id.rl_rateus);
        assertShare(a);
        click(a, R.id.rl_moreapps);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        click(a, R.id.rl_defaultlock_layout);
        assertEquals("android.app.action.SET_NEW_PASSWORD", nextIntent().getAction());
        Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
        click(a, R.id.rl_privacypolicy);
        assertNull(nextIntent()); // no browser
        // Registering one resolver for the exact policy intent lets the same click go through.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(policy, ShadowResolveInfo.newResolveInfo("b", "b", "b.B"));
        click(a, R.id.rl_privacypolicy);
        assertEquals(policy.getData(), nextIntent().getData());

        // Each click flips the sound flag, so the saved value alternates between true and false.
        click(a, R.id.sound_enable);
        assertTrue(settings().getBoolean("sound", false));
        click(a, R.id.sound_enable);
        assertFalse(settings().getBoolean("sound", true));
    }

    /** No saved answer opens set-PIN; with one the toggle turns lock and service off and on. */
    @Test
    public void lockToggleNeedsAnswerThenSwitchesLockAndService() {
        settings().edit().putBoolean("ScreenLock_Preference", true).commit();
        Pin_Lock_Main_activity a = start(Pin_Lock_Main_activity.class);
        // Without a saved answer the toggle is refused and opens set-PIN instead.
        click(a, R.id.lockscreen_enable);
        opens(Pin_Lock_Setpincode.class);

        a.getSharedPreferences("mypreference", 0).edit().putString("Answer", "x").commit();
        click(a, R.id.lockscreen_enable);
        // With the lock on, the click stops Pin_ScreenLock_serv, clears ScreenLock_Preference and
        // shows the disabled image; the next click reverses all three.
        assertEquals(Pin_ScreenLock_serv.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
        assertFalse(settings().getBoolean("ScreenLock_Preference", true));
        assertEquals(R.drawable.slock_disable, toggleImage(a));
        click(a, R.id.lockscreen_enable);
        assertEquals(Pin_ScreenLock_serv.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(settings().getBoolean("ScreenLock_Preference", false));
        assertEquals(R.drawable.slock_able, toggleImage(a));
    }

    /** Back opens the exit dialog; rating opens the store page, no shares, yes ends the task. */
    @Test
    public void exitDialogRatingNoAndYes() {
        Pin_Lock_Main_activity a = start(Pin_Lock_Main_activity.class);
        ((RatingBar) back(a).findViewById(R.id.exit_rating)).setRating(4);
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), nextIntent().getDataString());
        ExitDialog d = back(a);
        d.findViewById(R.id.noTv).performClick();
        // No shares the app, then closes the dialog.
        assertShare(a);
        assertFalse(d.isShowing());
        back(a).findViewById(R.id.yesTv).performClick();
        // Yes finishes the activity.
        assertTrue(a.isFinishing());
    }

    /** Job 16: "Ad Loading . . ." shows until the stand-in load answers. */
    @Test
    public void interstitialDialogClosesWhenLoadAnswers() {
        Robolectric.buildActivity(Pin_Lock_Main_activity.class).create();
        // Only create runs, so the dialog is checked before resume; idle(0) then lets the queued
        // load answer close it.
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Ad Loading . . .", shadowOf(d).getMessage().toString());
        idle(0);
        assertFalse(d.isShowing());
    }

    /**
     * Each back press is expected to show a new ExitDialog as the latest dialog.
     */
    private static ExitDialog back(Pin_Lock_Main_activity a) {
        a.onBackPressed();
        return (ExitDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertShare(Pin_Lock_Main_activity a) {
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside a chooser and is read from EXTRA_INTENT; its text must end
        // with this package's id query.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + a.getPackageName()));
    }

    private static int toggleImage(Pin_Lock_Main_activity a) {
        // Reads which drawable resource the toggle's background was built from, to tell the
        // enabled image from the disabled one.
        return shadowOf(a.findViewById(R.id.lockscreen_toggle).getBackground()).getCreatedFromResId();
    }
}
