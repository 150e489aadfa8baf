/*
 * Supplies the USERAGENT macro by asking the provider on each call of getValue; no value is stored
 * here.
 */
package com.zalnenor.android.min;

/**
 * The user agent of the SDK's requests.
 */
public final class UserAgentMacro implements Macro {
    public final Provider<String> userAgent;

    public UserAgentMacro(Provider<String> userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public final String getName() {
        return "USERAGENT";
    }

    @Override
    public final String getValue() {
        return userAgent.get();
    }
}
