package com.zalnenor.android.min;

import java.net.URI;

/**
 * An HTTP request as the middlewares see it before it is sent.
 */
public final class HttpRequest {
    public final HttpMethod method;
    public final URI uri;
    /**
     * The array is held as given, not copied; changing it afterwards changes the request.
     */
    public final byte[] body;
    public final HttpHeaders headers;

    /**
     * Null headers are no headers.
     */
    public HttpRequest(HttpMethod method, URI uri, byte[] body, HttpHeaders headers) {
        this.method = method;
        this.uri = uri;
        this.body = body;
        this.headers = headers == null ? new HttpHeaders() : headers;
    }
}
