package com.zalnenor.android.min;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of the request in ISO 8601 with milliseconds and offset, VAST's [TIMESTAMP].
 */
public final class TimestampMacro implements Macro {
    @Override
    public final String getName() {
        return "TIMESTAMP";
    }

    @Override
    public final String getValue() {
        // A new formatter each call, as SimpleDateFormat keeps state; the device's time zone sets
        // the offset.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US).format(new Date());
    }
}
