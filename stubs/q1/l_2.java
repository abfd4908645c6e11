// Stand-in for the ad SDK class of the same name. It makes no network calls.
package q1;

/**
 * Load error with a code and a message.
 */
public final class l_2 {

    private final int code;
    private final String message;

    public l_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
