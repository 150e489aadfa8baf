// Stand-in for the OM SDK's (partner build) handler of each view a scanner visits.
package com.iab.omid.library.yoc.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewHandler {
    void handle(View view, ViewTreeScanner scanner, JSONObject adSessionRootObject, boolean hasWindowFocus);
}
