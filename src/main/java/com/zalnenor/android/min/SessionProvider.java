package com.zalnenor.android.min;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * Gives a value that a server call makes, with the failures of such a call.
 */
public interface SessionProvider<T> {
    /**
     * Callers must handle each of the four checked failures a server call brings.
     */
    T get() throws NetworkException, ApiException, UnsupportedEncodingException, JSONException;
}
