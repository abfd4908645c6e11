package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * Web view that runs a named JavaScript function with JSON data.
 */
public interface sq0 {
    void w0(String function, JSONObject data);
}
