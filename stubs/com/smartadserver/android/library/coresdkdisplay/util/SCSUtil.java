// Stand-in for SmartAdServer's utilities: a map as a JSON object with its keys in sorted order.
package com.smartadserver.android.library.coresdkdisplay.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class SCSUtil {
    public static JSONObject mapToSortedJSONObject(Map<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
