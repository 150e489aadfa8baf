package com.zalnenor.android.min;

import java.net.URI;

/**
 * The URI of the media file played, VAST's [ASSETURI].
 */
public final class AssetUriMacro implements Macro {
    public final URI uri;

    public AssetUriMacro(URI uri) {
        this.uri = uri;
    }

    @Override
    public final String getName() {
        return "ASSETURI";
    }

    @Override
    public final String getValue() {
        // A null URI gives no value rather than the string "null".
        return uri == null ? null : uri.toString();
    }
}
