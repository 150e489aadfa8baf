// Stand-in for Prebid Mobile's Prebid server address.
package org.prebid.mobile;

public class Host {
    private final String url;

    private Host(String url) {
        this.url = url;
    }

    public static Host createCustomHost(String url) {
        return new Host(url);
    }

    public String getHostUrl() {
        return url;
    }
}
