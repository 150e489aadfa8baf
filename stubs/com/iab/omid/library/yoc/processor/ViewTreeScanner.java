// Stand-in for the OM SDK's (partner build) view tree scanner, which walks an ad's view tree.
package com.iab.omid.library.yoc.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeScanner {
    void traverse(View targetView, JSONObject adSessionRootObject, ViewHandler viewHandler, boolean isRootView,
                  boolean hasWindowFocus);

    JSONObject getBounds(View view);
}
