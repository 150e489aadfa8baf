package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.Partner;

/**
 * The Open Measurement service script, and the partner it measures for.
 */
public final class OmidScript {
    public final String js;
    /**
     * Given together with js to every OM native session context made from this script.
     */
    public final Partner partner;

    public OmidScript(String js, Partner partner) {
        this.js = js;
        this.partner = partner;
    }
}
