package com.melnoto.sdk.core;

// supplies the tag used for log messages
public interface LogTagProvider {
    /**
     * The tag that Logger.withTag attaches to each message.
     */
    String getTag();
}
