/*
 * Records video view events into a shared z01 state and pushes JSON snapshots of that state to a
 * web view. q0 copies the event, the clock time and the event's j flag into the state; d forces
 * that flag to false while set. After b, each event and the b call itself serialize the state
 * through w01 and post an AFMA_updateActiveView call on the executor; a stops these pushes, and e
 * sets the target web view.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class l11 implements wq {
    private final w01 jsonBuilder;
    private final Executor executor;
    private final time.Clock clock;
    private final z01 state = new z01();
    private sq0 webView;
    private boolean started = false;
    private boolean disabled = false;

    public l11(Executor executor, w01 jsonBuilder, time.Clock clock) {
        this.executor = executor;
        this.jsonBuilder = jsonBuilder;
        this.clock = clock;
    }

    private final void sendUpdate() {
        try {
            final JSONObject object = this.jsonBuilder.a(state);
            if (this.webView != null) {
                // The JSON is built on the calling thread and only the web-view call runs on the
                // executor; with no web view set, the snapshot is dropped.
                executor.execute(() -> webView.w0("AFMA_updateActiveView", object));
            }
        } catch (JSONException exception) {
            // A serialization failure is only logged, and no update is sent for that event.
            util.Logger.logError("Failed to call video active view js", exception);
        }

    }

    public final void a() {
        this.started = false;
    }

    public final void b() {
        this.started = true;
        sendUpdate();
    }

    public final void d(boolean disabled) {
        this.disabled = disabled;
    }

    public final void e(sq0 webView) {
        this.webView = webView;
    }

    @Override
    public final void q0(vq event) {
        // While disabled is set, the stored flag is false whatever the event says.
        this.state.a = this.disabled ? false : event.j;
        this.state.d = this.clock.now();
        this.state.f = event;
        if (this.started) {
            sendUpdate();
        }
    }
}
