package com.zalnenor.android.min;

/**
 * A step that each request passes before it is sent, and each response after it arrives.
 */
public interface Middleware {
    /**
     * Returns the request to pass on, which may be the given one or a new one.
     */
    HttpRequest apply(HttpRequest request) throws Exception;

    HttpResponse apply(HttpResponse response) throws Exception;
}
