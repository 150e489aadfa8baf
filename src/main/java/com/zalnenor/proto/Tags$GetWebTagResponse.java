package com.zalnenor.proto;

import com.zalnenor.android.min.SafeFrameAccess;
import com.zalnenor.android.min.UserSyncOrBuilder;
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

public final class Tags$GetWebTagResponse extends GeneratedMessageLite<Tags$GetWebTagResponse, Tags$GetWebTagResponse.GetWebTagResponseBuilder> implements MessageLiteOrBuilder {
    public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
    public static final int MAX_BITRATE_FIELD_NUMBER = 9;
    public static final int MAX_WRAPPER_DEPTH_FIELD_NUMBER = 10;
    private static volatile Parser<Tags$GetWebTagResponse> PARSER = null;
    public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
    public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
    public static final int SAFE_FRAME_ACCESS_FIELD_NUMBER = 8;
    public static final int TAG_FIELD_NUMBER = 1;
    public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
    public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
    public static final int USER_SYNCS_FIELD_NUMBER = 7;
    public static final int VPAID_BRIDGE_URL_FIELD_NUMBER = 11;
    private static final Tags$GetWebTagResponse DEFAULT_INSTANCE;
    private int maxBitrate_;
    private int maxWrapperDepth_;
    private boolean reportingShouldSample_;
    private int safeFrameAccess_;
    private Models$Tag tag_;
    private Models$TrackingConfig trackingConfig_;
    private Internal.ProtobufList<String> groupPlacementIds_ = GeneratedMessageLite.emptyProtobufList();
    private String placementGroupId_ = "";
    private String tagRequestId_ = "";
    private Internal.ProtobufList<Models$UserSync> userSyncs_ = GeneratedMessageLite.emptyProtobufList();
    private String vpaidBridgeUrl_ = "";

    public static final class GetWebTagResponseBuilder extends GeneratedMessageLite.Builder<Tags$GetWebTagResponse, GetWebTagResponseBuilder> implements MessageLiteOrBuilder {
        public GetWebTagResponseBuilder(int i) {
            this();
        }

        public GetWebTagResponseBuilder() {
            super(Tags$GetWebTagResponse.DEFAULT_INSTANCE);
        }
    }

    static {
        Tags$GetWebTagResponse defaultInstance = new Tags$GetWebTagResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Tags$GetWebTagResponse.class, defaultInstance);
    }

    private Tags$GetWebTagResponse() {
    }

    public boolean hasTag() {
        if (this.tag_ == null) {
            return false;
        }
        return true;
    }

    public Models$Tag getTag() {
        Models$Tag tag = this.tag_;
        return tag == null ? Models$Tag.getDefaultInstance() : tag;
    }

    private void setTag(Models$Tag value) {
        value.getClass();
        this.tag_ = value;
    }

    private void setTag(Models$Tag.TagBuilder builderForValue) {
        this.tag_ = builderForValue.build();
    }

    private void mergeTag(Models$Tag value) {
        value.getClass();
        if (this.tag_ == null || this.tag_ == Models$Tag.getDefaultInstance()) {
            this.tag_ = value;
            return;
        }
        this.tag_ = Models$Tag.newBuilder(this.tag_).mergeFrom(value).buildPartial();
    }

    private void clearTag() {
        this.tag_ = null;
    }

    public String getTagRequestId() {
        return this.tagRequestId_;
    }

    public ByteString getTagRequestIdBytes() {
        return ByteString.copyFromUtf8(this.tagRequestId_);
    }

    private void setTagRequestId(String value) {
        value.getClass();
        this.tagRequestId_ = value;
    }

    private void setTagRequestIdBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.tagRequestId_ = value.toStringUtf8();
    }

    private void clearTagRequestId() {
        this.tagRequestId_ = getDefaultInstance().getTagRequestId();
    }

    public List<String> getGroupPlacementIdsList() {
        return this.groupPlacementIds_;
    }

    public int getGroupPlacementIdsCount() {
        return this.groupPlacementIds_.size();
    }

    public String getGroupPlacementIds(int index) {
        return this.groupPlacementIds_.get(index);
    }

    public ByteString getGroupPlacementIdsBytes(int index) {
        return ByteString.copyFromUtf8(this.groupPlacementIds_.get(index));
    }

    private void ensureGroupPlacementIdsIsMutable() {
        if (!this.groupPlacementIds_.isModifiable()) {
            this.groupPlacementIds_ = GeneratedMessageLite.mutableCopy(this.groupPlacementIds_);
        }
    }

    private void setGroupPlacementIds(int index, String value) {
        value.getClass();
        ensureGroupPlacementIdsIsMutable();
        this.groupPlacementIds_.set(index, value);
    }

    private void addGroupPlacementIds(String value) {
        value.getClass();
        ensureGroupPlacementIdsIsMutable();
        this.groupPlacementIds_.add(value);
    }

    private void addAllGroupPlacementIds(Iterable<String> values) {
        ensureGroupPlacementIdsIsMutable();
        AbstractMessageLite.addAll(values, this.groupPlacementIds_);
    }

    private void clearGroupPlacementIds() {
        this.groupPlacementIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addGroupPlacementIdsBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        ensureGroupPlacementIdsIsMutable();
        this.groupPlacementIds_.add(value.toStringUtf8());
    }

    public String getPlacementGroupId() {
        return this.placementGroupId_;
    }

    public ByteString getPlacementGroupIdBytes() {
        return ByteString.copyFromUtf8(this.placementGroupId_);
    }

    private void setPlacementGroupId(String value) {
        value.getClass();
        this.placementGroupId_ = value;
    }

    private void setPlacementGroupIdBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.placementGroupId_ = value.toStringUtf8();
    }

    private void clearPlacementGroupId() {
        this.placementGroupId_ = getDefaultInstance().getPlacementGroupId();
    }

    public boolean hasTrackingConfig() {
        if (this.trackingConfig_ == null) {
            return false;
        }
        return true;
    }

    public Models$TrackingConfig getTrackingConfig() {
        Models$TrackingConfig trackingConfig = this.trackingConfig_;
        return trackingConfig == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig;
    }

    private void setTrackingConfig(Models$TrackingConfig value) {
        value.getClass();
        this.trackingConfig_ = value;
    }

    private void setTrackingConfig(Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
        this.trackingConfig_ = builderForValue.build();
    }

    private void mergeTrackingConfig(Models$TrackingConfig value) {
        value.getClass();
        if (this.trackingConfig_ == null || this.trackingConfig_ == Models$TrackingConfig.getDefaultInstance()) {
            this.trackingConfig_ = value;
            return;
        }
        this.trackingConfig_ = Models$TrackingConfig.newBuilder(this.trackingConfig_).mergeFrom(value).buildPartial();
    }

    private void clearTrackingConfig() {
        this.trackingConfig_ = null;
    }

    public boolean getReportingShouldSample() {
        return this.reportingShouldSample_;
    }

    private void setReportingShouldSample(boolean value) {
        this.reportingShouldSample_ = value;
    }

    private void clearReportingShouldSample() {
        this.reportingShouldSample_ = false;
    }

    public List<Models$UserSync> getUserSyncsList() {
        return this.userSyncs_;
    }

    public List<? extends UserSyncOrBuilder> getUserSyncsOrBuilderList() {
        return this.userSyncs_;
    }

    public int getUserSyncsCount() {
        return this.userSyncs_.size();
    }

    public Models$UserSync getUserSyncs(int index) {
        return this.userSyncs_.get(index);
    }

    public UserSyncOrBuilder getUserSyncsOrBuilder(int index) {
        return this.userSyncs_.get(index);
    }

    private void ensureUserSyncsIsMutable() {
        if (!this.userSyncs_.isModifiable()) {
            this.userSyncs_ = GeneratedMessageLite.mutableCopy(this.userSyncs_);
        }
    }

    private void setUserSyncs(int index, Models$UserSync value) {
        value.getClass();
        ensureUserSyncsIsMutable();
        this.userSyncs_.set(index, value);
    }

    private void setUserSyncs(int index, Models$UserSync.UserSyncBuilder builderForValue) {
        ensureUserSyncsIsMutable();
        this.userSyncs_.set(index, builderForValue.build());
    }

    private void addUserSyncs(Models$UserSync value) {
        value.getClass();
        ensureUserSyncsIsMutable();
        this.userSyncs_.add(value);
    }

    private void addUserSyncs(int index, Models$UserSync value) {
        value.getClass();
        ensureUserSyncsIsMutable();
        this.userSyncs_.add(index, value);
    }

    private void addUserSyncs(Models$UserSync.UserSyncBuilder builderForValue) {
        ensureUserSyncsIsMutable();
        this.userSyncs_.add(builderForValue.build());
    }

    private void addUserSyncs(int index, Models$UserSync.UserSyncBuilder builderForValue) {
        ensureUserSyncsIsMutable();
        this.userSyncs_.add(index, builderForValue.build());
    }

    private void addAllUserSyncs(Iterable<? extends Models$UserSync> values) {
        ensureUserSyncsIsMutable();
        AbstractMessageLite.addAll(values, this.userSyncs_);
    }

    private void clearUserSyncs() {
        this.userSyncs_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeUserSyncs(int index) {
        ensureUserSyncsIsMutable();
        this.userSyncs_.remove(index);
    }

    public int getSafeFrameAccessValue() {
        return this.safeFrameAccess_;
    }

    public SafeFrameAccess getSafeFrameAccess() {
        SafeFrameAccess result;
        if (this.safeFrameAccess_ == 0) {
            result = SafeFrameAccess.Restricted;
        } else if (this.safeFrameAccess_ == 1) {
            result = SafeFrameAccess.Open;
        } else {
            result = null;
        }
        if (result == null) {
            return SafeFrameAccess.UNRECOGNIZED;
        }
        return result;
    }

    private void setSafeFrameAccessValue(int value) {
        this.safeFrameAccess_ = value;
    }

    private void setSafeFrameAccess(SafeFrameAccess value) {
        value.getClass();
        this.safeFrameAccess_ = value.getNumber();
    }

    private void clearSafeFrameAccess() {
        this.safeFrameAccess_ = 0;
    }

    public int getMaxBitrate() {
        return this.maxBitrate_;
    }

    private void setMaxBitrate(int value) {
        this.maxBitrate_ = value;
    }

    private void clearMaxBitrate() {
        this.maxBitrate_ = 0;
    }

    public int getMaxWrapperDepth() {
        return this.maxWrapperDepth_;
    }

    private void setMaxWrapperDepth(int value) {
        this.maxWrapperDepth_ = value;
    }

    private void clearMaxWrapperDepth() {
        this.maxWrapperDepth_ = 0;
    }

    public String getVpaidBridgeUrl() {
        return this.vpaidBridgeUrl_;
    }

    public ByteString getVpaidBridgeUrlBytes() {
        return ByteString.copyFromUtf8(this.vpaidBridgeUrl_);
    }

    private void setVpaidBridgeUrl(String value) {
        value.getClass();
        this.vpaidBridgeUrl_ = value;
    }

    private void setVpaidBridgeUrlBytes(ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        this.vpaidBridgeUrl_ = value.toStringUtf8();
    }

    private void clearVpaidBridgeUrl() {
        this.vpaidBridgeUrl_ = getDefaultInstance().getVpaidBridgeUrl();
    }

    public static Tags$GetWebTagResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Tags$GetWebTagResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Tags$GetWebTagResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Tags$GetWebTagResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Tags$GetWebTagResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Tags$GetWebTagResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Tags$GetWebTagResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Tags$GetWebTagResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Tags$GetWebTagResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Tags$GetWebTagResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Tags$GetWebTagResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Tags$GetWebTagResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GetWebTagResponseBuilder newBuilder() {
        return (GetWebTagResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GetWebTagResponseBuilder newBuilder(Tags$GetWebTagResponse prototype) {
        return (GetWebTagResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Tags$GetWebTagResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Tags$GetWebTagResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Tags$GetWebTagResponse();
            case NEW_BUILDER:
                return new GetWebTagResponseBuilder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"tag_", "tagRequestId_", "groupPlacementIds_", "placementGroupId_", "trackingConfig_", "reportingShouldSample_", "userSyncs_", Models$UserSync.class, "safeFrameAccess_", "maxBitrate_", "maxWrapperDepth_", "vpaidBridgeUrl_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0002\u0000\u0001\t\u0002\u0208\u0003\u021a\u0004\u0208\u0005\t\u0006\u0007\u0007\u001b\b\f\t\u0004\n\u0004\u000b\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Tags$GetWebTagResponse> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (Tags$GetWebTagResponse.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
