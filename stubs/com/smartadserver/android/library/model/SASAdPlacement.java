// Stand-in for SmartAdServer's ad placement.
package com.smartadserver.android.library.model;

public class SASAdPlacement {
    private final long siteId;
    private final String pageId;
    private final long formatId;
    private final String keywordTargeting;
    private final String supplyChainObject;

    public SASAdPlacement(long siteId, String pageId, long formatId, String keywordTargeting, String supplyChainObject) {
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.keywordTargeting = keywordTargeting;
        this.supplyChainObject = supplyChainObject;
    }

    /**
     * Whether the placement names a site, a page and a format.
     */
    public boolean isComplete() {
        return siteId > 0 && pageId != null && !pageId.isEmpty() && formatId > 0;
    }
}
