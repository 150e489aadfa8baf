/*
 * Protobuf read interface extending MessageLiteOrBuilder with no members of its own.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

public interface NativeTagOrBuilder extends MessageLiteOrBuilder {
}
