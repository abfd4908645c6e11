/*
 * Robolectric tests drive the PIN lock window and the forgot-password screen through their real
 * views. before() resets static flags and saved preferences, open() builds and shows a window, and
 * each test presses buttons, sends broadcasts or idles the main looper, then checks views, started
 * intents and started services. The static helpers share the app field, and page() and
 * window.destroy() need open() to have run first, because they read the window it built. Clock
 * checks accept either the time taken before the view was filled or the time just after, so a
 * minute change during a test does not fail it.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import static org.junit.Assert.*;
import static com.teldevo.secret.lock.screen.keypad.pin.Screens.idle;
import static com.teldevo.secret.lock.screen.keypad.pin.Screens.opens;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec.Pin_ScreenLock_serv;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Lock window, unlock with the PIN, clock and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class Pin_Lock_Starting_WindowTest {
    /**
     * Set by reset(). Static so that the static helpers can write preferences and read started
     * intents and services.
     */
    static Application app;
    /**
     * Controller of the last window built by open(). Each call replaces it, so in a loop only the
     * last window can be destroyed through it.
     */
    ActivityController<Pin_Lock_Starting_Window> window;

    @Before
    public void before() {
        // Runs before every test, so no window, flag or preference from an earlier test leaks into
        // the next one.
        reset();
    }

    /**
     * Clears both screens' static instances and their active flags. Without this, a window left
     * from an earlier test could change how the next one behaves.
     */
    static void reset() {
        app = RuntimeEnvironment.getApplication();
        Pin_Lock_Starting_Window.instance = null;
        Pin_Lock_Forget_Password.instance = null;
        MyApplication.startingWindowActive = MyApplication.forgetPasswordActive = false;
        // Gives every media source a 100 ms length and no preparation delay, so the keypad's key
        // sound can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // commit() writes at once, so the PIN "1234" is present before any activity reads it. The
        // question and answer below are what the forgot-password tests expect.
        app.getSharedPreferences(PreferenceNames.prefName, 0).edit().putString("confirmpassword", "1234").commit();
        app.getSharedPreferences("mypreference", 0).edit()
                .putString("Question", "What is your hobby?").putString("Answer", "Chess").commit();
    }

    /**
     * Writes one value to "SettingPreference". A Boolean goes in with putBoolean and any other
     * value is cast to Integer, so passing a String would throw ClassCastException.
     */
    static void settings(String key, Object value) {
        android.content.SharedPreferences.Editor e = app.getSharedPreferences("SettingPreference", 0).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value); else e.putInt(key, (Integer) value);
        e.commit();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. idle(0) then runs the
     * main-looper tasks already due, without moving the clock.
     */
    Pin_Lock_Starting_Window open() {
        window = Robolectric.buildActivity(Pin_Lock_Starting_Window.class).setup();
        idle(0);
        return window.get();
    }

    /**
     * Reads the pager adapter's own page list. The first test shows that index 0 is the keypad and
     * index 1 is the clock.
     */
    static View page(Pin_Lock_Starting_Window w, int i) {
        return ((Pin_Lock_Starting_Window.LockPagerAdapter) ((ViewPager) w.rootLayout.findViewById(R.id.myViewPager)).getAdapter()).pages.get(i);
    }

    /**
     * Builds the text the clock should show: "hh:mm" in the default locale, then AM/PM in English,
     * then the weekday, day and month. The parts are joined without separators, matching how
     * assertShows joins the three text views.
     */
    static String now() {
        Date d = new Date();
        return new SimpleDateFormat("hh:mm").format(d) + new SimpleDateFormat("a", Locale.ENGLISH).format(d)
                + new SimpleDateFormat("EEEE, d MMMM").format(d);
    }

    /**
     * The shown text must equal before or the current time. When before is "", only the current
     * time can match. All four text views, the slider included, must carry the colour.
     */
    static void assertShows(ClockSliderView c, String before, int colour) {
        String shown = "" + c.timeText.getText() + c.tvam.getText() + c.tvdate.getText();
        assertTrue(shown, shown.equals(before) || shown.equals(now()));
        for (TextView t : new TextView[] {c.timeText, c.tvam, c.tvdate, c.slider}) assertEquals(colour, t.getCurrentTextColor());
    }

    /**
     * Builds the forgot-password screen from the given intent, for example the one the lock window
     * just started.
     */
    static Pin_Lock_Forget_Password forget(Intent intent) {
        return Robolectric.buildActivity(Pin_Lock_Forget_Password.class, intent).setup().get();
    }

    /**
     * Types the answer and presses check. An empty string tests the empty-answer message.
     */
    static void answer(Pin_Lock_Forget_Password f, String answer) {
        ((TextView) f.rootLayout.findViewById(R.id.edit_text)).setText(answer);
        press(f.rootLayout, R.id.check);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the ids in the order given. An id not under root makes findViewById return null and
     * throws.
     */
    static void press(View root, int... ids) {
        for (int id : ids) root.findViewById(id).performClick();
    }

    @Test
    public void showsOverlayWithBackgroundBannerAndPagerOnClock() {
        // Turns the lock on, so the window should start the lock service, which is checked further
        // down.
        settings("ScreenLock_Preference", true);
        Pin_Lock_Starting_Window w = open();
        assertTrue(w.rootLayout.isAttachedToWindow());
        // The root layout is attached as an application-overlay window and not as ordinary
        // activity content.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) w.rootLayout.getLayoutParams()).type);
        assertEquals(R.drawable.lock_bg_1, shadowOf(w.rootLayout.findViewById(R.id.imgBackground).getBackground()).getCreatedFromResId());
        assertTrue(((FrameLayout) w.rootLayout.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // The pager opens on page 1, the clock, so the keypad is one swipe away.
        assertEquals(1, ((ViewPager) w.rootLayout.findViewById(R.id.myViewPager)).getCurrentItem());
        assertTrue(page(w, 1) instanceof ClockSliderView);
        assertTrue(page(w, 0) instanceof PinKeypadView);
        assertEquals(Pin_ScreenLock_serv.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Back must not close the lock window.
        w.onBackPressed();
        assertFalse(w.isFinishing());
        // Only destroying the activity takes the overlay off the screen.
        window.destroy();
        idle(0);
        assertFalse(w.rootLayout.isAttachedToWindow());
    }

    @Test
    public void eachThemeGivesItsBackgroundAndServiceStartsOnlyWhenNeeded() {
        // Indexed by theme minus one: theme 3 reads bg[2] = lock_bg_3. bg[0] is never read,
        // because the loop starts at theme 2.
        int[] bg = {0, R.drawable.lock_bg_2, R.drawable.lock_bg_3, R.drawable.lock_bg_4, R.drawable.lock_bg_5,
                R.drawable.lock_bg_6, R.drawable.lock_bg_7, R.drawable.lock_bg_8, R.drawable.lock_pin_bg_9};
        for (int t = 2; t <= 9; t++) {
            settings("bgtheme", t);
            assertEquals(bg[t - 1], shadowOf(open().rootLayout.findViewById(R.id.imgBackground).getBackground()).getCreatedFromResId());
        }
        // Lock preference still unset, so none of the eight windows started the service.
        assertNull(shadowOf(app).getNextStartedService());
        settings("ScreenLock_Preference", true);
        // Reports the lock service as already running, so opening the window must not start it
        // again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Pin_ScreenLock_serv.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        open();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void savedPinUnlocksWithSound() {
        // With sound on, the last key press must leave the key sound playing.
        settings("sound", true);
        Pin_Lock_Starting_Window w = open();
        PinKeypadView keypad = (PinKeypadView) page(w, 0);
        press(keypad, R.id.one, R.id.two, R.id.three, R.id.four);
        assertTrue(w.isFinishing());
        assertTrue(keypad.keySound.isPlaying());
    }

    @Test
    public void wrongPinClearsCancelErasesLastDigitAndSoundOffUnlocksSilently() {
        Pin_Lock_Starting_Window w = open();
        PinKeypadView keypad = (PinKeypadView) page(w, 0);
        // Five, six, then cancel leaves only "5": cancel removes the last digit.
        press(keypad, R.id.five, R.id.six, R.id.cancel);
        assertEquals("5", text(keypad, R.id.password01));
        assertEquals("", text(keypad, R.id.password02));
        // With 5 still entered, these make the fourth digit: 5678 is wrong, so the message shows
        // and all four fields clear.
        press(keypad, R.id.six, R.id.seven, R.id.eight);
        assertEquals("Pincode not matched", text(keypad, R.id.tv_passcode));
        for (int id : new int[] {R.id.password01, R.id.password02, R.id.password03, R.id.password04}) assertEquals("", text(keypad, id));
        assertFalse(w.isFinishing());
        press(keypad, R.id.one, R.id.two, R.id.three, R.id.four);
        assertTrue(w.isFinishing());
        // The sound preference is unset here, so unlocking plays nothing.
        assertFalse(keypad.keySound.isPlaying());
    }

    @Test
    public void clockShowsNowInWhiteAndRefreshesOnEachTimeTick() {
        String before = now();
        ClockSliderView clock = (ClockSliderView) page(open(), 1);
        assertShows(clock, before, Color.WHITE);
        // Takes the clock off its parent and puts it back, so the time-tick check below also
        // covers a clock that was detached and attached again.
        ViewGroup pager = (ViewGroup) clock.getParent();
        pager.removeView(clock);
        pager.addView(clock);
        // Clears the texts so that only a refresh from the tick can fill them again.
        clock.timeText.setText("");
        clock.tvam.setText("");
        clock.tvdate.setText("");
        before = now();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        assertShows(clock, before, Color.WHITE);
        // After destroy and one more second, no task is left on the main looper:
        // getNextScheduledTaskTime gives ZERO when the queue is empty.
        window.destroy();
        idle(1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // A tick after destroy must no longer reach the clock.
        clock.timeText.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        assertEquals("", clock.timeText.getText().toString());
    }

    @Test
    public void clockUsesSavedColour() {
        // The colour is stored as an int under "datetime".
        settings("datetime", Color.RED);
        ClockSliderView clock = (ClockSliderView) page(open(), 1);
        // before is "", so the text must match the current time.
        assertShows(clock, "", Color.RED);
    }

    @Test
    public void forgetThenRightAnswerInOtherCaseOpensMainAndClosesBoth() {
        Pin_Lock_Starting_Window w = open();
        // The keypad's forget button closes the lock window and starts the forgot-password screen,
        // whose intent is reused below.
        press(page(w, 0), R.id.forget);
        assertTrue(w.isFinishing());
        Pin_Lock_Forget_Password f = forget(shadowOf(app).getNextStartedActivity());
        assertEquals("What is your hobby?", text(f.rootLayout, R.id.question_tv));
        // "cHESS" against the saved "Chess" shows that the answer check ignores case.
        answer(f, "cHESS");
        opens(Pin_Lock_Main_activity.class);
        assertTrue(f.isFinishing());
    }

    @Test
    public void wrongOrEmptyAnswerIsRefusedAndCancelReturnsToLockWindow() {
        // Built from a direct intent, with no lock window opened first.
        Pin_Lock_Forget_Password f = forget(new Intent(app, Pin_Lock_Forget_Password.class));
        TextView message = f.rootLayout.findViewById(R.id.toastv);
        // A wrong answer makes the hidden message view visible with the mismatch text.
        answer(f, "Golf");
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Answer not match", message.getText().toString());
        // An empty answer gets its own message and keeps the screen open.
        answer(f, "");
        assertEquals("Please enter your Answer", message.getText().toString());
        assertFalse(f.isFinishing());
        // Cancel goes back to the lock window and closes this screen.
        press(f.rootLayout, R.id.cancel);
        opens(Pin_Lock_Starting_Window.class);
        assertTrue(f.isFinishing());
    }
}
