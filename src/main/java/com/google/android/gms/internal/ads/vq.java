package com.google.android.gms.internal.ads;

/**
 * An active-view event. j tells whether the view is active.
 */
public final class vq {
    public final boolean j;

    public vq(boolean j) {
        this.j = j;
    }
}
