// Stand-in for the ad SDK class of the same name. It makes no network calls.
package q1;

/**
 * Load error. It carries nothing.
 */
public final class l_2 {
}
