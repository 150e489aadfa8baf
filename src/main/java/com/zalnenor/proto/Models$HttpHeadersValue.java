package com.zalnenor.proto;

/**
 * The values of one HTTP header (models.proto, beside this file).
 */
public  final class Models$HttpHeadersValue extends
    com.google.protobuf.GeneratedMessageLite<
        Models$HttpHeadersValue, Models$HttpHeadersValue.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Models$HttpHeadersValue() {
    values_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
  public static final int VALUES_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> values_;
  public java.util.List<java.lang.String> getValuesList() {
    return values_;
  }
  public int getValuesCount() {
    return values_.size();
  }
  public java.lang.String getValues(int index) {
    return values_.get(index);
  }
  public com.google.protobuf.ByteString
      getValuesBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        values_.get(index));
  }
  private void ensureValuesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        values_;  if (!tmp.isModifiable()) {
      values_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setValues(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureValuesIsMutable();
    values_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addValues(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureValuesIsMutable();
    values_.add(value);
  }
    private void addAllValues(
      java.lang.Iterable<java.lang.String> values) {
    ensureValuesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, values_);
  }
    private void clearValues() {
    values_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addValuesBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureValuesIsMutable();
    values_.add(value.toStringUtf8());
  }

  public static Models$HttpHeadersValue parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$HttpHeadersValue parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$HttpHeadersValue parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$HttpHeadersValue parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$HttpHeadersValue parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$HttpHeadersValue parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$HttpHeadersValue parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$HttpHeadersValue parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$HttpHeadersValue parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$HttpHeadersValue parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$HttpHeadersValue parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$HttpHeadersValue parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Models$HttpHeadersValue prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Models$HttpHeadersValue, Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using Models$HttpHeadersValue.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public java.util.List<java.lang.String>
        getValuesList() {
      return java.util.Collections.unmodifiableList(
          instance.getValuesList());
    }
    public int getValuesCount() {
      return instance.getValuesCount();
    }
    public java.lang.String getValues(int index) {
      return instance.getValues(index);
    }
    public com.google.protobuf.ByteString
        getValuesBytes(int index) {
      return instance.getValuesBytes(index);
    }
        public Builder setValues(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setValues(index, value);
      return this;
    }
        public Builder addValues(
        java.lang.String value) {
      copyOnWrite();
      instance.addValues(value);
      return this;
    }
        public Builder addAllValues(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllValues(values);
      return this;
    }
        public Builder clearValues() {
      copyOnWrite();
      instance.clearValues();
      return this;
    }
        public Builder addValuesBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addValuesBytes(value);
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$HttpHeadersValue();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "values_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Models$HttpHeadersValue> parser = PARSER;
        if (parser == null) {
          synchronized (Models$HttpHeadersValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$HttpHeadersValue>(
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
      // SET_MEMOIZED_IS_INITIALIZED is never called for this message.
      // So it can do anything. Combine with default case for smaller codegen.
      case SET_MEMOIZED_IS_INITIALIZED:
    }
    // Should never happen. Generates tight code to throw an exception.
    throw null;
  }

  private static final Models$HttpHeadersValue DEFAULT_INSTANCE;
  static {
    Models$HttpHeadersValue defaultInstance = new Models$HttpHeadersValue();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Models$HttpHeadersValue.class, defaultInstance);
  }

  public static Models$HttpHeadersValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Models$HttpHeadersValue> PARSER;

  public static com.google.protobuf.Parser<Models$HttpHeadersValue> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

