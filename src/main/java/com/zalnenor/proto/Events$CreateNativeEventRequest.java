package com.zalnenor.proto;

/**
 * One event, as it is posted to the events endpoint (events.proto, beside this file).
 */
public  final class Events$CreateNativeEventRequest extends
    com.google.protobuf.GeneratedMessageLite<
        Events$CreateNativeEventRequest, Events$CreateNativeEventRequest.CreateNativeEventRequestBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Events$CreateNativeEventRequest() {
  }
  private int bitField0_;
  public static final int EVENT_FIELD_NUMBER = 1;
  private Models$NativeEvent event_;
  public boolean hasEvent() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public Models$NativeEvent getEvent() {
    return event_ == null ? Models$NativeEvent.getDefaultInstance() : event_;
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setEvent(Models$NativeEvent value) {
    value.getClass();  // minimal bytecode null check
    event_ = value;
    bitField0_ |= 0x00000001;
  }
    @java.lang.SuppressWarnings({"ReferenceEquality", "ReturnValueIgnored"})
  private void mergeEvent(Models$NativeEvent value) {
    value.getClass();  // minimal bytecode null check
    if (event_ != null &&
        event_ != Models$NativeEvent.getDefaultInstance()) {
      event_ =
        Models$NativeEvent.newBuilder(event_).mergeFrom(value).buildPartial();
    } else {
      event_ = value;
    }
    bitField0_ |= 0x00000001;
  }
    private void clearEvent() {
    event_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static Events$CreateNativeEventRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Events$CreateNativeEventRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Events$CreateNativeEventRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Events$CreateNativeEventRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Events$CreateNativeEventRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Events$CreateNativeEventRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CreateNativeEventRequestBuilder newBuilder() {
    return (CreateNativeEventRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static CreateNativeEventRequestBuilder newBuilder(Events$CreateNativeEventRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class CreateNativeEventRequestBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Events$CreateNativeEventRequest, CreateNativeEventRequestBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using Events$CreateNativeEventRequest.newBuilder()
    private CreateNativeEventRequestBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public boolean hasEvent() {
      return instance.hasEvent();
    }
    public Models$NativeEvent getEvent() {
      return instance.getEvent();
    }
        public CreateNativeEventRequestBuilder setEvent(Models$NativeEvent value) {
      copyOnWrite();
      instance.setEvent(value);
      return this;
      }
        public CreateNativeEventRequestBuilder setEvent(
        Models$NativeEvent.Builder builderForValue) {
      copyOnWrite();
      instance.setEvent(builderForValue.build());
      return this;
    }
        public CreateNativeEventRequestBuilder mergeEvent(Models$NativeEvent value) {
      copyOnWrite();
      instance.mergeEvent(value);
      return this;
    }
        public CreateNativeEventRequestBuilder clearEvent() {  copyOnWrite();
      instance.clearEvent();
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Events$CreateNativeEventRequest();
      }
      case NEW_BUILDER: {
        return new CreateNativeEventRequestBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "event_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Events$CreateNativeEventRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Events$CreateNativeEventRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Events$CreateNativeEventRequest>(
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

  private static final Events$CreateNativeEventRequest DEFAULT_INSTANCE;
  static {
    Events$CreateNativeEventRequest defaultInstance = new Events$CreateNativeEventRequest();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Events$CreateNativeEventRequest.class, defaultInstance);
  }

  public static Events$CreateNativeEventRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Events$CreateNativeEventRequest> PARSER;

  public static com.google.protobuf.Parser<Events$CreateNativeEventRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

