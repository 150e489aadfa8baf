package com.zalnenor.proto;

/**
 * The server's answer to a tag request (tags.proto, beside this file).
 */
public  final class Tags$GetNativeTagResponse extends
    com.google.protobuf.GeneratedMessageLite<
        Tags$GetNativeTagResponse, Tags$GetNativeTagResponse.GetNativeTagResponseBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Tags$GetNativeTagResponse() {
    tagRequestId_ = "";
    groupPlacementIds_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    placementGroupId_ = "";
    userSyncs_ = emptyProtobufList();
    vpaidBridgeUrl_ = "";
  }
  private int bitField0_;
  public static final int TAG_FIELD_NUMBER = 1;
  private Models$Tag tag_;
  public boolean hasTag() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public Models$Tag getTag() {
    return tag_ == null ? Models$Tag.getDefaultInstance() : tag_;
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setTag(Models$Tag value) {
    value.getClass();  // minimal bytecode null check
    tag_ = value;
    bitField0_ |= 0x00000001;
  }
    @java.lang.SuppressWarnings({"ReferenceEquality", "ReturnValueIgnored"})
  private void mergeTag(Models$Tag value) {
    value.getClass();  // minimal bytecode null check
    if (tag_ != null &&
        tag_ != Models$Tag.getDefaultInstance()) {
      tag_ =
        Models$Tag.newBuilder(tag_).mergeFrom(value).buildPartial();
    } else {
      tag_ = value;
    }
    bitField0_ |= 0x00000001;
  }
    private void clearTag() {
    tag_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
  private java.lang.String tagRequestId_;
  public java.lang.String getTagRequestId() {
    return tagRequestId_;
  }
  public com.google.protobuf.ByteString
      getTagRequestIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tagRequestId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setTagRequestId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    tagRequestId_ = value;
  }
    private void clearTagRequestId() {

    tagRequestId_ = getDefaultInstance().getTagRequestId();
  }
    private void setTagRequestIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    tagRequestId_ = value.toStringUtf8();

  }

  public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> groupPlacementIds_;
  public java.util.List<java.lang.String> getGroupPlacementIdsList() {
    return groupPlacementIds_;
  }
  public int getGroupPlacementIdsCount() {
    return groupPlacementIds_.size();
  }
  public java.lang.String getGroupPlacementIds(int index) {
    return groupPlacementIds_.get(index);
  }
  public com.google.protobuf.ByteString
      getGroupPlacementIdsBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        groupPlacementIds_.get(index));
  }
  private void ensureGroupPlacementIdsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        groupPlacementIds_;  if (!tmp.isModifiable()) {
      groupPlacementIds_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setGroupPlacementIds(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addGroupPlacementIds(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value);
  }
    private void addAllGroupPlacementIds(
      java.lang.Iterable<java.lang.String> values) {
    ensureGroupPlacementIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, groupPlacementIds_);
  }
    private void clearGroupPlacementIds() {
    groupPlacementIds_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addGroupPlacementIdsBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value.toStringUtf8());
  }

  public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
  private java.lang.String placementGroupId_;
  public java.lang.String getPlacementGroupId() {
    return placementGroupId_;
  }
  public com.google.protobuf.ByteString
      getPlacementGroupIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(placementGroupId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setPlacementGroupId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    placementGroupId_ = value;
  }
    private void clearPlacementGroupId() {

    placementGroupId_ = getDefaultInstance().getPlacementGroupId();
  }
    private void setPlacementGroupIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    placementGroupId_ = value.toStringUtf8();

  }

  public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
  private Models$TrackingConfig trackingConfig_;
  public boolean hasTrackingConfig() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  public Models$TrackingConfig getTrackingConfig() {
    return trackingConfig_ == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig_;
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setTrackingConfig(Models$TrackingConfig value) {
    value.getClass();  // minimal bytecode null check
    trackingConfig_ = value;
    bitField0_ |= 0x00000002;
  }
    @java.lang.SuppressWarnings({"ReferenceEquality", "ReturnValueIgnored"})
  private void mergeTrackingConfig(Models$TrackingConfig value) {
    value.getClass();  // minimal bytecode null check
    if (trackingConfig_ != null &&
        trackingConfig_ != Models$TrackingConfig.getDefaultInstance()) {
      trackingConfig_ =
        Models$TrackingConfig.newBuilder(trackingConfig_).mergeFrom(value).buildPartial();
    } else {
      trackingConfig_ = value;
    }
    bitField0_ |= 0x00000002;
  }
    private void clearTrackingConfig() {
    trackingConfig_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
  private boolean reportingShouldSample_;
  public boolean getReportingShouldSample() {
    return reportingShouldSample_;
  }
    private void setReportingShouldSample(boolean value) {
    
    reportingShouldSample_ = value;
  }
    private void clearReportingShouldSample() {

    reportingShouldSample_ = false;
  }

  public static final int USER_SYNCS_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.ProtobufList<Models$UserSync> userSyncs_;
  public java.util.List<Models$UserSync> getUserSyncsList() {
    return userSyncs_;
  }
    public java.util.List<? extends com.google.protobuf.MessageLiteOrBuilder> 
      getUserSyncsOrBuilderList() {
    return userSyncs_;
  }
  public int getUserSyncsCount() {
    return userSyncs_.size();
  }
  public Models$UserSync getUserSyncs(int index) {
    return userSyncs_.get(index);
  }
    public com.google.protobuf.MessageLiteOrBuilder getUserSyncsOrBuilder(
      int index) {
    return userSyncs_.get(index);
  }
  private void ensureUserSyncsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Models$UserSync> tmp = userSyncs_;
    if (!tmp.isModifiable()) {
      userSyncs_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setUserSyncs(
      int index, Models$UserSync value) {
    value.getClass();  // minimal bytecode null check
    ensureUserSyncsIsMutable();
    userSyncs_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addUserSyncs(Models$UserSync value) {
    value.getClass();  // minimal bytecode null check
    ensureUserSyncsIsMutable();
    userSyncs_.add(value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addUserSyncs(
      int index, Models$UserSync value) {
    value.getClass();  // minimal bytecode null check
    ensureUserSyncsIsMutable();
    userSyncs_.add(index, value);
  }
    private void addAllUserSyncs(
      java.lang.Iterable<? extends Models$UserSync> values) {
    ensureUserSyncsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, userSyncs_);
  }
    private void clearUserSyncs() {
    userSyncs_ = emptyProtobufList();
  }
    private void removeUserSyncs(int index) {
    ensureUserSyncsIsMutable();
    userSyncs_.remove(index);
  }

  public static final int SAFE_FRAME_ACCESS_FIELD_NUMBER = 8;
  private int safeFrameAccess_;
  public int getSafeFrameAccessValue() {
    return safeFrameAccess_;
  }
  public com.zalnenor.android.min.SafeFrameAccess getSafeFrameAccess() {
    com.zalnenor.android.min.SafeFrameAccess result = com.zalnenor.android.min.SafeFrameAccess.forNumber(safeFrameAccess_);
    return result == null ? com.zalnenor.android.min.SafeFrameAccess.UNRECOGNIZED : result;
  }
    private void setSafeFrameAccessValue(int value) {
      safeFrameAccess_ = value;
  }
    private void setSafeFrameAccess(com.zalnenor.android.min.SafeFrameAccess value) {
    safeFrameAccess_ = value.getNumber();

  }
    private void clearSafeFrameAccess() {

    safeFrameAccess_ = 0;
  }

  public static final int MAX_BITRATE_FIELD_NUMBER = 9;
  private int maxBitrate_;
  public int getMaxBitrate() {
    return maxBitrate_;
  }
    private void setMaxBitrate(int value) {
    
    maxBitrate_ = value;
  }
    private void clearMaxBitrate() {

    maxBitrate_ = 0;
  }

  public static final int MAX_WRAPPER_DEPTH_FIELD_NUMBER = 10;
  private int maxWrapperDepth_;
  public int getMaxWrapperDepth() {
    return maxWrapperDepth_;
  }
    private void setMaxWrapperDepth(int value) {
    
    maxWrapperDepth_ = value;
  }
    private void clearMaxWrapperDepth() {

    maxWrapperDepth_ = 0;
  }

  public static final int VPAID_BRIDGE_URL_FIELD_NUMBER = 11;
  private java.lang.String vpaidBridgeUrl_;
  public java.lang.String getVpaidBridgeUrl() {
    return vpaidBridgeUrl_;
  }
  public com.google.protobuf.ByteString
      getVpaidBridgeUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(vpaidBridgeUrl_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVpaidBridgeUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    vpaidBridgeUrl_ = value;
  }
    private void clearVpaidBridgeUrl() {

    vpaidBridgeUrl_ = getDefaultInstance().getVpaidBridgeUrl();
  }
    private void setVpaidBridgeUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    vpaidBridgeUrl_ = value.toStringUtf8();

  }

  public static Tags$GetNativeTagResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetNativeTagResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetNativeTagResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Tags$GetNativeTagResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Tags$GetNativeTagResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetNativeTagResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static GetNativeTagResponseBuilder newBuilder() {
    return (GetNativeTagResponseBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static GetNativeTagResponseBuilder newBuilder(Tags$GetNativeTagResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class GetNativeTagResponseBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Tags$GetNativeTagResponse, GetNativeTagResponseBuilder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using Tags$GetNativeTagResponse.newBuilder()
    private GetNativeTagResponseBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public boolean hasTag() {
      return instance.hasTag();
    }
    public Models$Tag getTag() {
      return instance.getTag();
    }
        public GetNativeTagResponseBuilder setTag(Models$Tag value) {
      copyOnWrite();
      instance.setTag(value);
      return this;
      }
        public GetNativeTagResponseBuilder setTag(
        Models$Tag.TagBuilder builderForValue) {
      copyOnWrite();
      instance.setTag(builderForValue.build());
      return this;
    }
        public GetNativeTagResponseBuilder mergeTag(Models$Tag value) {
      copyOnWrite();
      instance.mergeTag(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearTag() {  copyOnWrite();
      instance.clearTag();
      return this;
    }

    public java.lang.String getTagRequestId() {
      return instance.getTagRequestId();
    }
    public com.google.protobuf.ByteString
        getTagRequestIdBytes() {
      return instance.getTagRequestIdBytes();
    }
        public GetNativeTagResponseBuilder setTagRequestId(
        java.lang.String value) {
      copyOnWrite();
      instance.setTagRequestId(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearTagRequestId() {
      copyOnWrite();
      instance.clearTagRequestId();
      return this;
    }
        public GetNativeTagResponseBuilder setTagRequestIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTagRequestIdBytes(value);
      return this;
    }

    public java.util.List<java.lang.String>
        getGroupPlacementIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getGroupPlacementIdsList());
    }
    public int getGroupPlacementIdsCount() {
      return instance.getGroupPlacementIdsCount();
    }
    public java.lang.String getGroupPlacementIds(int index) {
      return instance.getGroupPlacementIds(index);
    }
    public com.google.protobuf.ByteString
        getGroupPlacementIdsBytes(int index) {
      return instance.getGroupPlacementIdsBytes(index);
    }
        public GetNativeTagResponseBuilder setGroupPlacementIds(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setGroupPlacementIds(index, value);
      return this;
    }
        public GetNativeTagResponseBuilder addGroupPlacementIds(
        java.lang.String value) {
      copyOnWrite();
      instance.addGroupPlacementIds(value);
      return this;
    }
        public GetNativeTagResponseBuilder addAllGroupPlacementIds(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllGroupPlacementIds(values);
      return this;
    }
        public GetNativeTagResponseBuilder clearGroupPlacementIds() {
      copyOnWrite();
      instance.clearGroupPlacementIds();
      return this;
    }
        public GetNativeTagResponseBuilder addGroupPlacementIdsBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addGroupPlacementIdsBytes(value);
      return this;
    }

    public java.lang.String getPlacementGroupId() {
      return instance.getPlacementGroupId();
    }
    public com.google.protobuf.ByteString
        getPlacementGroupIdBytes() {
      return instance.getPlacementGroupIdBytes();
    }
        public GetNativeTagResponseBuilder setPlacementGroupId(
        java.lang.String value) {
      copyOnWrite();
      instance.setPlacementGroupId(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearPlacementGroupId() {
      copyOnWrite();
      instance.clearPlacementGroupId();
      return this;
    }
        public GetNativeTagResponseBuilder setPlacementGroupIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPlacementGroupIdBytes(value);
      return this;
    }

    public boolean hasTrackingConfig() {
      return instance.hasTrackingConfig();
    }
    public Models$TrackingConfig getTrackingConfig() {
      return instance.getTrackingConfig();
    }
        public GetNativeTagResponseBuilder setTrackingConfig(Models$TrackingConfig value) {
      copyOnWrite();
      instance.setTrackingConfig(value);
      return this;
      }
        public GetNativeTagResponseBuilder setTrackingConfig(
        Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
      copyOnWrite();
      instance.setTrackingConfig(builderForValue.build());
      return this;
    }
        public GetNativeTagResponseBuilder mergeTrackingConfig(Models$TrackingConfig value) {
      copyOnWrite();
      instance.mergeTrackingConfig(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearTrackingConfig() {  copyOnWrite();
      instance.clearTrackingConfig();
      return this;
    }

    public boolean getReportingShouldSample() {
      return instance.getReportingShouldSample();
    }
        public GetNativeTagResponseBuilder setReportingShouldSample(boolean value) {
      copyOnWrite();
      instance.setReportingShouldSample(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearReportingShouldSample() {
      copyOnWrite();
      instance.clearReportingShouldSample();
      return this;
    }

    public java.util.List<Models$UserSync> getUserSyncsList() {
      return java.util.Collections.unmodifiableList(
          instance.getUserSyncsList());
    }
    public int getUserSyncsCount() {
      return instance.getUserSyncsCount();
    }
    public Models$UserSync getUserSyncs(int index) {
      return instance.getUserSyncs(index);
    }
        public GetNativeTagResponseBuilder setUserSyncs(
        int index, Models$UserSync value) {
      copyOnWrite();
      instance.setUserSyncs(index, value);
      return this;
    }
        public GetNativeTagResponseBuilder setUserSyncs(
        int index, Models$UserSync.UserSyncBuilder builderForValue) {
      copyOnWrite();
      instance.setUserSyncs(index,
          builderForValue.build());
      return this;
    }
        public GetNativeTagResponseBuilder addUserSyncs(Models$UserSync value) {
      copyOnWrite();
      instance.addUserSyncs(value);
      return this;
    }
        public GetNativeTagResponseBuilder addUserSyncs(
        int index, Models$UserSync value) {
      copyOnWrite();
      instance.addUserSyncs(index, value);
      return this;
    }
        public GetNativeTagResponseBuilder addUserSyncs(
        Models$UserSync.UserSyncBuilder builderForValue) {
      copyOnWrite();
      instance.addUserSyncs(builderForValue.build());
      return this;
    }
        public GetNativeTagResponseBuilder addUserSyncs(
        int index, Models$UserSync.UserSyncBuilder builderForValue) {
      copyOnWrite();
      instance.addUserSyncs(index,
          builderForValue.build());
      return this;
    }
        public GetNativeTagResponseBuilder addAllUserSyncs(
        java.lang.Iterable<? extends Models$UserSync> values) {
      copyOnWrite();
      instance.addAllUserSyncs(values);
      return this;
    }
        public GetNativeTagResponseBuilder clearUserSyncs() {
      copyOnWrite();
      instance.clearUserSyncs();
      return this;
    }
        public GetNativeTagResponseBuilder removeUserSyncs(int index) {
      copyOnWrite();
      instance.removeUserSyncs(index);
      return this;
    }

    public int getSafeFrameAccessValue() {
      return instance.getSafeFrameAccessValue();
    }
        public GetNativeTagResponseBuilder setSafeFrameAccessValue(int value) {
      copyOnWrite();
      instance.setSafeFrameAccessValue(value);
      return this;
    }
    public com.zalnenor.android.min.SafeFrameAccess getSafeFrameAccess() {
      return instance.getSafeFrameAccess();
    }
        public GetNativeTagResponseBuilder setSafeFrameAccess(com.zalnenor.android.min.SafeFrameAccess value) {
      copyOnWrite();
      instance.setSafeFrameAccess(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearSafeFrameAccess() {
      copyOnWrite();
      instance.clearSafeFrameAccess();
      return this;
    }

    public int getMaxBitrate() {
      return instance.getMaxBitrate();
    }
        public GetNativeTagResponseBuilder setMaxBitrate(int value) {
      copyOnWrite();
      instance.setMaxBitrate(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearMaxBitrate() {
      copyOnWrite();
      instance.clearMaxBitrate();
      return this;
    }

    public int getMaxWrapperDepth() {
      return instance.getMaxWrapperDepth();
    }
        public GetNativeTagResponseBuilder setMaxWrapperDepth(int value) {
      copyOnWrite();
      instance.setMaxWrapperDepth(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearMaxWrapperDepth() {
      copyOnWrite();
      instance.clearMaxWrapperDepth();
      return this;
    }

    public java.lang.String getVpaidBridgeUrl() {
      return instance.getVpaidBridgeUrl();
    }
    public com.google.protobuf.ByteString
        getVpaidBridgeUrlBytes() {
      return instance.getVpaidBridgeUrlBytes();
    }
        public GetNativeTagResponseBuilder setVpaidBridgeUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setVpaidBridgeUrl(value);
      return this;
    }
        public GetNativeTagResponseBuilder clearVpaidBridgeUrl() {
      copyOnWrite();
      instance.clearVpaidBridgeUrl();
      return this;
    }
        public GetNativeTagResponseBuilder setVpaidBridgeUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setVpaidBridgeUrlBytes(value);
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tags$GetNativeTagResponse();
      }
      case NEW_BUILDER: {
        return new GetNativeTagResponseBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "tag_",
            "tagRequestId_",
            "groupPlacementIds_",
            "placementGroupId_",
            "trackingConfig_",
            "reportingShouldSample_",
            "userSyncs_",
            Models$UserSync.class,
            "safeFrameAccess_",
            "maxBitrate_",
            "maxWrapperDepth_",
            "vpaidBridgeUrl_",
          };
          java.lang.String info =
              "\u0000\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0002\u0000\u0001\u1009\u0000\u0002" +
              "\u0208\u0003\u021a\u0004\u0208\u0005\u1009\u0001\u0006\u0007\u0007\u001b\b\f\t\u0004" +
              "\n\u0004\u000b\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Tags$GetNativeTagResponse> parser = PARSER;
        if (parser == null) {
          synchronized (Tags$GetNativeTagResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Tags$GetNativeTagResponse>(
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

  private static final Tags$GetNativeTagResponse DEFAULT_INSTANCE;
  static {
    Tags$GetNativeTagResponse defaultInstance = new Tags$GetNativeTagResponse();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Tags$GetNativeTagResponse.class, defaultInstance);
  }

  public static Tags$GetNativeTagResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Tags$GetNativeTagResponse> PARSER;

  public static com.google.protobuf.Parser<Tags$GetNativeTagResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

