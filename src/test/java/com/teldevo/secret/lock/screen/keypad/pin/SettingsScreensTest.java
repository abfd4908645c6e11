/*
 * Robolectric tests of the setup screens: PIN creation, security question, wallpaper theme and
 * clock colour. Each test drives a screen through clicks and checks what it saved to shared
 * preferences, what it started and how the lock window or clock then uses the saved value. The
 * colour tests also check that the colour screen leaves no looper task behind once destroyed.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static com.teldevo.secret.lock.screen.keypad.pin.R.id.*;
import static com.teldevo.secret.lock.screen.keypad.pin.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec.Pin_ScreenLock_serv;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Returns null while no PIN has been confirmed.
     */
    private static String savedPin() {
        return app().getSharedPreferences("sharePreference", 0).getString("confirmpassword", null);
    }

    /** A PIN confirmed with the same digits is saved and the security question opens. */
    @Test
    public void setPinSavesConfirmedPin() {
        Activity a = start(Pin_Lock_Setpincode.class);
        // Each PIN is entered and then confirmed with ok: 1234 first, then 1234 again to confirm.
        click(a, one, two, three, four, ok, one, two, three, four, ok);
        assertEquals("1234", savedPin());
        opens(Pin_Lock_Default_code.class);
        assertTrue(a.isFinishing());
    }

    /** OK needs 4 digits; cancel removes the last; a mismatch keeps the first PIN. */
    @Test
    public void setPinRefusesShortAndUnequalEntries() {
        Activity a = start(Pin_Lock_Setpincode.class);
        TextView title = a.findViewById(password_title);
        // Ok with three digits is refused and the title stays unchanged. Cancel then removes the
        // 3, leaving "1" and "2".
        click(a, one, two, three, ok, cancel);
        assertEquals("Create New Pincode", title.getText().toString());
        assertEquals("2", ((TextView) a.findViewById(password02)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(password03)).getText().toString());
        // Three and four complete 1234 as the first PIN. The confirmation 5678 does not match, so
        // nothing is saved.
        click(a, three, four, ok, five, six, seven, eight, ok);
        assertEquals("Pincode not matched", title.getText().toString());
        assertNull(savedPin());
        // Confirming 1234 again succeeds, so the first PIN was kept after the mismatch.
        click(a, one, two, three, four, ok);
        assertEquals("1234", savedPin());
    }

    /** An empty answer is refused; an answer is saved and the lock turned on. */
    @Test
    public void securityQuestionSavesAnswerAndStartsLock() {
        Activity a = start(Pin_Lock_Default_code.class);
        SharedPreferences p = a.getSharedPreferences("mypreference", 0);
        // An empty answer shows a toast, saves nothing and opens nothing.
        click(a, submit);
        assertEquals("write answer", ShadowToast.getTextOfLatestToast());
        assertNull(p.getString("Answer", null));
        assertNull(nextIntent());

        ((Spinner) a.findViewById(spinner1)).setSelection(2);
        // Lets the spinner's selection callback run before submit.
        idle(0);
        ((EditText) a.findViewById(edit_text)).setText("Rome");
        click(a, submit);
        assertEquals("What is your favourite city?", p.getString("Question", null));
        assertEquals("Rome", p.getString("Answer", null));
        // Saving an answer also turns the lock on and starts the lock service.
        assertTrue(settings().getBoolean("ScreenLock_Preference", false));
        assertEquals(Pin_ScreenLock_serv.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        opens(Pin_Lock_Main_activity.class);
    }

    /** A theme tap saves bgtheme and closes; the lock window then shows it. */
    @Test
    public void themeTapSetsLockWindowBackground() {
        Activity a = start(Pin_Lock_Wallpaper_Theme_Activity.class);
        click(a, theme3);
        assertEquals(3, settings().getInt("bgtheme", 0));
        assertTrue(a.isFinishing());
        // Gives media sources default info, so the window's sounds can be set up under create().
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // create() alone is enough here: the background is read right after creation.
        Pin_Lock_Starting_Window w = Robolectric.buildActivity(Pin_Lock_Starting_Window.class).create().get();
        assertEquals(R.drawable.lock_bg_3, shadowOf(w.background.getBackground()).getCreatedFromResId());
    }

    /** The colour dialog's OK saves datetime, colours the preview, and the clock uses it. */
    @Test
    public void colourOkSavesColourForPreviewAndClock() {
        Pin_Lock_Screen_Color_Picker a = start(Pin_Lock_Screen_Color_Picker.class);
        click(a, colorlayout);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        idle(0);
        View square = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the right edge, half-way down the saturation and brightness square, picks a
        // colour that is not white.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), square.getHeight() / 2f, 0));
        int colour = ((ColorDrawable) d.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor).getBackground()).getColor();
        assertNotEquals(Color.WHITE, colour);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The default 1 cannot equal the chosen colour, so a missing save fails.
        assertEquals(colour, settings().getInt("datetime", 1));
        assertEquals(colour, a.timeView.getCurrentTextColor());
        // A new clock view reads the saved colour when it is built.
        assertEquals(colour, new ClockSliderView(a).timeText.getCurrentTextColor());
    }

    /** Closing the colour screen ends its once-a-second clock updates. */
    @Test
    public void closedColourScreenStopsClockUpdates() {
        // Builds the colour screen and destroys it at once, then checks that no repeating clock
        // update is still queued.
        Robolectric.buildActivity(Pin_Lock_Screen_Color_Picker.class).setup().destroy();
        idle(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
