// Stand-in for Prebid Mobile's demand fetch results.
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS, INVALID_ACCOUNT_ID, INVALID_CONFIG_ID, INVALID_HOST_URL, NETWORK_ERROR, NO_BIDS, TIMEOUT
}
