/*
 * Runnable that clears the target listener's connected and rebinding flags, along with the shared
 * static sRunning flag, when it runs.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

public final class ListenerResetTask implements Runnable {

    public final LockNotificationListening target;

    public ListenerResetTask( LockNotificationListening lockNotificationListening) {

        this.target = lockNotificationListening;
    }

    @Override
    public final void run() {

        target.connected = false;

        LockNotificationListening.sRunning = false;

        target.rebinding = false;
    }
}
