package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf lite read interface shared by the ErrorCause message and its builder.
 */
public interface ErrorCauseOrBuilder extends MessageLiteOrBuilder {
}
