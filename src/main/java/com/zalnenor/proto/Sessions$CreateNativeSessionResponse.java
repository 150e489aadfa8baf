package com.zalnenor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class Sessions$CreateNativeSessionResponse extends GeneratedMessageLite<Sessions$CreateNativeSessionResponse, Sessions$CreateNativeSessionResponse.CreateNativeSessionResponseBuilder> implements MessageLiteOrBuilder {
    private static final Sessions$CreateNativeSessionResponse DEFAULT_INSTANCE;
    private static volatile Parser<Sessions$CreateNativeSessionResponse> PARSER = null;
    public static final int SESSION_FIELD_NUMBER = 1;
    private Models$NativeSession session_;

    private Sessions$CreateNativeSessionResponse() {
    }

    private void clearSession() {
        this.session_ = null;
    }

    public static Sessions$CreateNativeSessionResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeSession(Models$NativeSession models$NativeSession) {
        Objects.requireNonNull(models$NativeSession);
        Models$NativeSession models$NativeSession2 = this.session_;
        if (models$NativeSession2 == null || models$NativeSession2 == Models$NativeSession.getDefaultInstance()) {
            this.session_ = models$NativeSession;
        } else {
            this.session_ = Models$NativeSession.newBuilder(this.session_).mergeFrom(models$NativeSession).buildPartial();
        }
    }

    public static CreateNativeSessionResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Sessions$CreateNativeSessionResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<Sessions$CreateNativeSessionResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setSession(Models$NativeSession models$NativeSession) {
        Objects.requireNonNull(models$NativeSession);
        this.session_ = models$NativeSession;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Sessions$CreateNativeSessionResponse();
            case NEW_BUILDER:
                return new CreateNativeSessionResponseBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", new Object[]{"session_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Sessions$CreateNativeSessionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions$CreateNativeSessionResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public Models$NativeSession getSession() {
        Models$NativeSession models$NativeSession = this.session_;
        return models$NativeSession == null ? Models$NativeSession.getDefaultInstance() : models$NativeSession;
    }

    public boolean hasSession() {
        return this.session_ != null;
    }

    public static CreateNativeSessionResponseBuilder newBuilder(Sessions$CreateNativeSessionResponse sessions$CreateNativeSessionResponse) {
        return DEFAULT_INSTANCE.createBuilder(sessions$CreateNativeSessionResponse);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Sessions$CreateNativeSessionResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    private void setSession(Models$NativeSession.NativeSessionBuilder nativeSessionBuilder) {
        this.session_ = nativeSessionBuilder.build();
    }

    public static final class CreateNativeSessionResponseBuilder extends GeneratedMessageLite.Builder<Sessions$CreateNativeSessionResponse, CreateNativeSessionResponseBuilder> implements MessageLiteOrBuilder {
        public CreateNativeSessionResponseBuilder() {
            super(Sessions$CreateNativeSessionResponse.DEFAULT_INSTANCE);
        }

        public CreateNativeSessionResponseBuilder(int i) {
            this();
        }
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Sessions$CreateNativeSessionResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    static {
        Sessions$CreateNativeSessionResponse sessions$CreateNativeSessionResponse = new Sessions$CreateNativeSessionResponse();
        DEFAULT_INSTANCE = sessions$CreateNativeSessionResponse;
        GeneratedMessageLite.registerDefaultInstance(Sessions$CreateNativeSessionResponse.class, sessions$CreateNativeSessionResponse);
    }
}
