// Stand-in for the ad SDK class of the same name. It makes no network calls.
package d2;

/**
 * Interstitial load callback. Exactly one of a and b is called per load.
 */
public abstract class b_2 {

    /**
     * The load failed.
     */
    public void a(q1.l_2 loadError) {
    }

    /**
     * The load succeeded; ad is the loaded d2.a_2.
     */
    public void b(Object ad) {
    }

}
