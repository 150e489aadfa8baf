// Stand-in for the Open Measurement SDK's context of a native ad session (see Omid).
package com.iab.omid.library.feedad.adsession;

import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final String omidJs;
    public final List<VerificationScriptResource> resources;
    public final String contentUrl;

    private AdSessionContext(Partner partner, String omidJs, List<VerificationScriptResource> resources, String contentUrl) {
        this.partner = partner;
        this.omidJs = omidJs;
        this.resources = resources;
        this.contentUrl = contentUrl;
    }

    /**
     * @throws IllegalArgumentException without a partner, the OM script or a verification script
     */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJs,
            List<VerificationScriptResource> resources, String contentUrl) {
        if (partner == null || omidJs == null || omidJs.isEmpty() || resources == null || resources.isEmpty()) {
            throw new IllegalArgumentException("partner, OM script and verification scripts are required");
        }
        return new AdSessionContext(partner, omidJs, resources, contentUrl);
    }
}
