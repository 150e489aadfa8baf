// Stand-in for the Smaato SDK: its version only.
package com.smaato.sdk.core;

public class SmaatoSdk {
    public static String getVersion() {
        return "22.7.0";
    }
}
