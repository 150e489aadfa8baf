package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

/**
 * The request headers a tag asks for on its VAST requests.
 */
public final class HeaderMapper implements Function<Tags$GetNativeTagResponse, Map<String, String>> {
    @Override
    public final Map<String, String> apply(Tags$GetNativeTagResponse response) {
        // Protobuf getters give defaults for unset messages, so this yields an empty map, never
        // null.
        return response.getTag().getConfig().getHeaderOverridesMap();
    }
}
