// Stand-in for SmartAdServer's remote log node.
package com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node;

import org.json.JSONObject;

public abstract class SCSLogNode {
    public abstract String getName();

    public abstract JSONObject getJSONObject();
}
