// Stand-in for SmartAdServer's log.
package com.smartadserver.android.library.coresdkdisplay.util.logging;

import android.util.Log;

public class SCSLog {
    private static final SCSLog sharedInstance = new SCSLog();

    public static SCSLog getSharedInstance() {
        return sharedInstance;
    }

    public void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
