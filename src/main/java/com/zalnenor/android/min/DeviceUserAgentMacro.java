/*
 * Asks the provider again on every getValue call, so the user agent is read when the macro is
 * expanded, not when it is built.
 */
package com.zalnenor.android.min;

/**
 * The device's user agent, VAST's [DEVICEUA].
 */
public final class DeviceUserAgentMacro implements Macro {
    public final Provider<String> userAgent;

    public DeviceUserAgentMacro(Provider<String> userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public final String getName() {
        return "DEVICEUA";
    }

    @Override
    public final String getValue() {
        return userAgent.get();
    }
}
