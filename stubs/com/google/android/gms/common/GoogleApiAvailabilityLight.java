// Stand-in for Google Play services' light availability check, which no registry here serves: the
// services count as present on every device, as in GoogleApiAvailability.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailabilityLight {
    private static final GoogleApiAvailabilityLight instance = new GoogleApiAvailabilityLight();

    public static GoogleApiAvailabilityLight getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
