// Stand-in for Prebid Mobile's settings: the account and the Prebid server to ask for demand.
package org.prebid.mobile;

public class PrebidMobile {
    private static String accountId = "";
    private static Host host;
    private static int timeoutMillis = 2000;

    public static void setPrebidServerAccountId(String id) {
        accountId = id;
    }

    public static String getPrebidServerAccountId() {
        return accountId;
    }

    public static void setPrebidServerHost(Host serverHost) {
        host = serverHost;
    }

    public static Host getPrebidServerHost() {
        return host;
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }
}
