/*
 * The two HTTP methods an HttpRequest can carry.
 */
package com.zalnenor.android.min;

public enum HttpMethod {
    GET,
    POST
}
