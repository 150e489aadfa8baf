package com.zalnenor.proto;

import com.zalnenor.android.min.DevicePlatform;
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

public final class Configs$GetWebConfigRequest extends GeneratedMessageLite<Configs$GetWebConfigRequest, Configs$GetWebConfigRequest.GetWebConfigRequestBuilder> implements MessageLiteOrBuilder {
    public static final int APP_BUNDLE_ID_FIELD_NUMBER = 1;
    public static final int APP_HYBRID_FIELD_NUMBER = 2;
    public static final int APP_NAME_FIELD_NUMBER = 3;
    public static final int DEVICE_PLATFORM_FIELD_NUMBER = 4;
    public static final int PAGE_URL_FIELD_NUMBER = 5;
    public static final int PLACEMENT_IDS_FIELD_NUMBER = 6;
    public static final int PUBLISHER_ID_FIELD_NUMBER = 7;
    public static final int SDK_VERSION_FIELD_NUMBER = 8;
    private static final Configs$GetWebConfigRequest DEFAULT_INSTANCE;
    private static volatile Parser<Configs$GetWebConfigRequest> PARSER = null;
    private String appBundleId_ = "";
    private boolean appHybrid_;
    private String appName_ = "";
    private int devicePlatform_;
    private String pageUrl_ = "";
    private Internal.ProtobufList<String> placementIds_ = GeneratedMessageLite.emptyProtobufList();
    private String publisherId_ = "";
    private String sdkVersion_ = "";

    public static final class GetWebConfigRequestBuilder extends GeneratedMessageLite.Builder<Configs$GetWebConfigRequest, GetWebConfigRequestBuilder> implements MessageLiteOrBuilder {
        public GetWebConfigRequestBuilder(int i) {
            this();
        }

        public GetWebConfigRequestBuilder() {
            super(Configs$GetWebConfigRequest.DEFAULT_INSTANCE);
        }
    }

    private void clearAppBundleId() {
        this.appBundleId_ = getDefaultInstance().getAppBundleId();
    }

    private void setAppBundleId(String str) {
        str.getClass();
        this.appBundleId_ = str;
    }

    private void setAppBundleIdBytes(ByteString byteString) {
        byteString.getClass();
        checkByteStringIsUtf8(byteString);
        this.appBundleId_ = byteString.toStringUtf8();
    }

    private void clearAppHybrid() {
        this.appHybrid_ = false;
    }

    private void setAppHybrid(boolean z) {
        this.appHybrid_ = z;
    }

    private void clearAppName() {
        this.appName_ = getDefaultInstance().getAppName();
    }

    private void setAppName(String str) {
        str.getClass();
        this.appName_ = str;
    }

    private void setAppNameBytes(ByteString byteString) {
        byteString.getClass();
        checkByteStringIsUtf8(byteString);
        this.appName_ = byteString.toStringUtf8();
    }

    private void clearDevicePlatform() {
        this.devicePlatform_ = 0;
    }

    private void setDevicePlatformValue(int i) {
        this.devicePlatform_ = i;
    }

    private void setDevicePlatform(DevicePlatform devicePlatform) {
        devicePlatform.getClass();
        this.devicePlatform_ = devicePlatform.getNumber();
    }

    private void clearPageUrl() {
        this.pageUrl_ = getDefaultInstance().getPageUrl();
    }

    private void setPageUrl(String str) {
        str.getClass();
        this.pageUrl_ = str;
    }

    private void setPageUrlBytes(ByteString byteString) {
        byteString.getClass();
        checkByteStringIsUtf8(byteString);
        this.pageUrl_ = byteString.toStringUtf8();
    }

    private void ensurePlacementIdsIsMutable() {
        if (!this.placementIds_.isModifiable()) {
            this.placementIds_ = GeneratedMessageLite.mutableCopy(this.placementIds_);
        }
    }

    private void setPlacementIds(int i, String str) {
        str.getClass();
        ensurePlacementIdsIsMutable();
        this.placementIds_.set(i, str);
    }

    private void clearPlacementIds() {
        this.placementIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addPlacementIds(String str) {
        str.getClass();
        ensurePlacementIdsIsMutable();
        this.placementIds_.add(str);
    }

    private void addPlacementIdsBytes(ByteString byteString) {
        byteString.getClass();
        checkByteStringIsUtf8(byteString);
        ensurePlacementIdsIsMutable();
        this.placementIds_.add(byteString.toStringUtf8());
    }

    private void addAllPlacementIds(Iterable<String> iterable) {
        ensurePlacementIdsIsMutable();
        AbstractMessageLite.addAll(iterable, this.placementIds_);
    }

    private void clearPublisherId() {
        this.publisherId_ = getDefaultInstance().getPublisherId();
    }

    private void setPublisherId(String str) {
        str.getClass();
        this.publisherId_ = str;
    }

    private void setPublisherIdBytes(ByteString byteString) {
        byteString.getClass();
        checkByteStringIsUtf8(byteString);
        this.publisherId_ = byteString.toStringUtf8();
    }

    private void clearSdkVersion() {
        this.sdkVersion_ = getDefaultInstance().getSdkVersion();
    }

    private void setSdkVersion(String str) {
        str.getClass();
        this.sdkVersion_ = str;
    }

    private void setSdkVersionBytes(ByteString byteString) {
        byteString.getClass();
        checkByteStringIsUtf8(byteString);
        this.sdkVersion_ = byteString.toStringUtf8();
    }

    public String getAppBundleId() {
        return this.appBundleId_;
    }

    public ByteString getAppBundleIdBytes() {
        return ByteString.copyFromUtf8(this.appBundleId_);
    }

    public boolean getAppHybrid() {
        return this.appHybrid_;
    }

    public String getAppName() {
        return this.appName_;
    }

    public ByteString getAppNameBytes() {
        return ByteString.copyFromUtf8(this.appName_);
    }

    public int getDevicePlatformValue() {
        return this.devicePlatform_;
    }

    public DevicePlatform getDevicePlatform() {
        DevicePlatform platform = DevicePlatform.forNumber(this.devicePlatform_);
        return platform == null ? DevicePlatform.UNRECOGNIZED : platform;
    }

    public String getPageUrl() {
        return this.pageUrl_;
    }

    public ByteString getPageUrlBytes() {
        return ByteString.copyFromUtf8(this.pageUrl_);
    }

    public List<String> getPlacementIdsList() {
        return this.placementIds_;
    }

    public int getPlacementIdsCount() {
        return this.placementIds_.size();
    }

    public String getPlacementIds(int i) {
        return this.placementIds_.get(i);
    }

    public ByteString getPlacementIdsBytes(int i) {
        return ByteString.copyFromUtf8(this.placementIds_.get(i));
    }

    public String getPublisherId() {
        return this.publisherId_;
    }

    public ByteString getPublisherIdBytes() {
        return ByteString.copyFromUtf8(this.publisherId_);
    }

    public String getSdkVersion() {
        return this.sdkVersion_;
    }

    public ByteString getSdkVersionBytes() {
        return ByteString.copyFromUtf8(this.sdkVersion_);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Configs$GetWebConfigRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Configs$GetWebConfigRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Configs$GetWebConfigRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Configs$GetWebConfigRequest parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Configs$GetWebConfigRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Configs$GetWebConfigRequest parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Configs$GetWebConfigRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Configs$GetWebConfigRequest parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Configs$GetWebConfigRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static GetWebConfigRequestBuilder newBuilder() {
        return (GetWebConfigRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetWebConfigRequestBuilder newBuilder(Configs$GetWebConfigRequest configs$GetWebConfigRequest) {
        return (GetWebConfigRequestBuilder) DEFAULT_INSTANCE.createBuilder(configs$GetWebConfigRequest);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Configs$GetWebConfigRequest();
            case NEW_BUILDER:
                return new GetWebConfigRequestBuilder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"appBundleId_", "appHybrid_", "appName_", "devicePlatform_", "pageUrl_", "placementIds_", "publisherId_", "sdkVersion_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\u0001\0\u0001\u0208\u0002\u0007\u0003\u0208\u0004\f\u0005\u0208\u0006\u021a\u0007\u0208\b\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Configs$GetWebConfigRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Configs$GetWebConfigRequest.class) {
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
        Configs$GetWebConfigRequest configs$GetWebConfigRequest = new Configs$GetWebConfigRequest();
        DEFAULT_INSTANCE = configs$GetWebConfigRequest;
        GeneratedMessageLite.registerDefaultInstance(Configs$GetWebConfigRequest.class, configs$GetWebConfigRequest);
    }

    public static Configs$GetWebConfigRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Configs$GetWebConfigRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
