package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf lite read interface shared by the TagConfig message and its builder.
 */
public interface TagConfigOrBuilder extends MessageLiteOrBuilder {
}
