package com.google.android.gms.internal.ads;

/**
 * Last recorded active-view state: a is the active flag, d the time from the clock, f the event.
 */
public final class z01 {
    public boolean a;
    public long d;
    public vq f;
}
