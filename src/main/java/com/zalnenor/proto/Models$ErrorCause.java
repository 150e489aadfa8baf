package com.zalnenor.proto;

import com.zalnenor.android.min.ErrorCauseOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public  final class Models$ErrorCause extends
    GeneratedMessageLite<
        Models$ErrorCause, Models$ErrorCause.ErrorCauseBuilder>
    implements ErrorCauseOrBuilder {
  private Models$ErrorCause() {
    message_ = "";
    raw_ = "";
  }
  public static final int MESSAGE_FIELD_NUMBER = 1;
  private String message_;
  /**
   * <code>string message = 1;</code>
   * @return The message.
   */
  public String getMessage() {
    return message_;
  }
  /**
   * <code>string message = 1;</code>
   * @return The bytes for message.
   */
  public ByteString
      getMessageBytes() {
    return ByteString.copyFromUtf8(message_);
  }
  /**
   * <code>string message = 1;</code>
   * @param value The message to set.
   */
  private void setMessage(
      String value) {
    Class<?> valueClass = value.getClass();
  
    message_ = value;
  }
  /**
   * <code>string message = 1;</code>
   */
  private void clearMessage() {

    message_ = getDefaultInstance().getMessage();
  }
  /**
   * <code>string message = 1;</code>
   * @param value The bytes for message to set.
   */
  private void setMessageBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    message_ = value.toStringUtf8();

  }

  public static final int RAW_FIELD_NUMBER = 2;
  private String raw_;
  /**
   * <code>string raw = 2;</code>
   * @return The raw.
   */
  public String getRaw() {
    return raw_;
  }
  /**
   * <code>string raw = 2;</code>
   * @return The bytes for raw.
   */
  public ByteString
      getRawBytes() {
    return ByteString.copyFromUtf8(raw_);
  }
  /**
   * <code>string raw = 2;</code>
   * @param value The raw to set.
   */
  private void setRaw(
      String value) {
    Class<?> valueClass = value.getClass();
  
    raw_ = value;
  }
  /**
   * <code>string raw = 2;</code>
   */
  private void clearRaw() {

    raw_ = getDefaultInstance().getRaw();
  }
  /**
   * <code>string raw = 2;</code>
   * @param value The bytes for raw to set.
   */
  private void setRawBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    raw_ = value.toStringUtf8();

  }

  public static Models$ErrorCause parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$ErrorCause parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$ErrorCause parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Models$ErrorCause parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$ErrorCause parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static Models$ErrorCause parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$ErrorCause parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Models$ErrorCause parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$ErrorCause parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Models$ErrorCause parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$ErrorCause parseFrom(CodedInputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Models$ErrorCause parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ErrorCauseBuilder newBuilder() {
    return (ErrorCauseBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static ErrorCauseBuilder newBuilder(Models$ErrorCause prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class ErrorCauseBuilder extends
      GeneratedMessageLite.Builder<
        Models$ErrorCause, ErrorCauseBuilder>
      implements ErrorCauseOrBuilder {
    public ErrorCauseBuilder(int i) {
      this();
    }

    /**
     * <code>string message = 1;</code>
     * @param value The message to set.
     * @return This builder for chaining.
     */
    public final ErrorCauseBuilder setMessage(
        String value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
    }

    /**
     * <code>string raw = 2;</code>
     * @param value The raw to set.
     * @return This builder for chaining.
     */
    public final ErrorCauseBuilder setRaw(
        String value) {
      copyOnWrite();
      instance.setRaw(value);
      return this;
    }

    public ErrorCauseBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$ErrorCause();
      }
      case NEW_BUILDER: {
        return new ErrorCauseBuilder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "message_",
            "raw_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Models$ErrorCause> parser = PARSER;
        if (parser == null) {
          synchronized (Models$ErrorCause.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$ErrorCause>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final Models$ErrorCause DEFAULT_INSTANCE;
  static {
    Models$ErrorCause defaultInstance = new Models$ErrorCause();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Models$ErrorCause.class, defaultInstance);
  }

  public static Models$ErrorCause getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Models$ErrorCause> PARSER;

  public static Parser<Models$ErrorCause> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
