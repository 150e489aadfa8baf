package com.zalnenor.proto;

import com.zalnenor.android.min.NativeTagOrBuilder;

/**
 * An ad the server picked for a tag request, with how to play it (models.proto, beside this file).
 */
public  final class Models$Tag extends
    com.google.protobuf.GeneratedMessageLite<
        Models$Tag, Models$Tag.TagBuilder> implements
    NativeTagOrBuilder {
  private Models$Tag() {
    id_ = "";
    vastUrl_ = "";
    verificationServices_ = emptyIntList();
    verificationVendorWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
  private int bitField0_;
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

  public static final int AD_TYPE_FIELD_NUMBER = 2;
  private int adType_;
  public int getAdTypeValue() {
    return adType_;
  }
  public com.zalnenor.android.min.AdType getAdType() {
    com.zalnenor.android.min.AdType result = com.zalnenor.android.min.AdType.forNumber(adType_);
    return result == null ? com.zalnenor.android.min.AdType.UNRECOGNIZED : result;
  }
    private void setAdTypeValue(int value) {
      adType_ = value;
  }
    private void setAdType(com.zalnenor.android.min.AdType value) {
    adType_ = value.getNumber();

  }
    private void clearAdType() {

    adType_ = 0;
  }

  public static final int CONFIG_FIELD_NUMBER = 3;
  private Models$TagConfig config_;
  public boolean hasConfig() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public Models$TagConfig getConfig() {
    return config_ == null ? Models$TagConfig.getDefaultInstance() : config_;
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setConfig(Models$TagConfig value) {
    value.getClass();  // minimal bytecode null check
    config_ = value;
    bitField0_ |= 0x00000001;
  }
    @java.lang.SuppressWarnings({"ReferenceEquality", "ReturnValueIgnored"})
  private void mergeConfig(Models$TagConfig value) {
    value.getClass();  // minimal bytecode null check
    if (config_ != null &&
        config_ != Models$TagConfig.getDefaultInstance()) {
      config_ =
        Models$TagConfig.newBuilder(config_).mergeFrom(value).buildPartial();
    } else {
      config_ = value;
    }
    bitField0_ |= 0x00000001;
  }
    private void clearConfig() {
    config_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int VAST_URL_FIELD_NUMBER = 4;
  private java.lang.String vastUrl_;
  public java.lang.String getVastUrl() {
    return vastUrl_;
  }
  public com.google.protobuf.ByteString
      getVastUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(vastUrl_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    vastUrl_ = value;
  }
    private void clearVastUrl() {

    vastUrl_ = getDefaultInstance().getVastUrl();
  }
    private void setVastUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    vastUrl_ = value.toStringUtf8();

  }

  public static final int VPAID_ALLOWED_FIELD_NUMBER = 5;
  private boolean vpaidAllowed_;
  public boolean getVpaidAllowed() {
    return vpaidAllowed_;
  }
    private void setVpaidAllowed(boolean value) {
    
    vpaidAllowed_ = value;
  }
    private void clearVpaidAllowed() {

    vpaidAllowed_ = false;
  }

  public static final int VPAID_TIMEOUT_FIELD_NUMBER = 6;
  private int vpaidTimeout_;
  public int getVpaidTimeout() {
    return vpaidTimeout_;
  }
    private void setVpaidTimeout(int value) {
    
    vpaidTimeout_ = value;
  }
    private void clearVpaidTimeout() {

    vpaidTimeout_ = 0;
  }

  public static final int SCALABLE_FIELD_NUMBER = 7;
  private int scalable_;
  public int getScalableValue() {
    return scalable_;
  }
  public com.zalnenor.android.min.ScalableMode getScalable() {
    com.zalnenor.android.min.ScalableMode result = com.zalnenor.android.min.ScalableMode.forNumber(scalable_);
    return result == null ? com.zalnenor.android.min.ScalableMode.UNRECOGNIZED : result;
  }
    private void setScalableValue(int value) {
      scalable_ = value;
  }
    private void setScalable(com.zalnenor.android.min.ScalableMode value) {
    scalable_ = value.getNumber();

  }
    private void clearScalable() {

    scalable_ = 0;
  }

  public static final int MAINTAIN_ASPECT_RATIO_FIELD_NUMBER = 8;
  private int maintainAspectRatio_;
  public int getMaintainAspectRatioValue() {
    return maintainAspectRatio_;
  }
  public com.zalnenor.android.min.AspectRatioMode getMaintainAspectRatio() {
    com.zalnenor.android.min.AspectRatioMode result = com.zalnenor.android.min.AspectRatioMode.forNumber(maintainAspectRatio_);
    return result == null ? com.zalnenor.android.min.AspectRatioMode.UNRECOGNIZED : result;
  }
    private void setMaintainAspectRatioValue(int value) {
      maintainAspectRatio_ = value;
  }
    private void setMaintainAspectRatio(com.zalnenor.android.min.AspectRatioMode value) {
    maintainAspectRatio_ = value.getNumber();

  }
    private void clearMaintainAspectRatio() {

    maintainAspectRatio_ = 0;
  }

  public static final int VERIFICATION_REQUIRED_FIELD_NUMBER = 9;
  private boolean verificationRequired_;
  public boolean getVerificationRequired() {
    return verificationRequired_;
  }
    private void setVerificationRequired(boolean value) {
    
    verificationRequired_ = value;
  }
    private void clearVerificationRequired() {

    verificationRequired_ = false;
  }

  public static final int VERIFICATION_FILTER_EVENTS_FIELD_NUMBER = 10;
  private boolean verificationFilterEvents_;
  public boolean getVerificationFilterEvents() {
    return verificationFilterEvents_;
  }
    private void setVerificationFilterEvents(boolean value) {
    
    verificationFilterEvents_ = value;
  }
    private void clearVerificationFilterEvents() {

    verificationFilterEvents_ = false;
  }

  public static final int VERIFICATION_SERVICES_FIELD_NUMBER = 11;
  private com.google.protobuf.Internal.IntList verificationServices_;
  private static final com.google.protobuf.Internal.IntListAdapter.IntConverter<
      com.zalnenor.android.min.VerificationService> verificationServices_converter_ =
          new com.google.protobuf.Internal.IntListAdapter.IntConverter<
              com.zalnenor.android.min.VerificationService>() {
            public com.zalnenor.android.min.VerificationService convert(int from) {
              com.zalnenor.android.min.VerificationService result = com.zalnenor.android.min.VerificationService.forNumber(from);
              return result == null ? com.zalnenor.android.min.VerificationService.UNRECOGNIZED : result;
            }
          };
  public java.util.List<com.zalnenor.android.min.VerificationService> getVerificationServicesList() {
    return new com.google.protobuf.Internal.IntListAdapter<
        com.zalnenor.android.min.VerificationService>(verificationServices_, verificationServices_converter_);
  }
  public int getVerificationServicesCount() {
    return verificationServices_.size();
  }
  public com.zalnenor.android.min.VerificationService getVerificationServices(int index) {
    com.zalnenor.android.min.VerificationService result = com.zalnenor.android.min.VerificationService.forNumber(verificationServices_.getInt(index));
    return result == null ? com.zalnenor.android.min.VerificationService.UNRECOGNIZED : result;
  }
  public java.util.List<java.lang.Integer>
  getVerificationServicesValueList() {
    return verificationServices_;
  }
  public int getVerificationServicesValue(int index) {
    return verificationServices_.getInt(index);
  }
  private int verificationServicesMemoizedSerializedSize;
  private void ensureVerificationServicesIsMutable() {
    com.google.protobuf.Internal.IntList tmp = verificationServices_;
    if (!tmp.isModifiable()) {
      verificationServices_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVerificationServices(
      int index, com.zalnenor.android.min.VerificationService value) {
    value.getClass();  // minimal bytecode null check
    ensureVerificationServicesIsMutable();
    verificationServices_.setInt(index, value.getNumber());
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVerificationServices(com.zalnenor.android.min.VerificationService value) {
    value.getClass();  // minimal bytecode null check
    ensureVerificationServicesIsMutable();
    verificationServices_.addInt(value.getNumber());
  }
    private void addAllVerificationServices(
      java.lang.Iterable<? extends com.zalnenor.android.min.VerificationService> values) {
    ensureVerificationServicesIsMutable();
    for (com.zalnenor.android.min.VerificationService value : values) {
      verificationServices_.addInt(value.getNumber());
    }
  }
    private void clearVerificationServices() {
    verificationServices_ = emptyIntList();
  }
    private void setVerificationServicesValue(
      int index, int value) {
    ensureVerificationServicesIsMutable();
    verificationServices_.setInt(index, value);
  }
    private void addVerificationServicesValue(int value) {
    ensureVerificationServicesIsMutable();
    verificationServices_.addInt(value);
  }
    private void addAllVerificationServicesValue(
      java.lang.Iterable<java.lang.Integer> values) {
    ensureVerificationServicesIsMutable();
    for (int value : values) {
      verificationServices_.addInt(value);
    }
  }

  public static final int VERIFICATION_VENDOR_WHITELIST_FIELD_NUMBER = 12;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> verificationVendorWhitelist_;
  public java.util.List<java.lang.String> getVerificationVendorWhitelistList() {
    return verificationVendorWhitelist_;
  }
  public int getVerificationVendorWhitelistCount() {
    return verificationVendorWhitelist_.size();
  }
  public java.lang.String getVerificationVendorWhitelist(int index) {
    return verificationVendorWhitelist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVerificationVendorWhitelistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        verificationVendorWhitelist_.get(index));
  }
  private void ensureVerificationVendorWhitelistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        verificationVendorWhitelist_;  if (!tmp.isModifiable()) {
      verificationVendorWhitelist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVerificationVendorWhitelist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVerificationVendorWhitelistIsMutable();
    verificationVendorWhitelist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVerificationVendorWhitelist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVerificationVendorWhitelistIsMutable();
    verificationVendorWhitelist_.add(value);
  }
    private void addAllVerificationVendorWhitelist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVerificationVendorWhitelistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, verificationVendorWhitelist_);
  }
    private void clearVerificationVendorWhitelist() {
    verificationVendorWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVerificationVendorWhitelistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVerificationVendorWhitelistIsMutable();
    verificationVendorWhitelist_.add(value.toStringUtf8());
  }

  public static Models$Tag parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$Tag parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$Tag parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$Tag parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$Tag parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$Tag parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$Tag parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$Tag parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$Tag parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$Tag parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$Tag parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$Tag parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TagBuilder newBuilder() {
    return (TagBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TagBuilder newBuilder(Models$Tag prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class TagBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Models$Tag, TagBuilder> implements
      NativeTagOrBuilder {
    // Construct using Models$Tag.newBuilder()
    private TagBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public java.lang.String getId() {
      return instance.getId();
    }
    public com.google.protobuf.ByteString
        getIdBytes() {
      return instance.getIdBytes();
    }
        public TagBuilder setId(
        java.lang.String value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
        public TagBuilder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }
        public TagBuilder setIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setIdBytes(value);
      return this;
    }

    public int getAdTypeValue() {
      return instance.getAdTypeValue();
    }
        public TagBuilder setAdTypeValue(int value) {
      copyOnWrite();
      instance.setAdTypeValue(value);
      return this;
    }
    public com.zalnenor.android.min.AdType getAdType() {
      return instance.getAdType();
    }
        public TagBuilder setAdType(com.zalnenor.android.min.AdType value) {
      copyOnWrite();
      instance.setAdType(value);
      return this;
    }
        public TagBuilder clearAdType() {
      copyOnWrite();
      instance.clearAdType();
      return this;
    }

    public boolean hasConfig() {
      return instance.hasConfig();
    }
    public Models$TagConfig getConfig() {
      return instance.getConfig();
    }
        public TagBuilder setConfig(Models$TagConfig value) {
      copyOnWrite();
      instance.setConfig(value);
      return this;
      }
        public TagBuilder setConfig(
        Models$TagConfig.TagConfigBuilder builderForValue) {
      copyOnWrite();
      instance.setConfig(builderForValue.build());
      return this;
    }
        public TagBuilder mergeConfig(Models$TagConfig value) {
      copyOnWrite();
      instance.mergeConfig(value);
      return this;
    }
        public TagBuilder clearConfig() {  copyOnWrite();
      instance.clearConfig();
      return this;
    }

    public java.lang.String getVastUrl() {
      return instance.getVastUrl();
    }
    public com.google.protobuf.ByteString
        getVastUrlBytes() {
      return instance.getVastUrlBytes();
    }
        public TagBuilder setVastUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setVastUrl(value);
      return this;
    }
        public TagBuilder clearVastUrl() {
      copyOnWrite();
      instance.clearVastUrl();
      return this;
    }
        public TagBuilder setVastUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setVastUrlBytes(value);
      return this;
    }

    public boolean getVpaidAllowed() {
      return instance.getVpaidAllowed();
    }
        public TagBuilder setVpaidAllowed(boolean value) {
      copyOnWrite();
      instance.setVpaidAllowed(value);
      return this;
    }
        public TagBuilder clearVpaidAllowed() {
      copyOnWrite();
      instance.clearVpaidAllowed();
      return this;
    }

    public int getVpaidTimeout() {
      return instance.getVpaidTimeout();
    }
        public TagBuilder setVpaidTimeout(int value) {
      copyOnWrite();
      instance.setVpaidTimeout(value);
      return this;
    }
        public TagBuilder clearVpaidTimeout() {
      copyOnWrite();
      instance.clearVpaidTimeout();
      return this;
    }

    public int getScalableValue() {
      return instance.getScalableValue();
    }
        public TagBuilder setScalableValue(int value) {
      copyOnWrite();
      instance.setScalableValue(value);
      return this;
    }
    public com.zalnenor.android.min.ScalableMode getScalable() {
      return instance.getScalable();
    }
        public TagBuilder setScalable(com.zalnenor.android.min.ScalableMode value) {
      copyOnWrite();
      instance.setScalable(value);
      return this;
    }
        public TagBuilder clearScalable() {
      copyOnWrite();
      instance.clearScalable();
      return this;
    }

    public int getMaintainAspectRatioValue() {
      return instance.getMaintainAspectRatioValue();
    }
        public TagBuilder setMaintainAspectRatioValue(int value) {
      copyOnWrite();
      instance.setMaintainAspectRatioValue(value);
      return this;
    }
    public com.zalnenor.android.min.AspectRatioMode getMaintainAspectRatio() {
      return instance.getMaintainAspectRatio();
    }
        public TagBuilder setMaintainAspectRatio(com.zalnenor.android.min.AspectRatioMode value) {
      copyOnWrite();
      instance.setMaintainAspectRatio(value);
      return this;
    }
        public TagBuilder clearMaintainAspectRatio() {
      copyOnWrite();
      instance.clearMaintainAspectRatio();
      return this;
    }

    public boolean getVerificationRequired() {
      return instance.getVerificationRequired();
    }
        public TagBuilder setVerificationRequired(boolean value) {
      copyOnWrite();
      instance.setVerificationRequired(value);
      return this;
    }
        public TagBuilder clearVerificationRequired() {
      copyOnWrite();
      instance.clearVerificationRequired();
      return this;
    }

    public boolean getVerificationFilterEvents() {
      return instance.getVerificationFilterEvents();
    }
        public TagBuilder setVerificationFilterEvents(boolean value) {
      copyOnWrite();
      instance.setVerificationFilterEvents(value);
      return this;
    }
        public TagBuilder clearVerificationFilterEvents() {
      copyOnWrite();
      instance.clearVerificationFilterEvents();
      return this;
    }

    public java.util.List<com.zalnenor.android.min.VerificationService> getVerificationServicesList() {
      return instance.getVerificationServicesList();
    }
    public int getVerificationServicesCount() {
      return instance.getVerificationServicesCount();
    }
    public com.zalnenor.android.min.VerificationService getVerificationServices(int index) {
      return instance.getVerificationServices(index);
    }
        public TagBuilder setVerificationServices(
        int index, com.zalnenor.android.min.VerificationService value) {
      copyOnWrite();
      instance.setVerificationServices(index, value);
      return this;
    }
        public TagBuilder addVerificationServices(com.zalnenor.android.min.VerificationService value) {
      copyOnWrite();
      instance.addVerificationServices(value);
      return this;
    }
        public TagBuilder addAllVerificationServices(
        java.lang.Iterable<? extends com.zalnenor.android.min.VerificationService> values) {
      copyOnWrite();
      instance.addAllVerificationServices(values);  return this;
    }
        public TagBuilder clearVerificationServices() {
      copyOnWrite();
      instance.clearVerificationServices();
      return this;
    }
    public java.util.List<java.lang.Integer>
    getVerificationServicesValueList() {
      return java.util.Collections.unmodifiableList(
          instance.getVerificationServicesValueList());
    }
    public int getVerificationServicesValue(int index) {
      return instance.getVerificationServicesValue(index);
    }
        public TagBuilder setVerificationServicesValue(
        int index, int value) {
      copyOnWrite();
      instance.setVerificationServicesValue(index, value);
      return this;
    }
        public TagBuilder addVerificationServicesValue(int value) {
      copyOnWrite();
      instance.addVerificationServicesValue(value);
      return this;
    }
        public TagBuilder addAllVerificationServicesValue(
        java.lang.Iterable<java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllVerificationServicesValue(values);
      return this;
    }

    public java.util.List<java.lang.String>
        getVerificationVendorWhitelistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVerificationVendorWhitelistList());
    }
    public int getVerificationVendorWhitelistCount() {
      return instance.getVerificationVendorWhitelistCount();
    }
    public java.lang.String getVerificationVendorWhitelist(int index) {
      return instance.getVerificationVendorWhitelist(index);
    }
    public com.google.protobuf.ByteString
        getVerificationVendorWhitelistBytes(int index) {
      return instance.getVerificationVendorWhitelistBytes(index);
    }
        public TagBuilder setVerificationVendorWhitelist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVerificationVendorWhitelist(index, value);
      return this;
    }
        public TagBuilder addVerificationVendorWhitelist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVerificationVendorWhitelist(value);
      return this;
    }
        public TagBuilder addAllVerificationVendorWhitelist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVerificationVendorWhitelist(values);
      return this;
    }
        public TagBuilder clearVerificationVendorWhitelist() {
      copyOnWrite();
      instance.clearVerificationVendorWhitelist();
      return this;
    }
        public TagBuilder addVerificationVendorWhitelistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVerificationVendorWhitelistBytes(value);
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$Tag();
      }
      case NEW_BUILDER: {
        return new TagBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "id_",
            "adType_",
            "config_",
            "vastUrl_",
            "vpaidAllowed_",
            "vpaidTimeout_",
            "scalable_",
            "maintainAspectRatio_",
            "verificationRequired_",
            "verificationFilterEvents_",
            "verificationServices_",
            "verificationVendorWhitelist_",
          };
          java.lang.String info =
              "\u0000\f\u0000\u0001\u0001\f\f\u0000\u0002\u0000\u0001\u0208\u0002\f\u0003\u1009" +
              "\u0000\u0004\u0208\u0005\u0007\u0006\u0004\u0007\f\b\f\t\u0007\n\u0007\u000b,\f\u021a" +
              "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Models$Tag> parser = PARSER;
        if (parser == null) {
          synchronized (Models$Tag.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$Tag>(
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

  private static final Models$Tag DEFAULT_INSTANCE;
  static {
    Models$Tag defaultInstance = new Models$Tag();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Models$Tag.class, defaultInstance);
  }

  public static Models$Tag getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Models$Tag> PARSER;

  public static com.google.protobuf.Parser<Models$Tag> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

