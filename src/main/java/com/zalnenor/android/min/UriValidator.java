package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;

/**
 * Checks a VAST request URI against the tag's request white- and blacklist.
 */
public final class UriValidator {
    public static boolean isValid(URI uri, Tags$GetNativeTagResponse response) {
        final String url = uri.toString();
        // Both checks must pass: an empty whitelist admits any URI, but a blacklist hit rejects
        // even a whitelisted one.
        return UrlMatcher.matchesAny(url, response.getTag().getConfig().getVastRequestWhitelistList())
                && UrlMatcher.isNotBlacklisted(url, response.getTag().getConfig().getVastRequestBlacklistList());
    }
}
