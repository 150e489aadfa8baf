package com.zalnenor.android.min;

/**
 * A VAST document or one of its values could not be parsed (VAST error 100).
 */
public class VastParseException extends VastException {
    public VastParseException(String message, Throwable cause) {
        // Always VAST code 100, including for subclasses such as XmlParseException.
        super(message, cause, 100);
    }
}
