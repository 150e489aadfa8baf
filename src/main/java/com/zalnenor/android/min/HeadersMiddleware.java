/*
 * Puts a fixed set of headers on each outgoing request and passes responses through.
 */
package com.zalnenor.android.min;

import java.util.Map;

/**
 * Adds the given headers to each request.
 */
public final class HeadersMiddleware implements Middleware {
    public final Map<String, String> headers;

    public HeadersMiddleware(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public HttpRequest apply(HttpRequest request) {
        // Headers are added, not replaced, so a name the request already has gets a second value.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.headers.add(header.getKey(), header.getValue());
        }
        return request;
    }

    @Override
    public HttpResponse apply(HttpResponse response) {
        // Responses pass through unchanged.
        return response;
    }
}
