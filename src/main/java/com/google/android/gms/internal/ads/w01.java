package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON sent to the web view from the recorded state.
 */
public interface w01 {
    JSONObject a(z01 state) throws JSONException;
}
