// Stand-in for the consent SDK class of the same name. It makes no network calls.
package o3;

/**
 * Consent form error: a() is the code, b() the message.
 */
public final class e_2 {

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }

}
