/*
 * Drives l11 with a list as its executor, so queued work runs only when run() drains it. Its JSON
 * builder records the z01 state it gets and throws when broken is set, and its clock reads the now
 * field. The tests expect pushes only between b and a and only once a view has been given through
 * e. A failed JSON build must be logged instead.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.*;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class l11Test {
    final List<Runnable> queued = new ArrayList<>();
    final List<String> sent = new ArrayList<>();
    z01 last;
    long now = 100;
    boolean broken;
    final l11 view = new l11(queued::add, s -> {
        if (broken) throw new JSONException("bad");
        last = s;
        return new JSONObject().put("on", s.a);
    }, () -> now);

    void run() {
        queued.forEach(Runnable::run);
        queued.clear();
    }

    @Test
    public void eventsBetweenBAndAArePushedOnExecutor() {
        view.e((f, d) -> sent.add(f + d));
        view.b();
        view.q0(new vq(true));
        assertTrue(sent.isEmpty());
        run();
        // b itself queues one push with on false, and the event queues a second with on true;
        // nothing reaches the view until the queue runs.
        assertEquals(List.of("AFMA_updateActiveView{\"on\":false}", "AFMA_updateActiveView{\"on\":true}"), sent);
    }

    @Test
    public void q0RecordsEventVisibilityAndTime() {
        view.b();
        vq event = new vq(true);
        view.d(true);
        now = 5;
        view.q0(event);
        // After d(true) the recorded flag is false even though the event says true; after d(false)
        // it is true.
        assertFalse(last.a);
        // The time comes from the clock when q0 runs, so setting now to 5 just before shows up as
        // 5.
        assertEquals(5, last.d);
        assertSame(event, last.f);
        view.d(false);
        view.q0(event);
        assertTrue(last.a);
    }

    @Test
    public void nothingSentWithoutViewOrOutsideBToA() {
        view.b();
        view.q0(new vq(true));
        // With no view set through e, q0 queues nothing at all.
        assertTrue(queued.isEmpty());
        view.e((f, d) -> sent.add(f));
        // After a, events are ignored even though a view is now set.
        view.a();
        view.q0(new vq(true));
        run();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void jsonExceptionIsLogged() {
        broken = true;
        view.e((f, d) -> sent.add(f));
        view.b();
        view.q0(new vq(true));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Ads").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Failed to call video active view js", item.msg);
        assertTrue(item.throwable instanceof JSONException);
        // When the build throws, the error is logged under the Ads tag with the exception
        // attached, and no push is queued.
        assertTrue(queued.isEmpty());
    }
}
