package com.zalnenor.proto;

import com.zalnenor.android.min.UserSyncOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Models$UserSync extends GeneratedMessageLite<Models$UserSync, Models$UserSync.UserSyncBuilder> implements UserSyncOrBuilder {
    public static final int ID_FIELD_NUMBER = 3;
    public static final int KLASS_FIELD_NUMBER = 1;
    private static volatile Parser<Models$UserSync> PARSER = null;
    public static final int PAYLOAD_FIELD_NUMBER = 2;
    private static final Models$UserSync DEFAULT_INSTANCE = new Models$UserSync();
    private String klass_ = "";
    private String payload_ = "";
    private String id_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(Models$UserSync.class, DEFAULT_INSTANCE);
    }

    private Models$UserSync() {
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void clearKlass() {
        this.klass_ = getDefaultInstance().getKlass();
    }

    private void clearPayload() {
        this.payload_ = getDefaultInstance().getPayload();
    }

    public static Models$UserSync getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserSyncBuilder newBuilder() {
        return (UserSyncBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Models$UserSync parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$UserSync parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Models$UserSync> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(String value) {
        value.getClass();
        this.id_ = value;
    }

    private void setIdBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    private void setKlass(String value) {
        value.getClass();
        this.klass_ = value;
    }

    private void setKlassBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.klass_ = value.toStringUtf8();
    }

    private void setPayload(String value) {
        value.getClass();
        this.payload_ = value;
    }

    private void setPayloadBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.payload_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$UserSync();
            case NEW_BUILDER:
                return new UserSyncBuilder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"klass_", "payload_", "id_"};
                String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$UserSync> tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (Models$UserSync.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    public String getKlass() {
        return this.klass_;
    }

    public ByteString getKlassBytes() {
        return ByteString.copyFromUtf8(this.klass_);
    }

    public String getPayload() {
        return this.payload_;
    }

    public ByteString getPayloadBytes() {
        return ByteString.copyFromUtf8(this.payload_);
    }

    public static UserSyncBuilder newBuilder(Models$UserSync prototype) {
        return (UserSyncBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Models$UserSync parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$UserSync parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$UserSync parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$UserSync parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$UserSync parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$UserSync parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$UserSync parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$UserSync parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$UserSync parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$UserSync parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$UserSync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class UserSyncBuilder extends GeneratedMessageLite.Builder<Models$UserSync, UserSyncBuilder> implements UserSyncOrBuilder {
        public UserSyncBuilder(int unused) {
            this();
        }

        public UserSyncBuilder() {
            super(Models$UserSync.DEFAULT_INSTANCE);
        }
    }
}
