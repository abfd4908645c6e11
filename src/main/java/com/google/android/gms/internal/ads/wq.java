package com.google.android.gms.internal.ads;

/**
 * Receives active-view events.
 */
public interface wq {
    void q0(vq event);
}
