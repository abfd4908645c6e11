/*
 * Each ACTION_TIME_TICK, which the system sends once a minute, goes to one ClockTextUpdater built
 * over the three views at construction.
 */
package clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.teldevo.secret.lock.screen.keypad.pin.ClockTextUpdater;

/**
 * Refreshes the time, AM/PM and date views on each ACTION_TIME_TICK.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    private final ClockTextUpdater updater;

    public TimeTickReceiver(TextView time, TextView am, TextView date) {
        this.updater = new ClockTextUpdater(time, am, date);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The updater reads the clock anew on each call, so every tick shows the real current
        // time.
        updater.update();
    }
}
