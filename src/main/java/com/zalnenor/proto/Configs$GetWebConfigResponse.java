package com.zalnenor.proto;

import com.zalnenor.android.min.ModelOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Configs$GetWebConfigResponse extends GeneratedMessageLite<Configs$GetWebConfigResponse, Configs$GetWebConfigResponse.GetWebConfigResponseBuilder> implements MessageLiteOrBuilder {
    private static final Configs$GetWebConfigResponse DEFAULT_INSTANCE;
    public static final int PLACEMENT_GROUPS_FIELD_NUMBER = 1;
    private static volatile Parser<Configs$GetWebConfigResponse> PARSER;
    private Internal.ProtobufList<Models$PlacementGroup> placementGroups_ = GeneratedMessageLite.emptyProtobufList();

    public static final class GetWebConfigResponseBuilder extends GeneratedMessageLite.Builder<Configs$GetWebConfigResponse, GetWebConfigResponseBuilder> implements MessageLiteOrBuilder {
        public GetWebConfigResponseBuilder(int i) {
            this();
        }

        public GetWebConfigResponseBuilder() {
            super(Configs$GetWebConfigResponse.DEFAULT_INSTANCE);
        }
    }

    private void ensurePlacementGroupsIsMutable() {
        if (!this.placementGroups_.isModifiable()) {
            this.placementGroups_ = GeneratedMessageLite.mutableCopy(this.placementGroups_);
        }
    }

    private void addPlacementGroups(Models$PlacementGroup models$PlacementGroup) {
        models$PlacementGroup.getClass();
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.add(models$PlacementGroup);
    }

    private void addPlacementGroups(Models$PlacementGroup.PlacementGroupBuilder placementGroupBuilder) {
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.add(placementGroupBuilder.build());
    }

    private void setPlacementGroups(int i, Models$PlacementGroup models$PlacementGroup) {
        models$PlacementGroup.getClass();
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.set(i, models$PlacementGroup);
    }

    private void addPlacementGroups(int i, Models$PlacementGroup models$PlacementGroup) {
        models$PlacementGroup.getClass();
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.add(i, models$PlacementGroup);
    }

    private void addPlacementGroups(int i, Models$PlacementGroup.PlacementGroupBuilder placementGroupBuilder) {
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.add(i, placementGroupBuilder.build());
    }

    private void setPlacementGroups(int i, Models$PlacementGroup.PlacementGroupBuilder placementGroupBuilder) {
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.set(i, placementGroupBuilder.build());
    }

    private void addAllPlacementGroups(Iterable<? extends Models$PlacementGroup> iterable) {
        ensurePlacementGroupsIsMutable();
        AbstractMessageLite.addAll(iterable, this.placementGroups_);
    }

    private void clearPlacementGroups() {
        this.placementGroups_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removePlacementGroups(int i) {
        ensurePlacementGroupsIsMutable();
        this.placementGroups_.remove(i);
    }

    public List<Models$PlacementGroup> getPlacementGroupsList() {
        return this.placementGroups_;
    }

    public List<? extends ModelOrBuilder> getPlacementGroupsOrBuilderList() {
        return this.placementGroups_;
    }

    public int getPlacementGroupsCount() {
        return this.placementGroups_.size();
    }

    public Models$PlacementGroup getPlacementGroups(int i) {
        return this.placementGroups_.get(i);
    }

    public ModelOrBuilder getPlacementGroupsOrBuilder(int i) {
        return this.placementGroups_.get(i);
    }

    public static Configs$GetWebConfigResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Configs$GetWebConfigResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Configs$GetWebConfigResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Configs$GetWebConfigResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Configs$GetWebConfigResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Configs$GetWebConfigResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Configs$GetWebConfigResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Configs$GetWebConfigResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Configs$GetWebConfigResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Configs$GetWebConfigResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Configs$GetWebConfigResponse parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Configs$GetWebConfigResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static GetWebConfigResponseBuilder newBuilder() {
        return (GetWebConfigResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetWebConfigResponseBuilder newBuilder(Configs$GetWebConfigResponse configs$GetWebConfigResponse) {
        return (GetWebConfigResponseBuilder) DEFAULT_INSTANCE.createBuilder(configs$GetWebConfigResponse);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        MethodToInvoke methodToInvoke2 = methodToInvoke;
        switch (methodToInvoke2) {
            case NEW_MUTABLE_INSTANCE:
                return new Configs$GetWebConfigResponse();
            case NEW_BUILDER:
                return new GetWebConfigResponseBuilder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"placementGroups_", Models$PlacementGroup.class};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Configs$GetWebConfigResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (Configs$GetWebConfigResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Configs$GetWebConfigResponse configs$GetWebConfigResponse = new Configs$GetWebConfigResponse();
        DEFAULT_INSTANCE = configs$GetWebConfigResponse;
        GeneratedMessageLite.registerDefaultInstance(Configs$GetWebConfigResponse.class, configs$GetWebConfigResponse);
    }

    public static Configs$GetWebConfigResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Configs$GetWebConfigResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
