// Stand-in for the OM SDK's (partner build) JSON helpers: a view's bounds, given in pixels, as
// {x, y, width, height} in dp.
package com.iab.omid.library.yoc.utils;

import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject createViewBounds(int x, int y, int width, int height) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x / density);
            bounds.put("y", y / density);
            bounds.put("width", width / density);
            bounds.put("height", height / density);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bounds;
    }
}
