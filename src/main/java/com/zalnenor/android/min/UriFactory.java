package com.zalnenor.android.min;

import java.net.URI;

/**
 * Addresses of the SDK's API. The base address is a setting, the Java system property
 * {@code feedad.apiUrl}; its default is a placeholder that reaches no server.
 */
public final class UriFactory {
    private UriFactory() {
    }

    /**
     * The API address of the path, such as "1/native/tags".
     */
    public static URI forPath(String path) {
        String base = System.getProperty("feedad.apiUrl", "https://api.example/");
        // The trailing slash matters: resolve replaces the base's last path segment, so ".../v2"
        // with "x" would give ".../x", not ".../v2/x".
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return URI.create(base).resolve(path);
    }
}
