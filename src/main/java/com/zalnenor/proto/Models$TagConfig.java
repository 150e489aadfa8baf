package com.zalnenor.proto;

import com.zalnenor.android.min.TagConfigOrBuilder;

/**
 * How the player plays and tracks a tag's ad (models.proto, beside this file).
 */
public  final class Models$TagConfig extends
    com.google.protobuf.GeneratedMessageLite<
        Models$TagConfig, Models$TagConfig.TagConfigBuilder> implements
    TagConfigOrBuilder {
  private Models$TagConfig() {
    skippableOffset_ = "";
    vastEventBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    vastIconProgramWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    vastRequestWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    vastRequestBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    vastTrackerWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    vastTrackerBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
  public static final int AUTOPLAY_FIELD_NUMBER = 1;
  private boolean autoplay_;
  public boolean getAutoplay() {
    return autoplay_;
  }
    private void setAutoplay(boolean value) {
    
    autoplay_ = value;
  }
    private void clearAutoplay() {

    autoplay_ = false;
  }

  public static final int FINALIZE_TRACKING_FIELD_NUMBER = 2;
  private boolean finalizeTracking_;
  public boolean getFinalizeTracking() {
    return finalizeTracking_;
  }
    private void setFinalizeTracking(boolean value) {
    
    finalizeTracking_ = value;
  }
    private void clearFinalizeTracking() {

    finalizeTracking_ = false;
  }

  public static final int AUDIBILITY_TRACKING_MODE_FIELD_NUMBER = 3;
  private int audibilityTrackingMode_;
  public int getAudibilityTrackingModeValue() {
    return audibilityTrackingMode_;
  }
  public com.zalnenor.android.min.AudibilityTrackingMode getAudibilityTrackingMode() {
    com.zalnenor.android.min.AudibilityTrackingMode result = com.zalnenor.android.min.AudibilityTrackingMode.forNumber(audibilityTrackingMode_);
    return result == null ? com.zalnenor.android.min.AudibilityTrackingMode.UNRECOGNIZED : result;
  }
    private void setAudibilityTrackingModeValue(int value) {
      audibilityTrackingMode_ = value;
  }
    private void setAudibilityTrackingMode(com.zalnenor.android.min.AudibilityTrackingMode value) {
    audibilityTrackingMode_ = value.getNumber();

  }
    private void clearAudibilityTrackingMode() {

    audibilityTrackingMode_ = 0;
  }

  public static final int AUDIO_MODE_FIELD_NUMBER = 4;
  private int audioMode_;
  public int getAudioModeValue() {
    return audioMode_;
  }
  public com.zalnenor.android.min.AudioMode getAudioMode() {
    com.zalnenor.android.min.AudioMode result = com.zalnenor.android.min.AudioMode.forNumber(audioMode_);
    return result == null ? com.zalnenor.android.min.AudioMode.UNRECOGNIZED : result;
  }
    private void setAudioModeValue(int value) {
      audioMode_ = value;
  }
    private void setAudioMode(com.zalnenor.android.min.AudioMode value) {
    audioMode_ = value.getNumber();

  }
    private void clearAudioMode() {

    audioMode_ = 0;
  }

  public static final int AUDIO_RESET_MODE_FIELD_NUMBER = 5;
  private int audioResetMode_;
  public int getAudioResetModeValue() {
    return audioResetMode_;
  }
  public com.zalnenor.android.min.AudioResetMode getAudioResetMode() {
    com.zalnenor.android.min.AudioResetMode result = com.zalnenor.android.min.AudioResetMode.forNumber(audioResetMode_);
    return result == null ? com.zalnenor.android.min.AudioResetMode.UNRECOGNIZED : result;
  }
    private void setAudioResetModeValue(int value) {
      audioResetMode_ = value;
  }
    private void setAudioResetMode(com.zalnenor.android.min.AudioResetMode value) {
    audioResetMode_ = value.getNumber();

  }
    private void clearAudioResetMode() {

    audioResetMode_ = 0;
  }

  public static final int BACKGROUND_MODE_FIELD_NUMBER = 6;
  private int backgroundMode_;
  public int getBackgroundModeValue() {
    return backgroundMode_;
  }
  public com.zalnenor.android.min.BackgroundMode getBackgroundMode() {
    com.zalnenor.android.min.BackgroundMode result = com.zalnenor.android.min.BackgroundMode.forNumber(backgroundMode_);
    return result == null ? com.zalnenor.android.min.BackgroundMode.UNRECOGNIZED : result;
  }
    private void setBackgroundModeValue(int value) {
      backgroundMode_ = value;
  }
    private void setBackgroundMode(com.zalnenor.android.min.BackgroundMode value) {
    backgroundMode_ = value.getNumber();

  }
    private void clearBackgroundMode() {

    backgroundMode_ = 0;
  }

  public static final int PRIMARY_CLICK_ACTION_FIELD_NUMBER = 7;
  private int primaryClickAction_;
  public int getPrimaryClickActionValue() {
    return primaryClickAction_;
  }
  public com.zalnenor.android.min.ClickAction getPrimaryClickAction() {
    com.zalnenor.android.min.ClickAction result = com.zalnenor.android.min.ClickAction.forNumber(primaryClickAction_);
    return result == null ? com.zalnenor.android.min.ClickAction.UNRECOGNIZED : result;
  }
    private void setPrimaryClickActionValue(int value) {
      primaryClickAction_ = value;
  }
    private void setPrimaryClickAction(com.zalnenor.android.min.ClickAction value) {
    primaryClickAction_ = value.getNumber();

  }
    private void clearPrimaryClickAction() {

    primaryClickAction_ = 0;
  }

  public static final int SKIPPABLE_MODE_FIELD_NUMBER = 8;
  private int skippableMode_;
  public int getSkippableModeValue() {
    return skippableMode_;
  }
  public com.zalnenor.android.min.SkippableMode getSkippableMode() {
    com.zalnenor.android.min.SkippableMode result = com.zalnenor.android.min.SkippableMode.forNumber(skippableMode_);
    return result == null ? com.zalnenor.android.min.SkippableMode.UNRECOGNIZED : result;
  }
    private void setSkippableModeValue(int value) {
      skippableMode_ = value;
  }
    private void setSkippableMode(com.zalnenor.android.min.SkippableMode value) {
    skippableMode_ = value.getNumber();

  }
    private void clearSkippableMode() {

    skippableMode_ = 0;
  }

  public static final int SKIPPABLE_OFFSET_FIELD_NUMBER = 9;
  private java.lang.String skippableOffset_;
  public java.lang.String getSkippableOffset() {
    return skippableOffset_;
  }
  public com.google.protobuf.ByteString
      getSkippableOffsetBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(skippableOffset_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setSkippableOffset(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    skippableOffset_ = value;
  }
    private void clearSkippableOffset() {

    skippableOffset_ = getDefaultInstance().getSkippableOffset();
  }
    private void setSkippableOffsetBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    skippableOffset_ = value.toStringUtf8();

  }

  public static final int UNKNOWN_MACROS_FIELD_NUMBER = 10;
  private int unknownMacros_;
  public int getUnknownMacrosValue() {
    return unknownMacros_;
  }
  public com.zalnenor.android.min.MacroValue getUnknownMacros() {
    com.zalnenor.android.min.MacroValue result = com.zalnenor.android.min.MacroValue.forNumber(unknownMacros_);
    return result == null ? com.zalnenor.android.min.MacroValue.UNRECOGNIZED : result;
  }
    private void setUnknownMacrosValue(int value) {
      unknownMacros_ = value;
  }
    private void setUnknownMacros(com.zalnenor.android.min.MacroValue value) {
    unknownMacros_ = value.getNumber();

  }
    private void clearUnknownMacros() {

    unknownMacros_ = 0;
  }

  public static final int HEADER_OVERRIDES_FIELD_NUMBER = 11;
  private static final class HeaderOverridesDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> headerOverrides_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetHeaderOverrides() {
    return headerOverrides_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableHeaderOverrides() {
    if (!headerOverrides_.isMutable()) {
      headerOverrides_ = headerOverrides_.mutableCopy();
    }
    return headerOverrides_;
  }

  public int getHeaderOverridesCount() {
    return internalGetHeaderOverrides().size();
  }

  public boolean containsHeaderOverrides(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetHeaderOverrides().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getHeaderOverrides() {
    return getHeaderOverridesMap();
  }

  public java.util.Map<java.lang.String, java.lang.String> getHeaderOverridesMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetHeaderOverrides());
  }

  public /* nullable */
java.lang.String getHeaderOverridesOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetHeaderOverrides();
    java.lang.String v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public java.lang.String getHeaderOverridesOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetHeaderOverrides();
    java.lang.String v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, java.lang.String>
  getMutableHeaderOverridesMap() {
    return internalGetMutableHeaderOverrides();
  }

  public static final int VAST_REQUEST_PLACEHOLDERS_FIELD_NUMBER = 12;
  private static final class VastRequestPlaceholdersDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> vastRequestPlaceholders_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetVastRequestPlaceholders() {
    return vastRequestPlaceholders_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableVastRequestPlaceholders() {
    if (!vastRequestPlaceholders_.isMutable()) {
      vastRequestPlaceholders_ = vastRequestPlaceholders_.mutableCopy();
    }
    return vastRequestPlaceholders_;
  }

  public int getVastRequestPlaceholdersCount() {
    return internalGetVastRequestPlaceholders().size();
  }

  public boolean containsVastRequestPlaceholders(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetVastRequestPlaceholders().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getVastRequestPlaceholders() {
    return getVastRequestPlaceholdersMap();
  }

  public java.util.Map<java.lang.String, java.lang.String> getVastRequestPlaceholdersMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetVastRequestPlaceholders());
  }

  public /* nullable */
java.lang.String getVastRequestPlaceholdersOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetVastRequestPlaceholders();
    java.lang.String v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public java.lang.String getVastRequestPlaceholdersOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetVastRequestPlaceholders();
    java.lang.String v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, java.lang.String>
  getMutableVastRequestPlaceholdersMap() {
    return internalGetMutableVastRequestPlaceholders();
  }

  public static final int VAST_TRACKER_PLACEHOLDERS_FIELD_NUMBER = 13;
  private static final class VastTrackerPlaceholdersDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> vastTrackerPlaceholders_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetVastTrackerPlaceholders() {
    return vastTrackerPlaceholders_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableVastTrackerPlaceholders() {
    if (!vastTrackerPlaceholders_.isMutable()) {
      vastTrackerPlaceholders_ = vastTrackerPlaceholders_.mutableCopy();
    }
    return vastTrackerPlaceholders_;
  }

  public int getVastTrackerPlaceholdersCount() {
    return internalGetVastTrackerPlaceholders().size();
  }

  public boolean containsVastTrackerPlaceholders(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetVastTrackerPlaceholders().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getVastTrackerPlaceholders() {
    return getVastTrackerPlaceholdersMap();
  }

  public java.util.Map<java.lang.String, java.lang.String> getVastTrackerPlaceholdersMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetVastTrackerPlaceholders());
  }

  public /* nullable */
java.lang.String getVastTrackerPlaceholdersOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetVastTrackerPlaceholders();
    java.lang.String v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public java.lang.String getVastTrackerPlaceholdersOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetVastTrackerPlaceholders();
    java.lang.String v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, java.lang.String>
  getMutableVastTrackerPlaceholdersMap() {
    return internalGetMutableVastTrackerPlaceholders();
  }

  public static final int VAST_EVENT_REWIRINGMAP_FIELD_NUMBER = 14;
  private static final class VastEventRewiringmapDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> vastEventRewiringmap_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetVastEventRewiringmap() {
    return vastEventRewiringmap_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableVastEventRewiringmap() {
    if (!vastEventRewiringmap_.isMutable()) {
      vastEventRewiringmap_ = vastEventRewiringmap_.mutableCopy();
    }
    return vastEventRewiringmap_;
  }

  public int getVastEventRewiringmapCount() {
    return internalGetVastEventRewiringmap().size();
  }

  public boolean containsVastEventRewiringmap(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetVastEventRewiringmap().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getVastEventRewiringmap() {
    return getVastEventRewiringmapMap();
  }

  public java.util.Map<java.lang.String, java.lang.String> getVastEventRewiringmapMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetVastEventRewiringmap());
  }

  public /* nullable */
java.lang.String getVastEventRewiringmapOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetVastEventRewiringmap();
    java.lang.String v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public java.lang.String getVastEventRewiringmapOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetVastEventRewiringmap();
    java.lang.String v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, java.lang.String>
  getMutableVastEventRewiringmapMap() {
    return internalGetMutableVastEventRewiringmap();
  }

  public static final int VAST_EVENT_BLACKLIST_FIELD_NUMBER = 15;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> vastEventBlacklist_;
  public java.util.List<java.lang.String> getVastEventBlacklistList() {
    return vastEventBlacklist_;
  }
  public int getVastEventBlacklistCount() {
    return vastEventBlacklist_.size();
  }
  public java.lang.String getVastEventBlacklist(int index) {
    return vastEventBlacklist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVastEventBlacklistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        vastEventBlacklist_.get(index));
  }
  private void ensureVastEventBlacklistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        vastEventBlacklist_;  if (!tmp.isModifiable()) {
      vastEventBlacklist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastEventBlacklist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastEventBlacklistIsMutable();
    vastEventBlacklist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVastEventBlacklist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastEventBlacklistIsMutable();
    vastEventBlacklist_.add(value);
  }
    private void addAllVastEventBlacklist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVastEventBlacklistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vastEventBlacklist_);
  }
    private void clearVastEventBlacklist() {
    vastEventBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVastEventBlacklistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVastEventBlacklistIsMutable();
    vastEventBlacklist_.add(value.toStringUtf8());
  }

  public static final int VAST_ICON_PROGRAM_WHITELIST_FIELD_NUMBER = 16;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> vastIconProgramWhitelist_;
  public java.util.List<java.lang.String> getVastIconProgramWhitelistList() {
    return vastIconProgramWhitelist_;
  }
  public int getVastIconProgramWhitelistCount() {
    return vastIconProgramWhitelist_.size();
  }
  public java.lang.String getVastIconProgramWhitelist(int index) {
    return vastIconProgramWhitelist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVastIconProgramWhitelistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        vastIconProgramWhitelist_.get(index));
  }
  private void ensureVastIconProgramWhitelistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        vastIconProgramWhitelist_;  if (!tmp.isModifiable()) {
      vastIconProgramWhitelist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastIconProgramWhitelist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastIconProgramWhitelistIsMutable();
    vastIconProgramWhitelist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVastIconProgramWhitelist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastIconProgramWhitelistIsMutable();
    vastIconProgramWhitelist_.add(value);
  }
    private void addAllVastIconProgramWhitelist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVastIconProgramWhitelistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vastIconProgramWhitelist_);
  }
    private void clearVastIconProgramWhitelist() {
    vastIconProgramWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVastIconProgramWhitelistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVastIconProgramWhitelistIsMutable();
    vastIconProgramWhitelist_.add(value.toStringUtf8());
  }

  public static final int VAST_REQUEST_WHITELIST_FIELD_NUMBER = 17;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> vastRequestWhitelist_;
  public java.util.List<java.lang.String> getVastRequestWhitelistList() {
    return vastRequestWhitelist_;
  }
  public int getVastRequestWhitelistCount() {
    return vastRequestWhitelist_.size();
  }
  public java.lang.String getVastRequestWhitelist(int index) {
    return vastRequestWhitelist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVastRequestWhitelistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        vastRequestWhitelist_.get(index));
  }
  private void ensureVastRequestWhitelistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        vastRequestWhitelist_;  if (!tmp.isModifiable()) {
      vastRequestWhitelist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastRequestWhitelist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastRequestWhitelistIsMutable();
    vastRequestWhitelist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVastRequestWhitelist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastRequestWhitelistIsMutable();
    vastRequestWhitelist_.add(value);
  }
    private void addAllVastRequestWhitelist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVastRequestWhitelistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vastRequestWhitelist_);
  }
    private void clearVastRequestWhitelist() {
    vastRequestWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVastRequestWhitelistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVastRequestWhitelistIsMutable();
    vastRequestWhitelist_.add(value.toStringUtf8());
  }

  public static final int VAST_REQUEST_BLACKLIST_FIELD_NUMBER = 18;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> vastRequestBlacklist_;
  public java.util.List<java.lang.String> getVastRequestBlacklistList() {
    return vastRequestBlacklist_;
  }
  public int getVastRequestBlacklistCount() {
    return vastRequestBlacklist_.size();
  }
  public java.lang.String getVastRequestBlacklist(int index) {
    return vastRequestBlacklist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVastRequestBlacklistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        vastRequestBlacklist_.get(index));
  }
  private void ensureVastRequestBlacklistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        vastRequestBlacklist_;  if (!tmp.isModifiable()) {
      vastRequestBlacklist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastRequestBlacklist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastRequestBlacklistIsMutable();
    vastRequestBlacklist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVastRequestBlacklist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastRequestBlacklistIsMutable();
    vastRequestBlacklist_.add(value);
  }
    private void addAllVastRequestBlacklist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVastRequestBlacklistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vastRequestBlacklist_);
  }
    private void clearVastRequestBlacklist() {
    vastRequestBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVastRequestBlacklistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVastRequestBlacklistIsMutable();
    vastRequestBlacklist_.add(value.toStringUtf8());
  }

  public static final int VAST_TRACKER_WHITELIST_FIELD_NUMBER = 19;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> vastTrackerWhitelist_;
  public java.util.List<java.lang.String> getVastTrackerWhitelistList() {
    return vastTrackerWhitelist_;
  }
  public int getVastTrackerWhitelistCount() {
    return vastTrackerWhitelist_.size();
  }
  public java.lang.String getVastTrackerWhitelist(int index) {
    return vastTrackerWhitelist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVastTrackerWhitelistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        vastTrackerWhitelist_.get(index));
  }
  private void ensureVastTrackerWhitelistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        vastTrackerWhitelist_;  if (!tmp.isModifiable()) {
      vastTrackerWhitelist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastTrackerWhitelist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastTrackerWhitelistIsMutable();
    vastTrackerWhitelist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVastTrackerWhitelist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastTrackerWhitelistIsMutable();
    vastTrackerWhitelist_.add(value);
  }
    private void addAllVastTrackerWhitelist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVastTrackerWhitelistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vastTrackerWhitelist_);
  }
    private void clearVastTrackerWhitelist() {
    vastTrackerWhitelist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVastTrackerWhitelistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVastTrackerWhitelistIsMutable();
    vastTrackerWhitelist_.add(value.toStringUtf8());
  }

  public static final int VAST_TRACKER_BLACKLIST_FIELD_NUMBER = 20;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> vastTrackerBlacklist_;
  public java.util.List<java.lang.String> getVastTrackerBlacklistList() {
    return vastTrackerBlacklist_;
  }
  public int getVastTrackerBlacklistCount() {
    return vastTrackerBlacklist_.size();
  }
  public java.lang.String getVastTrackerBlacklist(int index) {
    return vastTrackerBlacklist_.get(index);
  }
  public com.google.protobuf.ByteString
      getVastTrackerBlacklistBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(
        vastTrackerBlacklist_.get(index));
  }
  private void ensureVastTrackerBlacklistIsMutable() {
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp =
        vastTrackerBlacklist_;  if (!tmp.isModifiable()) {
      vastTrackerBlacklist_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastTrackerBlacklist(
      int index, java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastTrackerBlacklistIsMutable();
    vastTrackerBlacklist_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addVastTrackerBlacklist(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check
    ensureVastTrackerBlacklistIsMutable();
    vastTrackerBlacklist_.add(value);
  }
    private void addAllVastTrackerBlacklist(
      java.lang.Iterable<java.lang.String> values) {
    ensureVastTrackerBlacklistIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, vastTrackerBlacklist_);
  }
    private void clearVastTrackerBlacklist() {
    vastTrackerBlacklist_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
    private void addVastTrackerBlacklistBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureVastTrackerBlacklistIsMutable();
    vastTrackerBlacklist_.add(value.toStringUtf8());
  }

  public static Models$TagConfig parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$TagConfig parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$TagConfig parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$TagConfig parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$TagConfig parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$TagConfig parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$TagConfig parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$TagConfig parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$TagConfig parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$TagConfig parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$TagConfig parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$TagConfig parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TagConfigBuilder newBuilder() {
    return (TagConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TagConfigBuilder newBuilder(Models$TagConfig prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class TagConfigBuilder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Models$TagConfig, TagConfigBuilder> implements
      TagConfigOrBuilder {
    // Construct using Models$TagConfig.newBuilder()
    private TagConfigBuilder() {
      super(DEFAULT_INSTANCE);
    }

    public boolean getAutoplay() {
      return instance.getAutoplay();
    }
        public TagConfigBuilder setAutoplay(boolean value) {
      copyOnWrite();
      instance.setAutoplay(value);
      return this;
    }
        public TagConfigBuilder clearAutoplay() {
      copyOnWrite();
      instance.clearAutoplay();
      return this;
    }

    public boolean getFinalizeTracking() {
      return instance.getFinalizeTracking();
    }
        public TagConfigBuilder setFinalizeTracking(boolean value) {
      copyOnWrite();
      instance.setFinalizeTracking(value);
      return this;
    }
        public TagConfigBuilder clearFinalizeTracking() {
      copyOnWrite();
      instance.clearFinalizeTracking();
      return this;
    }

    public int getAudibilityTrackingModeValue() {
      return instance.getAudibilityTrackingModeValue();
    }
        public TagConfigBuilder setAudibilityTrackingModeValue(int value) {
      copyOnWrite();
      instance.setAudibilityTrackingModeValue(value);
      return this;
    }
    public com.zalnenor.android.min.AudibilityTrackingMode getAudibilityTrackingMode() {
      return instance.getAudibilityTrackingMode();
    }
        public TagConfigBuilder setAudibilityTrackingMode(com.zalnenor.android.min.AudibilityTrackingMode value) {
      copyOnWrite();
      instance.setAudibilityTrackingMode(value);
      return this;
    }
        public TagConfigBuilder clearAudibilityTrackingMode() {
      copyOnWrite();
      instance.clearAudibilityTrackingMode();
      return this;
    }

    public int getAudioModeValue() {
      return instance.getAudioModeValue();
    }
        public TagConfigBuilder setAudioModeValue(int value) {
      copyOnWrite();
      instance.setAudioModeValue(value);
      return this;
    }
    public com.zalnenor.android.min.AudioMode getAudioMode() {
      return instance.getAudioMode();
    }
        public TagConfigBuilder setAudioMode(com.zalnenor.android.min.AudioMode value) {
      copyOnWrite();
      instance.setAudioMode(value);
      return this;
    }
        public TagConfigBuilder clearAudioMode() {
      copyOnWrite();
      instance.clearAudioMode();
      return this;
    }

    public int getAudioResetModeValue() {
      return instance.getAudioResetModeValue();
    }
        public TagConfigBuilder setAudioResetModeValue(int value) {
      copyOnWrite();
      instance.setAudioResetModeValue(value);
      return this;
    }
    public com.zalnenor.android.min.AudioResetMode getAudioResetMode() {
      return instance.getAudioResetMode();
    }
        public TagConfigBuilder setAudioResetMode(com.zalnenor.android.min.AudioResetMode value) {
      copyOnWrite();
      instance.setAudioResetMode(value);
      return this;
    }
        public TagConfigBuilder clearAudioResetMode() {
      copyOnWrite();
      instance.clearAudioResetMode();
      return this;
    }

    public int getBackgroundModeValue() {
      return instance.getBackgroundModeValue();
    }
        public TagConfigBuilder setBackgroundModeValue(int value) {
      copyOnWrite();
      instance.setBackgroundModeValue(value);
      return this;
    }
    public com.zalnenor.android.min.BackgroundMode getBackgroundMode() {
      return instance.getBackgroundMode();
    }
        public TagConfigBuilder setBackgroundMode(com.zalnenor.android.min.BackgroundMode value) {
      copyOnWrite();
      instance.setBackgroundMode(value);
      return this;
    }
        public TagConfigBuilder clearBackgroundMode() {
      copyOnWrite();
      instance.clearBackgroundMode();
      return this;
    }

    public int getPrimaryClickActionValue() {
      return instance.getPrimaryClickActionValue();
    }
        public TagConfigBuilder setPrimaryClickActionValue(int value) {
      copyOnWrite();
      instance.setPrimaryClickActionValue(value);
      return this;
    }
    public com.zalnenor.android.min.ClickAction getPrimaryClickAction() {
      return instance.getPrimaryClickAction();
    }
        public TagConfigBuilder setPrimaryClickAction(com.zalnenor.android.min.ClickAction value) {
      copyOnWrite();
      instance.setPrimaryClickAction(value);
      return this;
    }
        public TagConfigBuilder clearPrimaryClickAction() {
      copyOnWrite();
      instance.clearPrimaryClickAction();
      return this;
    }

    public int getSkippableModeValue() {
      return instance.getSkippableModeValue();
    }
        public TagConfigBuilder setSkippableModeValue(int value) {
      copyOnWrite();
      instance.setSkippableModeValue(value);
      return this;
    }
    public com.zalnenor.android.min.SkippableMode getSkippableMode() {
      return instance.getSkippableMode();
    }
        public TagConfigBuilder setSkippableMode(com.zalnenor.android.min.SkippableMode value) {
      copyOnWrite();
      instance.setSkippableMode(value);
      return this;
    }
        public TagConfigBuilder clearSkippableMode() {
      copyOnWrite();
      instance.clearSkippableMode();
      return this;
    }

    public java.lang.String getSkippableOffset() {
      return instance.getSkippableOffset();
    }
    public com.google.protobuf.ByteString
        getSkippableOffsetBytes() {
      return instance.getSkippableOffsetBytes();
    }
        public TagConfigBuilder setSkippableOffset(
        java.lang.String value) {
      copyOnWrite();
      instance.setSkippableOffset(value);
      return this;
    }
        public TagConfigBuilder clearSkippableOffset() {
      copyOnWrite();
      instance.clearSkippableOffset();
      return this;
    }
        public TagConfigBuilder setSkippableOffsetBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSkippableOffsetBytes(value);
      return this;
    }

    public int getUnknownMacrosValue() {
      return instance.getUnknownMacrosValue();
    }
        public TagConfigBuilder setUnknownMacrosValue(int value) {
      copyOnWrite();
      instance.setUnknownMacrosValue(value);
      return this;
    }
    public com.zalnenor.android.min.MacroValue getUnknownMacros() {
      return instance.getUnknownMacros();
    }
        public TagConfigBuilder setUnknownMacros(com.zalnenor.android.min.MacroValue value) {
      copyOnWrite();
      instance.setUnknownMacros(value);
      return this;
    }
        public TagConfigBuilder clearUnknownMacros() {
      copyOnWrite();
      instance.clearUnknownMacros();
      return this;
    }

    public int getHeaderOverridesCount() {
      return instance.getHeaderOverridesMap().size();
    }

    public boolean containsHeaderOverrides(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getHeaderOverridesMap().containsKey(key);
    }

    public TagConfigBuilder clearHeaderOverrides() {
      copyOnWrite();
      instance.getMutableHeaderOverridesMap().clear();
      return this;
    }
    
    public TagConfigBuilder removeHeaderOverrides(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableHeaderOverridesMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getHeaderOverrides() {
      return getHeaderOverridesMap();
    }
    public java.util.Map<java.lang.String, java.lang.String> getHeaderOverridesMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getHeaderOverridesMap());
    }

    public /* nullable */
java.lang.String getHeaderOverridesOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getHeaderOverridesMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public java.lang.String getHeaderOverridesOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getHeaderOverridesMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public TagConfigBuilder putHeaderOverrides(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableHeaderOverridesMap().put(key, value);
      return this;
    }
        public TagConfigBuilder putAllHeaderOverrides(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableHeaderOverridesMap().putAll(values);
      return this;
    }

    public int getVastRequestPlaceholdersCount() {
      return instance.getVastRequestPlaceholdersMap().size();
    }

    public boolean containsVastRequestPlaceholders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getVastRequestPlaceholdersMap().containsKey(key);
    }

    public TagConfigBuilder clearVastRequestPlaceholders() {
      copyOnWrite();
      instance.getMutableVastRequestPlaceholdersMap().clear();
      return this;
    }
    
    public TagConfigBuilder removeVastRequestPlaceholders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableVastRequestPlaceholdersMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getVastRequestPlaceholders() {
      return getVastRequestPlaceholdersMap();
    }
    public java.util.Map<java.lang.String, java.lang.String> getVastRequestPlaceholdersMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getVastRequestPlaceholdersMap());
    }

    public /* nullable */
java.lang.String getVastRequestPlaceholdersOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getVastRequestPlaceholdersMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public java.lang.String getVastRequestPlaceholdersOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getVastRequestPlaceholdersMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public TagConfigBuilder putVastRequestPlaceholders(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableVastRequestPlaceholdersMap().put(key, value);
      return this;
    }
        public TagConfigBuilder putAllVastRequestPlaceholders(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableVastRequestPlaceholdersMap().putAll(values);
      return this;
    }

    public int getVastTrackerPlaceholdersCount() {
      return instance.getVastTrackerPlaceholdersMap().size();
    }

    public boolean containsVastTrackerPlaceholders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getVastTrackerPlaceholdersMap().containsKey(key);
    }

    public TagConfigBuilder clearVastTrackerPlaceholders() {
      copyOnWrite();
      instance.getMutableVastTrackerPlaceholdersMap().clear();
      return this;
    }
    
    public TagConfigBuilder removeVastTrackerPlaceholders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableVastTrackerPlaceholdersMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getVastTrackerPlaceholders() {
      return getVastTrackerPlaceholdersMap();
    }
    public java.util.Map<java.lang.String, java.lang.String> getVastTrackerPlaceholdersMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getVastTrackerPlaceholdersMap());
    }

    public /* nullable */
java.lang.String getVastTrackerPlaceholdersOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getVastTrackerPlaceholdersMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public java.lang.String getVastTrackerPlaceholdersOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getVastTrackerPlaceholdersMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public TagConfigBuilder putVastTrackerPlaceholders(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableVastTrackerPlaceholdersMap().put(key, value);
      return this;
    }
        public TagConfigBuilder putAllVastTrackerPlaceholders(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableVastTrackerPlaceholdersMap().putAll(values);
      return this;
    }

    public int getVastEventRewiringmapCount() {
      return instance.getVastEventRewiringmapMap().size();
    }

    public boolean containsVastEventRewiringmap(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getVastEventRewiringmapMap().containsKey(key);
    }

    public TagConfigBuilder clearVastEventRewiringmap() {
      copyOnWrite();
      instance.getMutableVastEventRewiringmapMap().clear();
      return this;
    }
    
    public TagConfigBuilder removeVastEventRewiringmap(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableVastEventRewiringmapMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getVastEventRewiringmap() {
      return getVastEventRewiringmapMap();
    }
    public java.util.Map<java.lang.String, java.lang.String> getVastEventRewiringmapMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getVastEventRewiringmapMap());
    }

    public /* nullable */
java.lang.String getVastEventRewiringmapOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getVastEventRewiringmapMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public java.lang.String getVastEventRewiringmapOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getVastEventRewiringmapMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public TagConfigBuilder putVastEventRewiringmap(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableVastEventRewiringmapMap().put(key, value);
      return this;
    }
        public TagConfigBuilder putAllVastEventRewiringmap(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableVastEventRewiringmapMap().putAll(values);
      return this;
    }

    public java.util.List<java.lang.String>
        getVastEventBlacklistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVastEventBlacklistList());
    }
    public int getVastEventBlacklistCount() {
      return instance.getVastEventBlacklistCount();
    }
    public java.lang.String getVastEventBlacklist(int index) {
      return instance.getVastEventBlacklist(index);
    }
    public com.google.protobuf.ByteString
        getVastEventBlacklistBytes(int index) {
      return instance.getVastEventBlacklistBytes(index);
    }
        public TagConfigBuilder setVastEventBlacklist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVastEventBlacklist(index, value);
      return this;
    }
        public TagConfigBuilder addVastEventBlacklist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVastEventBlacklist(value);
      return this;
    }
        public TagConfigBuilder addAllVastEventBlacklist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVastEventBlacklist(values);
      return this;
    }
        public TagConfigBuilder clearVastEventBlacklist() {
      copyOnWrite();
      instance.clearVastEventBlacklist();
      return this;
    }
        public TagConfigBuilder addVastEventBlacklistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVastEventBlacklistBytes(value);
      return this;
    }

    public java.util.List<java.lang.String>
        getVastIconProgramWhitelistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVastIconProgramWhitelistList());
    }
    public int getVastIconProgramWhitelistCount() {
      return instance.getVastIconProgramWhitelistCount();
    }
    public java.lang.String getVastIconProgramWhitelist(int index) {
      return instance.getVastIconProgramWhitelist(index);
    }
    public com.google.protobuf.ByteString
        getVastIconProgramWhitelistBytes(int index) {
      return instance.getVastIconProgramWhitelistBytes(index);
    }
        public TagConfigBuilder setVastIconProgramWhitelist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVastIconProgramWhitelist(index, value);
      return this;
    }
        public TagConfigBuilder addVastIconProgramWhitelist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVastIconProgramWhitelist(value);
      return this;
    }
        public TagConfigBuilder addAllVastIconProgramWhitelist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVastIconProgramWhitelist(values);
      return this;
    }
        public TagConfigBuilder clearVastIconProgramWhitelist() {
      copyOnWrite();
      instance.clearVastIconProgramWhitelist();
      return this;
    }
        public TagConfigBuilder addVastIconProgramWhitelistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVastIconProgramWhitelistBytes(value);
      return this;
    }

    public java.util.List<java.lang.String>
        getVastRequestWhitelistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVastRequestWhitelistList());
    }
    public int getVastRequestWhitelistCount() {
      return instance.getVastRequestWhitelistCount();
    }
    public java.lang.String getVastRequestWhitelist(int index) {
      return instance.getVastRequestWhitelist(index);
    }
    public com.google.protobuf.ByteString
        getVastRequestWhitelistBytes(int index) {
      return instance.getVastRequestWhitelistBytes(index);
    }
        public TagConfigBuilder setVastRequestWhitelist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVastRequestWhitelist(index, value);
      return this;
    }
        public TagConfigBuilder addVastRequestWhitelist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVastRequestWhitelist(value);
      return this;
    }
        public TagConfigBuilder addAllVastRequestWhitelist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVastRequestWhitelist(values);
      return this;
    }
        public TagConfigBuilder clearVastRequestWhitelist() {
      copyOnWrite();
      instance.clearVastRequestWhitelist();
      return this;
    }
        public TagConfigBuilder addVastRequestWhitelistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVastRequestWhitelistBytes(value);
      return this;
    }

    public java.util.List<java.lang.String>
        getVastRequestBlacklistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVastRequestBlacklistList());
    }
    public int getVastRequestBlacklistCount() {
      return instance.getVastRequestBlacklistCount();
    }
    public java.lang.String getVastRequestBlacklist(int index) {
      return instance.getVastRequestBlacklist(index);
    }
    public com.google.protobuf.ByteString
        getVastRequestBlacklistBytes(int index) {
      return instance.getVastRequestBlacklistBytes(index);
    }
        public TagConfigBuilder setVastRequestBlacklist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVastRequestBlacklist(index, value);
      return this;
    }
        public TagConfigBuilder addVastRequestBlacklist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVastRequestBlacklist(value);
      return this;
    }
        public TagConfigBuilder addAllVastRequestBlacklist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVastRequestBlacklist(values);
      return this;
    }
        public TagConfigBuilder clearVastRequestBlacklist() {
      copyOnWrite();
      instance.clearVastRequestBlacklist();
      return this;
    }
        public TagConfigBuilder addVastRequestBlacklistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVastRequestBlacklistBytes(value);
      return this;
    }

    public java.util.List<java.lang.String>
        getVastTrackerWhitelistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVastTrackerWhitelistList());
    }
    public int getVastTrackerWhitelistCount() {
      return instance.getVastTrackerWhitelistCount();
    }
    public java.lang.String getVastTrackerWhitelist(int index) {
      return instance.getVastTrackerWhitelist(index);
    }
    public com.google.protobuf.ByteString
        getVastTrackerWhitelistBytes(int index) {
      return instance.getVastTrackerWhitelistBytes(index);
    }
        public TagConfigBuilder setVastTrackerWhitelist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVastTrackerWhitelist(index, value);
      return this;
    }
        public TagConfigBuilder addVastTrackerWhitelist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVastTrackerWhitelist(value);
      return this;
    }
        public TagConfigBuilder addAllVastTrackerWhitelist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVastTrackerWhitelist(values);
      return this;
    }
        public TagConfigBuilder clearVastTrackerWhitelist() {
      copyOnWrite();
      instance.clearVastTrackerWhitelist();
      return this;
    }
        public TagConfigBuilder addVastTrackerWhitelistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVastTrackerWhitelistBytes(value);
      return this;
    }

    public java.util.List<java.lang.String>
        getVastTrackerBlacklistList() {
      return java.util.Collections.unmodifiableList(
          instance.getVastTrackerBlacklistList());
    }
    public int getVastTrackerBlacklistCount() {
      return instance.getVastTrackerBlacklistCount();
    }
    public java.lang.String getVastTrackerBlacklist(int index) {
      return instance.getVastTrackerBlacklist(index);
    }
    public com.google.protobuf.ByteString
        getVastTrackerBlacklistBytes(int index) {
      return instance.getVastTrackerBlacklistBytes(index);
    }
        public TagConfigBuilder setVastTrackerBlacklist(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setVastTrackerBlacklist(index, value);
      return this;
    }
        public TagConfigBuilder addVastTrackerBlacklist(
        java.lang.String value) {
      copyOnWrite();
      instance.addVastTrackerBlacklist(value);
      return this;
    }
        public TagConfigBuilder addAllVastTrackerBlacklist(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllVastTrackerBlacklist(values);
      return this;
    }
        public TagConfigBuilder clearVastTrackerBlacklist() {
      copyOnWrite();
      instance.clearVastTrackerBlacklist();
      return this;
    }
        public TagConfigBuilder addVastTrackerBlacklistBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVastTrackerBlacklistBytes(value);
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$TagConfig();
      }
      case NEW_BUILDER: {
        return new TagConfigBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "autoplay_",
            "finalizeTracking_",
            "audibilityTrackingMode_",
            "audioMode_",
            "audioResetMode_",
            "backgroundMode_",
            "primaryClickAction_",
            "skippableMode_",
            "skippableOffset_",
            "unknownMacros_",
            "headerOverrides_",
            HeaderOverridesDefaultEntryHolder.defaultEntry,
            "vastRequestPlaceholders_",
            VastRequestPlaceholdersDefaultEntryHolder.defaultEntry,
            "vastTrackerPlaceholders_",
            VastTrackerPlaceholdersDefaultEntryHolder.defaultEntry,
            "vastEventRewiringmap_",
            VastEventRewiringmapDefaultEntryHolder.defaultEntry,
            "vastEventBlacklist_",
            "vastIconProgramWhitelist_",
            "vastRequestWhitelist_",
            "vastRequestBlacklist_",
            "vastTrackerWhitelist_",
            "vastTrackerBlacklist_",
          };
          java.lang.String info =
              "\u0000\u0014\u0000\u0000\u0001\u0014\u0014\u0004\u0006\u0000\u0001\u0007\u0002\u0007" +
              "\u0003\f\u0004\f\u0005\f\u0006\f\u0007\f\b\f\t\u0208\n\f\u000b2\f2\r2\u000e2\u000f" +
              "\u021a\u0010\u021a\u0011\u021a\u0012\u021a\u0013\u021a\u0014\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Models$TagConfig> parser = PARSER;
        if (parser == null) {
          synchronized (Models$TagConfig.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$TagConfig>(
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

  private static final Models$TagConfig DEFAULT_INSTANCE;
  static {
    Models$TagConfig defaultInstance = new Models$TagConfig();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Models$TagConfig.class, defaultInstance);
  }

  public static Models$TagConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Models$TagConfig> PARSER;

  public static com.google.protobuf.Parser<Models$TagConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

