package com.zalnenor.proto;

/**
 * A session the server opened for the app (models.proto, beside this file).
 */
public  final class Models$NativeSession extends
    com.google.protobuf.GeneratedMessageLite<
        Models$NativeSession, Models$NativeSession.NativeSessionBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Models$NativeSession() {
    id_ = "";
    appId_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  private java.lang.String id_;
  public java.lang.String getId() {
    return id_;
  }
  public com.google.protobuf.ByteString
      getIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    id_ = value;
  }
    private void clearId() {

    id_ = getDefaultInstance().getId();
  }
    private void setIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();

  }

  public static final int APP_ID_FIELD_NUMBER = 2;
  private java.lang.String appId_;
  public java.lang.String getAppId() {
    return appId_;
  }
  public com.google.protobuf.ByteString
      getAppIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(appId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setAppId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    appId_ = value;
  }
    private void clearAppId() {

    appId_ = getDefaultInstance().getAppId();
  }
    private void setAppIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    appId_ = value.toStringUtf8();

  }

  public static final int EXPIRES_AT_FIELD_NUMBER = 3;
  private long expiresAt_;
  public long getExpiresAt() {
    return expiresAt_;
  }
    private void setExpiresAt(long value) {
    
    expiresAt_ = value;
  }
    private void clearExpiresAt() {

    expiresAt_ = 0L;
  }

  public static Models$NativeSession parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$NativeSession parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$NativeSession parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$NativeSession parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$NativeSession parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$NativeSession parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$NativeSession parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$NativeSession parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$NativeSession parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$NativeSession parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$NativeSession parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$NativeSession parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static NativeSessionBuilder newBuilder() {
    return (NativeSessionBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static NativeSessionBuilder newBuilder(Models$NativeSession prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class NativeSessionBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Models$NativeSession, NativeSessionBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using Models$NativeSession.newBuilder()
    private NativeSessionBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public java.lang.String getId() {
      return instance.getId();
    }
    public com.google.protobuf.ByteString
        getIdBytes() {
      return instance.getIdBytes();
    }
        public NativeSessionBuilder setId(
        java.lang.String value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
        public NativeSessionBuilder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }
        public NativeSessionBuilder setIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setIdBytes(value);
      return this;
    }

    public java.lang.String getAppId() {
      return instance.getAppId();
    }
    public com.google.protobuf.ByteString
        getAppIdBytes() {
      return instance.getAppIdBytes();
    }
        public NativeSessionBuilder setAppId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAppId(value);
      return this;
    }
        public NativeSessionBuilder clearAppId() {
      copyOnWrite();
      instance.clearAppId();
      return this;
    }
        public NativeSessionBuilder setAppIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAppIdBytes(value);
      return this;
    }

    public long getExpiresAt() {
      return instance.getExpiresAt();
    }
        public NativeSessionBuilder setExpiresAt(long value) {
      copyOnWrite();
      instance.setExpiresAt(value);
      return this;
    }
        public NativeSessionBuilder clearExpiresAt() {
      copyOnWrite();
      instance.clearExpiresAt();
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$NativeSession();
      }
      case NEW_BUILDER: {
        return new NativeSessionBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "id_",
            "appId_",
            "expiresAt_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Models$NativeSession> parser = PARSER;
        if (parser == null) {
          synchronized (Models$NativeSession.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$NativeSession>(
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

  private static final Models$NativeSession DEFAULT_INSTANCE;
  static {
    Models$NativeSession defaultInstance = new Models$NativeSession();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Models$NativeSession.class, defaultInstance);
  }

  public static Models$NativeSession getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Models$NativeSession> PARSER;

  public static com.google.protobuf.Parser<Models$NativeSession> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

