package com.zalnenor.android.min;

/**
 * What every request of the SDK carries: the device's user agent, when it has one.
 */
public final class DefaultMiddleware implements Middleware {
    @Override
    public HttpRequest apply(HttpRequest request) {
        // The http.agent system property, which may be unset.
        final String userAgent = System.getProperty("http.agent");
        // A User-Agent the caller already set is kept and never replaced.
        if (userAgent != null && request.headers.getFirst("User-Agent") == null) {
            request.headers.add("User-Agent", userAgent);
        }
        return request;
    }

    @Override
    public HttpResponse apply(HttpResponse response) {
        return response;
    }
}
