// Stand-in for the consent SDK class of the same name. It makes no network calls.
package o3;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Consent information.
 */
public final class c_2 {

    /**
     * Requests a consent update. There is no server and consent is not required, so onSuccess
     * runs at once, on the calling thread.
     */
    public void b(Activity activity, d_2 params, Runnable onSuccess, Consumer<e_2> onFailure) {
        onSuccess.run();
    }

    /**
     * Consent is never required here, so ads may always be requested.
     */
    public boolean a() {
        return true;
    }

}
