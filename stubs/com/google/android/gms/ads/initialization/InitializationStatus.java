// Stand-in for the ad SDK class of the same name. It makes no network calls.
package com.google.android.gms.ads.initialization;

/**
 * Initialisation status. It carries nothing.
 */
public final class InitializationStatus {
}
