// Stand-in for Google Play services, which no registry here serves: the result code of its
// availability check.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
