/*
 * Adds no members of its own and only inherits protobuf's MessageLiteOrBuilder.
 */
package com.zalnenor.android.min;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserSyncOrBuilder extends MessageLiteOrBuilder {
}
