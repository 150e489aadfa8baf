package com.zalnenor.android.min;

import java.net.URI;

/**
 * An HTTP response with the request it answers: {@link #uri} is where it came from after
 * redirects, {@link #requestUri} what was asked.
 */
public final class HttpResponse {
    public final int statusCode;
    /**
     * Held as given, not copied.
     */
    public final byte[] body;
    public final URI uri;
    public final URI requestUri;
    public final HttpHeaders headers;
    /**
     * What was sent, kept beside what came back.
     */
    public final HttpHeaders requestHeaders;

    public HttpResponse(int statusCode, byte[] body, URI uri, URI requestUri, HttpHeaders headers, HttpHeaders requestHeaders) {
        this.statusCode = statusCode;
        this.body = body;
        this.uri = uri;
        this.requestUri = requestUri;
        this.headers = headers;
        this.requestHeaders = requestHeaders;
    }
}
