package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class l11 implements wq {
    private final w01 e;
    private final Executor d;
    private final time.Clock f;
    private final z01 i = new z01();
    private sq0 c;
    private boolean g = false;
    private boolean h = false;

    public l11(Executor executor, w01 jsonBuilder, time.Clock clock) {
        this.d = executor;
        this.e = jsonBuilder;
        this.f = clock;
    }

    /**
     * Sends the current state as JSON to the attached web view on the executor. JSON failures are
     * logged, not thrown.
     */
    private final void f() {
        try {
            final JSONObject object = this.e.a(i);
            if (this.c != null) {
                d.execute(() -> c.w0("AFMA_updateActiveView", object));
            }
        } catch (JSONException exception) {
            util.Logger.logError("Failed to call video active view js", exception);
        }

    }

    public final void a() {
        this.g = false;
    }

    public final void b() {
        this.g = true;
        f();
    }

    public final void d(boolean disabled) {
        this.h = disabled;
    }

    public final void e(sq0 webView) {
        this.c = webView;
    }

    @Override
    public final void q0(vq event) {
        // While d(true) is in effect, false is reported whatever the event says.
        this.i.a = this.h ? false : event.j;
        this.i.d = this.f.now();
        this.i.f = event;
        // The update is pushed only after b() and before a(). Otherwise the state is just
        // recorded.
        if (this.g) {
            f();
        }
    }
}
