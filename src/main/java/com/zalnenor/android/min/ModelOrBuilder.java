/*
 * Marker interface that adds no members to protobuf's MessageLiteOrBuilder.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ModelOrBuilder extends MessageLiteOrBuilder {
}
