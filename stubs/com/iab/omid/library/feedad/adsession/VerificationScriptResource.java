// Stand-in for the Open Measurement SDK's verification script of a vendor (see Omid).
package com.iab.omid.library.feedad.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    public final String vendorKey;
    public final URL url;
    public final String parameters;

    private VerificationScriptResource(String vendorKey, URL url, String parameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
    }

    /**
     * Nothing is checked here, while the OM SDK throws IllegalArgumentException for an empty
     * vendor key or parameters.
     */
    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL url, String parameters) {
        return new VerificationScriptResource(vendorKey, url, parameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL url) {
        return new VerificationScriptResource(null, url, null);
    }
}
