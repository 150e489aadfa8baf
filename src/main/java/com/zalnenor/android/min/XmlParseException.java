package com.zalnenor.android.min;

/**
 * The XML of a VAST document could not be evaluated.
 */
public final class XmlParseException extends VastParseException {
    public XmlParseException(Throwable cause) {
        // Fixed message; the XML failure itself is the cause, with code 100.
        super("XML parsing failed", cause);
    }
}
