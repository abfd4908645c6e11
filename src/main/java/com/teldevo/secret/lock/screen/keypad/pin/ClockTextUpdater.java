/*
 * Writes the moment of each update call into the three views it was given, building fresh
 * formatters every time.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the current time (12-hour hours:minutes), AM/PM and date into the three clock views.
 */
public class ClockTextUpdater {

    private final TextView time;
    private final TextView am;
    private final TextView date;

    public ClockTextUpdater(TextView time, TextView am, TextView date) {
        this.time = time;
        this.am = am;
        this.date = date;
    }

    public void update() {
        Date now = new Date();
        time.setText(new SimpleDateFormat("hh:mm", Locale.getDefault()).format(now));
        // The marker uses an English locale whatever the device language, while time and date
        // follow the default locale. At 14:05 the time view shows 02:05 and the marker PM, and the
        // date view shows weekday, day number and full month name.
        am.setText(new SimpleDateFormat("a", Locale.ENGLISH).format(now));
        date.setText(new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(now));
    }
}
