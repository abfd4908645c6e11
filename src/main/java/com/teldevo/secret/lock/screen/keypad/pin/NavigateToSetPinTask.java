/*
 * Runnable that, when mode is nonzero, opens Pin_Lock_Setpincode from the target activity and
 * finishes that activity; mode 0 does nothing.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.content.Intent;

public final class NavigateToSetPinTask implements Runnable {


    public final int mode;

    public final Object target;


    public NavigateToSetPinTask( int mode, Object target) {

        this.mode = mode;

        this.target = target;

    }



    @Override
    public final void run() {
        if (this.mode != 0) {

            // Whenever mode is nonzero, target must be a Pin_Lock_Main_activity, or this cast
            // throws ClassCastException.
            Pin_Lock_Main_activity activity = (Pin_Lock_Main_activity) this.target;


            activity.startActivity(new Intent(activity, Pin_Lock_Setpincode.class));

            activity.finish();
            return;
        }

    }
}
