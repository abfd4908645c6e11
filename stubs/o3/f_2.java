// Stand-in for the consent SDK class of the same name. It makes no network calls.
package o3;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/**
 * Consent entry point.
 */
public final class f_2 {

    public static c_2 a(Context context) {
        return new c_2();
    }

    /**
     * Shows the consent form if one is required. None is, so listener gets null at once.
     */
    public static void b(Activity activity, Consumer<e_2> listener) {
        listener.accept(null);
    }

}
