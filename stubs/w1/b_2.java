// Stand-in for the ad SDK class of the same name. It makes no network calls.
package w1;

/**
 * Initialisation status. It carries nothing.
 */
public final class b_2 {
}
