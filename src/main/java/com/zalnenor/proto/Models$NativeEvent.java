package com.zalnenor.proto;

/**
 * One event the SDK reports (models.proto, beside this file).
 */
public  final class Models$NativeEvent extends
    com.google.protobuf.GeneratedMessageLite<
        Models$NativeEvent, Models$NativeEvent.Builder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private Models$NativeEvent() {
    type_ = "";
    slotId_ = "";
    placementGroupId_ = "";
    tagUrl_ = "";
    tagId_ = "";
    tagRequestId_ = "";
    adIdentifier_ = "";
    consentIabtcf_ = "";
    errorCauses_ = emptyProtobufList();
    errorMessage_ = "";
    adSystem_ = "";
    consentString_ = "";
    consentUrl_ = "";
    blockedUri_ = "";
    label_ = "";
    currency_ = "";
    placementId_ = "";
    detail_ = "";
    originalType_ = "";
    appId_ = "";
    deviceInfo_ = "";
    assetId_ = "";
    assetUrl_ = "";
    uri_ = "";
    vastTag_ = "";
    adTag_ = "";
    body_ = com.google.protobuf.ByteString.EMPTY;
    requestUri_ = "";
    vastEventName_ = "";
    extraJson_ = "";
    url_ = "";
    sessionId_ = "";
    payload_ = com.google.protobuf.ByteString.EMPTY;
    requestId_ = "";
    trackerUrl_ = "";
  }
  public static final int TYPE_FIELD_NUMBER = 1;
  private java.lang.String type_;
  public java.lang.String getType() {
    return type_;
  }
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setType(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    type_ = value;
  }
    private void clearType() {

    type_ = getDefaultInstance().getType();
  }
    private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    type_ = value.toStringUtf8();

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

  public static final int POSITION_FIELD_NUMBER = 3;
  private int position_;
  public int getPosition() {
    return position_;
  }
    private void setPosition(int value) {
    
    position_ = value;
  }
    private void clearPosition() {

    position_ = 0;
  }

  public static final int SLOT_ID_FIELD_NUMBER = 4;
  private java.lang.String slotId_;
  public java.lang.String getSlotId() {
    return slotId_;
  }
  public com.google.protobuf.ByteString
      getSlotIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(slotId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setSlotId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    slotId_ = value;
  }
    private void clearSlotId() {

    slotId_ = getDefaultInstance().getSlotId();
  }
    private void setSlotIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    slotId_ = value.toStringUtf8();

  }

  public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 5;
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

  public static final int TAG_URL_FIELD_NUMBER = 6;
  private java.lang.String tagUrl_;
  public java.lang.String getTagUrl() {
    return tagUrl_;
  }
  public com.google.protobuf.ByteString
      getTagUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tagUrl_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setTagUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    tagUrl_ = value;
  }
    private void clearTagUrl() {

    tagUrl_ = getDefaultInstance().getTagUrl();
  }
    private void setTagUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    tagUrl_ = value.toStringUtf8();

  }

  public static final int TAG_ID_FIELD_NUMBER = 7;
  private java.lang.String tagId_;
  public java.lang.String getTagId() {
    return tagId_;
  }
  public com.google.protobuf.ByteString
      getTagIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tagId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setTagId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    tagId_ = value;
  }
    private void clearTagId() {

    tagId_ = getDefaultInstance().getTagId();
  }
    private void setTagIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    tagId_ = value.toStringUtf8();

  }

  public static final int TAG_REQUEST_ID_FIELD_NUMBER = 8;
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

  public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 9;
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

  public static final int AD_IDENTIFIER_FIELD_NUMBER = 10;
  private java.lang.String adIdentifier_;
  public java.lang.String getAdIdentifier() {
    return adIdentifier_;
  }
  public com.google.protobuf.ByteString
      getAdIdentifierBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(adIdentifier_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setAdIdentifier(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    adIdentifier_ = value;
  }
    private void clearAdIdentifier() {

    adIdentifier_ = getDefaultInstance().getAdIdentifier();
  }
    private void setAdIdentifierBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    adIdentifier_ = value.toStringUtf8();

  }

  public static final int CONSENT_IABTCF_FIELD_NUMBER = 11;
  private java.lang.String consentIabtcf_;
  public java.lang.String getConsentIabtcf() {
    return consentIabtcf_;
  }
  public com.google.protobuf.ByteString
      getConsentIabtcfBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(consentIabtcf_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setConsentIabtcf(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    consentIabtcf_ = value;
  }
    private void clearConsentIabtcf() {

    consentIabtcf_ = getDefaultInstance().getConsentIabtcf();
  }
    private void setConsentIabtcfBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    consentIabtcf_ = value.toStringUtf8();

  }

  public static final int GDPR_FIELD_NUMBER = 12;
  private boolean gdpr_;
  public boolean getGdpr() {
    return gdpr_;
  }
    private void setGdpr(boolean value) {
    
    gdpr_ = value;
  }
    private void clearGdpr() {

    gdpr_ = false;
  }

  public static final int ERROR_REASON_FIELD_NUMBER = 13;
  private int errorReason_;
  public int getErrorReasonValue() {
    return errorReason_;
  }
  public com.zalnenor.android.min.ErrorReason getErrorReason() {
    com.zalnenor.android.min.ErrorReason result = com.zalnenor.android.min.ErrorReason.forNumber(errorReason_);
    return result == null ? com.zalnenor.android.min.ErrorReason.UNRECOGNIZED : result;
  }
    private void setErrorReasonValue(int value) {
      errorReason_ = value;
  }
    private void setErrorReason(com.zalnenor.android.min.ErrorReason value) {
    errorReason_ = value.getNumber();

  }
    private void clearErrorReason() {

    errorReason_ = 0;
  }

  public static final int ERROR_CAUSES_FIELD_NUMBER = 14;
  private com.google.protobuf.Internal.ProtobufList<Models$ErrorCause> errorCauses_;
  public java.util.List<Models$ErrorCause> getErrorCausesList() {
    return errorCauses_;
  }
    public java.util.List<? extends com.google.protobuf.MessageLiteOrBuilder> 
      getErrorCausesOrBuilderList() {
    return errorCauses_;
  }
  public int getErrorCausesCount() {
    return errorCauses_.size();
  }
  public Models$ErrorCause getErrorCauses(int index) {
    return errorCauses_.get(index);
  }
    public com.google.protobuf.MessageLiteOrBuilder getErrorCausesOrBuilder(
      int index) {
    return errorCauses_.get(index);
  }
  private void ensureErrorCausesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Models$ErrorCause> tmp = errorCauses_;
    if (!tmp.isModifiable()) {
      errorCauses_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setErrorCauses(
      int index, Models$ErrorCause value) {
    value.getClass();  // minimal bytecode null check
    ensureErrorCausesIsMutable();
    errorCauses_.set(index, value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addErrorCauses(Models$ErrorCause value) {
    value.getClass();  // minimal bytecode null check
    ensureErrorCausesIsMutable();
    errorCauses_.add(value);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void addErrorCauses(
      int index, Models$ErrorCause value) {
    value.getClass();  // minimal bytecode null check
    ensureErrorCausesIsMutable();
    errorCauses_.add(index, value);
  }
    private void addAllErrorCauses(
      java.lang.Iterable<? extends Models$ErrorCause> values) {
    ensureErrorCausesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, errorCauses_);
  }
    private void clearErrorCauses() {
    errorCauses_ = emptyProtobufList();
  }
    private void removeErrorCauses(int index) {
    ensureErrorCausesIsMutable();
    errorCauses_.remove(index);
  }

  public static final int ERROR_MESSAGE_FIELD_NUMBER = 15;
  private java.lang.String errorMessage_;
  public java.lang.String getErrorMessage() {
    return errorMessage_;
  }
  public com.google.protobuf.ByteString
      getErrorMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(errorMessage_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setErrorMessage(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    errorMessage_ = value;
  }
    private void clearErrorMessage() {

    errorMessage_ = getDefaultInstance().getErrorMessage();
  }
    private void setErrorMessageBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    errorMessage_ = value.toStringUtf8();

  }

  public static final int AD_FORMAT_FIELD_NUMBER = 16;
  private int adFormat_;
  public int getAdFormatValue() {
    return adFormat_;
  }
  public com.zalnenor.android.min.CreativeFormat getAdFormat() {
    com.zalnenor.android.min.CreativeFormat result = com.zalnenor.android.min.CreativeFormat.forNumber(adFormat_);
    return result == null ? com.zalnenor.android.min.CreativeFormat.UNRECOGNIZED : result;
  }
    private void setAdFormatValue(int value) {
      adFormat_ = value;
  }
    private void setAdFormat(com.zalnenor.android.min.CreativeFormat value) {
    adFormat_ = value.getNumber();

  }
    private void clearAdFormat() {

    adFormat_ = 0;
  }

  public static final int AD_SYSTEM_FIELD_NUMBER = 17;
  private java.lang.String adSystem_;
  public java.lang.String getAdSystem() {
    return adSystem_;
  }
  public com.google.protobuf.ByteString
      getAdSystemBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(adSystem_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setAdSystem(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    adSystem_ = value;
  }
    private void clearAdSystem() {

    adSystem_ = getDefaultInstance().getAdSystem();
  }
    private void setAdSystemBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    adSystem_ = value.toStringUtf8();

  }

  public static final int CONSENT_STRING_FIELD_NUMBER = 18;
  private java.lang.String consentString_;
  public java.lang.String getConsentString() {
    return consentString_;
  }
  public com.google.protobuf.ByteString
      getConsentStringBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(consentString_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setConsentString(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    consentString_ = value;
  }
    private void clearConsentString() {

    consentString_ = getDefaultInstance().getConsentString();
  }
    private void setConsentStringBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    consentString_ = value.toStringUtf8();

  }

  public static final int CONSENT_URL_FIELD_NUMBER = 19;
  private java.lang.String consentUrl_;
  public java.lang.String getConsentUrl() {
    return consentUrl_;
  }
  public com.google.protobuf.ByteString
      getConsentUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(consentUrl_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setConsentUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    consentUrl_ = value;
  }
    private void clearConsentUrl() {

    consentUrl_ = getDefaultInstance().getConsentUrl();
  }
    private void setConsentUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    consentUrl_ = value.toStringUtf8();

  }

  public static final int BLOCKED_URI_FIELD_NUMBER = 20;
  private java.lang.String blockedUri_;
  public java.lang.String getBlockedUri() {
    return blockedUri_;
  }
  public com.google.protobuf.ByteString
      getBlockedUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(blockedUri_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setBlockedUri(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    blockedUri_ = value;
  }
    private void clearBlockedUri() {

    blockedUri_ = getDefaultInstance().getBlockedUri();
  }
    private void setBlockedUriBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    blockedUri_ = value.toStringUtf8();

  }

  public static final int LABEL_FIELD_NUMBER = 21;
  private java.lang.String label_;
  public java.lang.String getLabel() {
    return label_;
  }
  public com.google.protobuf.ByteString
      getLabelBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(label_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setLabel(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    label_ = value;
  }
    private void clearLabel() {

    label_ = getDefaultInstance().getLabel();
  }
    private void setLabelBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    label_ = value.toStringUtf8();

  }

  public static final int REVENUE_FIELD_NUMBER = 22;
  private int revenue_;
  public int getRevenue() {
    return revenue_;
  }
    private void setRevenue(int value) {
    
    revenue_ = value;
  }
    private void clearRevenue() {

    revenue_ = 0;
  }

  public static final int CURRENCY_FIELD_NUMBER = 23;
  private java.lang.String currency_;
  public java.lang.String getCurrency() {
    return currency_;
  }
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currency_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setCurrency(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    currency_ = value;
  }
    private void clearCurrency() {

    currency_ = getDefaultInstance().getCurrency();
  }
    private void setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    currency_ = value.toStringUtf8();

  }

  public static final int PLACEMENT_ID_FIELD_NUMBER = 24;
  private java.lang.String placementId_;
  public java.lang.String getPlacementId() {
    return placementId_;
  }
  public com.google.protobuf.ByteString
      getPlacementIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(placementId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setPlacementId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    placementId_ = value;
  }
    private void clearPlacementId() {

    placementId_ = getDefaultInstance().getPlacementId();
  }
    private void setPlacementIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    placementId_ = value.toStringUtf8();

  }

  public static final int DETAIL_FIELD_NUMBER = 25;
  private java.lang.String detail_;
  public java.lang.String getDetail() {
    return detail_;
  }
  public com.google.protobuf.ByteString
      getDetailBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(detail_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setDetail(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    detail_ = value;
  }
    private void clearDetail() {

    detail_ = getDefaultInstance().getDetail();
  }
    private void setDetailBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    detail_ = value.toStringUtf8();

  }

  public static final int DELAY_FIELD_NUMBER = 26;
  private int delay_;
  public int getDelay() {
    return delay_;
  }
    private void setDelay(int value) {
    
    delay_ = value;
  }
    private void clearDelay() {

    delay_ = 0;
  }

  public static final int ORIGINAL_TYPE_FIELD_NUMBER = 27;
  private java.lang.String originalType_;
  public java.lang.String getOriginalType() {
    return originalType_;
  }
  public com.google.protobuf.ByteString
      getOriginalTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(originalType_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setOriginalType(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    originalType_ = value;
  }
    private void clearOriginalType() {

    originalType_ = getDefaultInstance().getOriginalType();
  }
    private void setOriginalTypeBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    originalType_ = value.toStringUtf8();

  }

  public static final int APP_ID_FIELD_NUMBER = 28;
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

  public static final int DEVICE_INFO_FIELD_NUMBER = 29;
  private java.lang.String deviceInfo_;
  public java.lang.String getDeviceInfo() {
    return deviceInfo_;
  }
  public com.google.protobuf.ByteString
      getDeviceInfoBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(deviceInfo_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setDeviceInfo(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    deviceInfo_ = value;
  }
    private void clearDeviceInfo() {

    deviceInfo_ = getDefaultInstance().getDeviceInfo();
  }
    private void setDeviceInfoBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    deviceInfo_ = value.toStringUtf8();

  }

  public static final int ACCURACY_FIELD_NUMBER = 30;
  private double accuracy_;
  public double getAccuracy() {
    return accuracy_;
  }
    private void setAccuracy(double value) {
    
    accuracy_ = value;
  }
    private void clearAccuracy() {

    accuracy_ = 0D;
  }

  public static final int LATITUDE_FIELD_NUMBER = 31;
  private double latitude_;
  public double getLatitude() {
    return latitude_;
  }
    private void setLatitude(double value) {
    
    latitude_ = value;
  }
    private void clearLatitude() {

    latitude_ = 0D;
  }

  public static final int LONGITUDE_FIELD_NUMBER = 32;
  private double longitude_;
  public double getLongitude() {
    return longitude_;
  }
    private void setLongitude(double value) {
    
    longitude_ = value;
  }
    private void clearLongitude() {

    longitude_ = 0D;
  }

  public static final int DURATION_FIELD_NUMBER = 33;
  private long duration_;
  public long getDuration() {
    return duration_;
  }
    private void setDuration(long value) {
    
    duration_ = value;
  }
    private void clearDuration() {

    duration_ = 0L;
  }

  public static final int ASSET_ID_FIELD_NUMBER = 34;
  private java.lang.String assetId_;
  public java.lang.String getAssetId() {
    return assetId_;
  }
  public com.google.protobuf.ByteString
      getAssetIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(assetId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setAssetId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    assetId_ = value;
  }
    private void clearAssetId() {

    assetId_ = getDefaultInstance().getAssetId();
  }
    private void setAssetIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    assetId_ = value.toStringUtf8();

  }

  public static final int ASSET_URL_FIELD_NUMBER = 35;
  private java.lang.String assetUrl_;
  public java.lang.String getAssetUrl() {
    return assetUrl_;
  }
  public com.google.protobuf.ByteString
      getAssetUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(assetUrl_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setAssetUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    assetUrl_ = value;
  }
    private void clearAssetUrl() {

    assetUrl_ = getDefaultInstance().getAssetUrl();
  }
    private void setAssetUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    assetUrl_ = value.toStringUtf8();

  }

  public static final int HTTP_HEADERS_FIELD_NUMBER = 36;
  private static final class HttpHeadersDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, Models$HttpHeadersValue> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, Models$HttpHeadersValue>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                Models$HttpHeadersValue.getDefaultInstance());
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, Models$HttpHeadersValue> httpHeaders_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, Models$HttpHeadersValue>
  internalGetHttpHeaders() {
    return httpHeaders_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, Models$HttpHeadersValue>
  internalGetMutableHttpHeaders() {
    if (!httpHeaders_.isMutable()) {
      httpHeaders_ = httpHeaders_.mutableCopy();
    }
    return httpHeaders_;
  }

  public int getHttpHeadersCount() {
    return internalGetHttpHeaders().size();
  }

  public boolean containsHttpHeaders(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetHttpHeaders().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHttpHeaders() {
    return getHttpHeadersMap();
  }

  public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHttpHeadersMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetHttpHeaders());
  }

  public /* nullable */
Models$HttpHeadersValue getHttpHeadersOrDefault(
      java.lang.String key,
      /* nullable */
Models$HttpHeadersValue defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
        internalGetHttpHeaders();
    Models$HttpHeadersValue v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public Models$HttpHeadersValue getHttpHeadersOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
        internalGetHttpHeaders();
    Models$HttpHeadersValue v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, Models$HttpHeadersValue>
  getMutableHttpHeadersMap() {
    return internalGetMutableHttpHeaders();
  }

  public static final int URI_FIELD_NUMBER = 37;
  private java.lang.String uri_;
  public java.lang.String getUri() {
    return uri_;
  }
  public com.google.protobuf.ByteString
      getUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uri_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setUri(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    uri_ = value;
  }
    private void clearUri() {

    uri_ = getDefaultInstance().getUri();
  }
    private void setUriBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    uri_ = value.toStringUtf8();

  }

  public static final int VAST_TAG_FIELD_NUMBER = 38;
  private java.lang.String vastTag_;
  public java.lang.String getVastTag() {
    return vastTag_;
  }
  public com.google.protobuf.ByteString
      getVastTagBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(vastTag_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastTag(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    vastTag_ = value;
  }
    private void clearVastTag() {

    vastTag_ = getDefaultInstance().getVastTag();
  }
    private void setVastTagBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    vastTag_ = value.toStringUtf8();

  }

  public static final int AD_TAG_FIELD_NUMBER = 39;
  private java.lang.String adTag_;
  public java.lang.String getAdTag() {
    return adTag_;
  }
  public com.google.protobuf.ByteString
      getAdTagBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(adTag_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setAdTag(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    adTag_ = value;
  }
    private void clearAdTag() {

    adTag_ = getDefaultInstance().getAdTag();
  }
    private void setAdTagBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    adTag_ = value.toStringUtf8();

  }

  public static final int PARAMS_FIELD_NUMBER = 40;
  private static final class ParamsDefaultEntryHolder {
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
      java.lang.String, java.lang.String> params_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetParams() {
    return params_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableParams() {
    if (!params_.isMutable()) {
      params_ = params_.mutableCopy();
    }
    return params_;
  }

  public int getParamsCount() {
    return internalGetParams().size();
  }

  public boolean containsParams(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetParams().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getParams() {
    return getParamsMap();
  }

  public java.util.Map<java.lang.String, java.lang.String> getParamsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetParams());
  }

  public /* nullable */
java.lang.String getParamsOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetParams();
    java.lang.String v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public java.lang.String getParamsOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetParams();
    java.lang.String v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, java.lang.String>
  getMutableParamsMap() {
    return internalGetMutableParams();
  }

  public static final int BODY_FIELD_NUMBER = 41;
  private com.google.protobuf.ByteString body_;
  public com.google.protobuf.ByteString getBody() {
    return body_;
  }
    private void setBody(com.google.protobuf.ByteString value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    body_ = value;
  }
    private void clearBody() {

    body_ = getDefaultInstance().getBody();
  }

  public static final int REQUEST_URI_FIELD_NUMBER = 42;
  private java.lang.String requestUri_;
  public java.lang.String getRequestUri() {
    return requestUri_;
  }
  public com.google.protobuf.ByteString
      getRequestUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(requestUri_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setRequestUri(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    requestUri_ = value;
  }
    private void clearRequestUri() {

    requestUri_ = getDefaultInstance().getRequestUri();
  }
    private void setRequestUriBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    requestUri_ = value.toStringUtf8();

  }

  public static final int SESSION_IDS_FIELD_NUMBER = 43;
  private static final class SessionIdsDefaultEntryHolder {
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
      java.lang.String, java.lang.String> sessionIds_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetSessionIds() {
    return sessionIds_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableSessionIds() {
    if (!sessionIds_.isMutable()) {
      sessionIds_ = sessionIds_.mutableCopy();
    }
    return sessionIds_;
  }

  public int getSessionIdsCount() {
    return internalGetSessionIds().size();
  }

  public boolean containsSessionIds(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetSessionIds().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getSessionIds() {
    return getSessionIdsMap();
  }

  public java.util.Map<java.lang.String, java.lang.String> getSessionIdsMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetSessionIds());
  }

  public /* nullable */
java.lang.String getSessionIdsOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetSessionIds();
    java.lang.String v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public java.lang.String getSessionIdsOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetSessionIds();
    java.lang.String v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, java.lang.String>
  getMutableSessionIdsMap() {
    return internalGetMutableSessionIds();
  }

  public static final int RESPONSE_CODE_FIELD_NUMBER = 44;
  private int responseCode_;
  public int getResponseCode() {
    return responseCode_;
  }
    private void setResponseCode(int value) {
    
    responseCode_ = value;
  }
    private void clearResponseCode() {

    responseCode_ = 0;
  }

  public static final int VAST_EVENT_NAME_FIELD_NUMBER = 45;
  private java.lang.String vastEventName_;
  public java.lang.String getVastEventName() {
    return vastEventName_;
  }
  public com.google.protobuf.ByteString
      getVastEventNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(vastEventName_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setVastEventName(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    vastEventName_ = value;
  }
    private void clearVastEventName() {

    vastEventName_ = getDefaultInstance().getVastEventName();
  }
    private void setVastEventNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    vastEventName_ = value.toStringUtf8();

  }

  public static final int EXTRA_JSON_FIELD_NUMBER = 46;
  private java.lang.String extraJson_;
  public java.lang.String getExtraJson() {
    return extraJson_;
  }
  public com.google.protobuf.ByteString
      getExtraJsonBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(extraJson_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setExtraJson(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    extraJson_ = value;
  }
    private void clearExtraJson() {

    extraJson_ = getDefaultInstance().getExtraJson();
  }
    private void setExtraJsonBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    extraJson_ = value.toStringUtf8();

  }

  public static final int ATTEMPT_FIELD_NUMBER = 47;
  private int attempt_;
  public int getAttempt() {
    return attempt_;
  }
    private void setAttempt(int value) {
    
    attempt_ = value;
  }
    private void clearAttempt() {

    attempt_ = 0;
  }

  public static final int HEADERS_FIELD_NUMBER = 48;
  private static final class HeadersDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, Models$HttpHeadersValue> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, Models$HttpHeadersValue>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                Models$HttpHeadersValue.getDefaultInstance());
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, Models$HttpHeadersValue> headers_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, Models$HttpHeadersValue>
  internalGetHeaders() {
    return headers_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, Models$HttpHeadersValue>
  internalGetMutableHeaders() {
    if (!headers_.isMutable()) {
      headers_ = headers_.mutableCopy();
    }
    return headers_;
  }

  public int getHeadersCount() {
    return internalGetHeaders().size();
  }

  public boolean containsHeaders(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    return internalGetHeaders().containsKey(key);
  }
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHeaders() {
    return getHeadersMap();
  }

  public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHeadersMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetHeaders());
  }

  public /* nullable */
Models$HttpHeadersValue getHeadersOrDefault(
      java.lang.String key,
      /* nullable */
Models$HttpHeadersValue defaultValue) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
        internalGetHeaders();
    Models$HttpHeadersValue v = map.get(key);
    return v != null ? v : defaultValue;
  }

  public Models$HttpHeadersValue getHeadersOrThrow(
      java.lang.String key) {
    java.lang.Class<?> keyClass = key.getClass();
    java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
        internalGetHeaders();
    Models$HttpHeadersValue v = map.get(key);
    if (v == null) {
      throw new java.lang.IllegalArgumentException();
    }
    return v;
  }
    private java.util.Map<java.lang.String, Models$HttpHeadersValue>
  getMutableHeadersMap() {
    return internalGetMutableHeaders();
  }

  public static final int URL_FIELD_NUMBER = 49;
  private java.lang.String url_;
  public java.lang.String getUrl() {
    return url_;
  }
  public com.google.protobuf.ByteString
      getUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(url_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    url_ = value;
  }
    private void clearUrl() {

    url_ = getDefaultInstance().getUrl();
  }
    private void setUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    url_ = value.toStringUtf8();

  }

  public static final int SESSION_ID_FIELD_NUMBER = 50;
  private java.lang.String sessionId_;
  public java.lang.String getSessionId() {
    return sessionId_;
  }
  public com.google.protobuf.ByteString
      getSessionIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setSessionId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    sessionId_ = value;
  }
    private void clearSessionId() {

    sessionId_ = getDefaultInstance().getSessionId();
  }
    private void setSessionIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    sessionId_ = value.toStringUtf8();

  }

  public static final int PAYLOAD_FIELD_NUMBER = 51;
  private com.google.protobuf.ByteString payload_;
  public com.google.protobuf.ByteString getPayload() {
    return payload_;
  }
    private void setPayload(com.google.protobuf.ByteString value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    payload_ = value;
  }
    private void clearPayload() {

    payload_ = getDefaultInstance().getPayload();
  }

  public static final int REQUEST_ID_FIELD_NUMBER = 52;
  private java.lang.String requestId_;
  public java.lang.String getRequestId() {
    return requestId_;
  }
  public com.google.protobuf.ByteString
      getRequestIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(requestId_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setRequestId(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    requestId_ = value;
  }
    private void clearRequestId() {

    requestId_ = getDefaultInstance().getRequestId();
  }
    private void setRequestIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    requestId_ = value.toStringUtf8();

  }

  public static final int STATUS_CODE_FIELD_NUMBER = 53;
  private int statusCode_;
  public int getStatusCode() {
    return statusCode_;
  }
    private void setStatusCode(int value) {
    
    statusCode_ = value;
  }
    private void clearStatusCode() {

    statusCode_ = 0;
  }

  public static final int TRACKER_URL_FIELD_NUMBER = 54;
  private java.lang.String trackerUrl_;
  public java.lang.String getTrackerUrl() {
    return trackerUrl_;
  }
  public com.google.protobuf.ByteString
      getTrackerUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(trackerUrl_);
  }
    @java.lang.SuppressWarnings("ReturnValueIgnored")
  private void setTrackerUrl(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    trackerUrl_ = value;
  }
    private void clearTrackerUrl() {

    trackerUrl_ = getDefaultInstance().getTrackerUrl();
  }
    private void setTrackerUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    trackerUrl_ = value.toStringUtf8();

  }

  public static final int VISIBLE_FIELD_NUMBER = 55;
  private boolean visible_;
  public boolean getVisible() {
    return visible_;
  }
    private void setVisible(boolean value) {
    
    visible_ = value;
  }
    private void clearVisible() {

    visible_ = false;
  }

  public static Models$NativeEvent parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$NativeEvent parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$NativeEvent parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$NativeEvent parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$NativeEvent parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$NativeEvent parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$NativeEvent parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$NativeEvent parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$NativeEvent parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static Models$NativeEvent parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$NativeEvent parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Models$NativeEvent parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Models$NativeEvent prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

    public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Models$NativeEvent, Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using Models$NativeEvent.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public java.lang.String getType() {
      return instance.getType();
    }
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
        public Builder setType(
        java.lang.String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
        public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
        public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    public int getAdTypeValue() {
      return instance.getAdTypeValue();
    }
        public Builder setAdTypeValue(int value) {
      copyOnWrite();
      instance.setAdTypeValue(value);
      return this;
    }
    public com.zalnenor.android.min.AdType getAdType() {
      return instance.getAdType();
    }
        public Builder setAdType(com.zalnenor.android.min.AdType value) {
      copyOnWrite();
      instance.setAdType(value);
      return this;
    }
        public Builder clearAdType() {
      copyOnWrite();
      instance.clearAdType();
      return this;
    }

    public int getPosition() {
      return instance.getPosition();
    }
        public Builder setPosition(int value) {
      copyOnWrite();
      instance.setPosition(value);
      return this;
    }
        public Builder clearPosition() {
      copyOnWrite();
      instance.clearPosition();
      return this;
    }

    public java.lang.String getSlotId() {
      return instance.getSlotId();
    }
    public com.google.protobuf.ByteString
        getSlotIdBytes() {
      return instance.getSlotIdBytes();
    }
        public Builder setSlotId(
        java.lang.String value) {
      copyOnWrite();
      instance.setSlotId(value);
      return this;
    }
        public Builder clearSlotId() {
      copyOnWrite();
      instance.clearSlotId();
      return this;
    }
        public Builder setSlotIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSlotIdBytes(value);
      return this;
    }

    public java.lang.String getPlacementGroupId() {
      return instance.getPlacementGroupId();
    }
    public com.google.protobuf.ByteString
        getPlacementGroupIdBytes() {
      return instance.getPlacementGroupIdBytes();
    }
        public Builder setPlacementGroupId(
        java.lang.String value) {
      copyOnWrite();
      instance.setPlacementGroupId(value);
      return this;
    }
        public Builder clearPlacementGroupId() {
      copyOnWrite();
      instance.clearPlacementGroupId();
      return this;
    }
        public Builder setPlacementGroupIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPlacementGroupIdBytes(value);
      return this;
    }

    public java.lang.String getTagUrl() {
      return instance.getTagUrl();
    }
    public com.google.protobuf.ByteString
        getTagUrlBytes() {
      return instance.getTagUrlBytes();
    }
        public Builder setTagUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setTagUrl(value);
      return this;
    }
        public Builder clearTagUrl() {
      copyOnWrite();
      instance.clearTagUrl();
      return this;
    }
        public Builder setTagUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTagUrlBytes(value);
      return this;
    }

    public java.lang.String getTagId() {
      return instance.getTagId();
    }
    public com.google.protobuf.ByteString
        getTagIdBytes() {
      return instance.getTagIdBytes();
    }
        public Builder setTagId(
        java.lang.String value) {
      copyOnWrite();
      instance.setTagId(value);
      return this;
    }
        public Builder clearTagId() {
      copyOnWrite();
      instance.clearTagId();
      return this;
    }
        public Builder setTagIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTagIdBytes(value);
      return this;
    }

    public java.lang.String getTagRequestId() {
      return instance.getTagRequestId();
    }
    public com.google.protobuf.ByteString
        getTagRequestIdBytes() {
      return instance.getTagRequestIdBytes();
    }
        public Builder setTagRequestId(
        java.lang.String value) {
      copyOnWrite();
      instance.setTagRequestId(value);
      return this;
    }
        public Builder clearTagRequestId() {
      copyOnWrite();
      instance.clearTagRequestId();
      return this;
    }
        public Builder setTagRequestIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTagRequestIdBytes(value);
      return this;
    }

    public boolean getReportingShouldSample() {
      return instance.getReportingShouldSample();
    }
        public Builder setReportingShouldSample(boolean value) {
      copyOnWrite();
      instance.setReportingShouldSample(value);
      return this;
    }
        public Builder clearReportingShouldSample() {
      copyOnWrite();
      instance.clearReportingShouldSample();
      return this;
    }

    public java.lang.String getAdIdentifier() {
      return instance.getAdIdentifier();
    }
    public com.google.protobuf.ByteString
        getAdIdentifierBytes() {
      return instance.getAdIdentifierBytes();
    }
        public Builder setAdIdentifier(
        java.lang.String value) {
      copyOnWrite();
      instance.setAdIdentifier(value);
      return this;
    }
        public Builder clearAdIdentifier() {
      copyOnWrite();
      instance.clearAdIdentifier();
      return this;
    }
        public Builder setAdIdentifierBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAdIdentifierBytes(value);
      return this;
    }

    public java.lang.String getConsentIabtcf() {
      return instance.getConsentIabtcf();
    }
    public com.google.protobuf.ByteString
        getConsentIabtcfBytes() {
      return instance.getConsentIabtcfBytes();
    }
        public Builder setConsentIabtcf(
        java.lang.String value) {
      copyOnWrite();
      instance.setConsentIabtcf(value);
      return this;
    }
        public Builder clearConsentIabtcf() {
      copyOnWrite();
      instance.clearConsentIabtcf();
      return this;
    }
        public Builder setConsentIabtcfBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setConsentIabtcfBytes(value);
      return this;
    }

    public boolean getGdpr() {
      return instance.getGdpr();
    }
        public Builder setGdpr(boolean value) {
      copyOnWrite();
      instance.setGdpr(value);
      return this;
    }
        public Builder clearGdpr() {
      copyOnWrite();
      instance.clearGdpr();
      return this;
    }

    public int getErrorReasonValue() {
      return instance.getErrorReasonValue();
    }
        public Builder setErrorReasonValue(int value) {
      copyOnWrite();
      instance.setErrorReasonValue(value);
      return this;
    }
    public com.zalnenor.android.min.ErrorReason getErrorReason() {
      return instance.getErrorReason();
    }
        public Builder setErrorReason(com.zalnenor.android.min.ErrorReason value) {
      copyOnWrite();
      instance.setErrorReason(value);
      return this;
    }
        public Builder clearErrorReason() {
      copyOnWrite();
      instance.clearErrorReason();
      return this;
    }

    public java.util.List<Models$ErrorCause> getErrorCausesList() {
      return java.util.Collections.unmodifiableList(
          instance.getErrorCausesList());
    }
    public int getErrorCausesCount() {
      return instance.getErrorCausesCount();
    }
    public Models$ErrorCause getErrorCauses(int index) {
      return instance.getErrorCauses(index);
    }
        public Builder setErrorCauses(
        int index, Models$ErrorCause value) {
      copyOnWrite();
      instance.setErrorCauses(index, value);
      return this;
    }
        public Builder setErrorCauses(
        int index, Models$ErrorCause.ErrorCauseBuilder builderForValue) {
      copyOnWrite();
      instance.setErrorCauses(index,
          builderForValue.build());
      return this;
    }
        public Builder addErrorCauses(Models$ErrorCause value) {
      copyOnWrite();
      instance.addErrorCauses(value);
      return this;
    }
        public Builder addErrorCauses(
        int index, Models$ErrorCause value) {
      copyOnWrite();
      instance.addErrorCauses(index, value);
      return this;
    }
        public Builder addErrorCauses(
        Models$ErrorCause.ErrorCauseBuilder builderForValue) {
      copyOnWrite();
      instance.addErrorCauses(builderForValue.build());
      return this;
    }
        public Builder addErrorCauses(
        int index, Models$ErrorCause.ErrorCauseBuilder builderForValue) {
      copyOnWrite();
      instance.addErrorCauses(index,
          builderForValue.build());
      return this;
    }
        public Builder addAllErrorCauses(
        java.lang.Iterable<? extends Models$ErrorCause> values) {
      copyOnWrite();
      instance.addAllErrorCauses(values);
      return this;
    }
        public Builder clearErrorCauses() {
      copyOnWrite();
      instance.clearErrorCauses();
      return this;
    }
        public Builder removeErrorCauses(int index) {
      copyOnWrite();
      instance.removeErrorCauses(index);
      return this;
    }

    public java.lang.String getErrorMessage() {
      return instance.getErrorMessage();
    }
    public com.google.protobuf.ByteString
        getErrorMessageBytes() {
      return instance.getErrorMessageBytes();
    }
        public Builder setErrorMessage(
        java.lang.String value) {
      copyOnWrite();
      instance.setErrorMessage(value);
      return this;
    }
        public Builder clearErrorMessage() {
      copyOnWrite();
      instance.clearErrorMessage();
      return this;
    }
        public Builder setErrorMessageBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setErrorMessageBytes(value);
      return this;
    }

    public int getAdFormatValue() {
      return instance.getAdFormatValue();
    }
        public Builder setAdFormatValue(int value) {
      copyOnWrite();
      instance.setAdFormatValue(value);
      return this;
    }
    public com.zalnenor.android.min.CreativeFormat getAdFormat() {
      return instance.getAdFormat();
    }
        public Builder setAdFormat(com.zalnenor.android.min.CreativeFormat value) {
      copyOnWrite();
      instance.setAdFormat(value);
      return this;
    }
        public Builder clearAdFormat() {
      copyOnWrite();
      instance.clearAdFormat();
      return this;
    }

    public java.lang.String getAdSystem() {
      return instance.getAdSystem();
    }
    public com.google.protobuf.ByteString
        getAdSystemBytes() {
      return instance.getAdSystemBytes();
    }
        public Builder setAdSystem(
        java.lang.String value) {
      copyOnWrite();
      instance.setAdSystem(value);
      return this;
    }
        public Builder clearAdSystem() {
      copyOnWrite();
      instance.clearAdSystem();
      return this;
    }
        public Builder setAdSystemBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAdSystemBytes(value);
      return this;
    }

    public java.lang.String getConsentString() {
      return instance.getConsentString();
    }
    public com.google.protobuf.ByteString
        getConsentStringBytes() {
      return instance.getConsentStringBytes();
    }
        public Builder setConsentString(
        java.lang.String value) {
      copyOnWrite();
      instance.setConsentString(value);
      return this;
    }
        public Builder clearConsentString() {
      copyOnWrite();
      instance.clearConsentString();
      return this;
    }
        public Builder setConsentStringBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setConsentStringBytes(value);
      return this;
    }

    public java.lang.String getConsentUrl() {
      return instance.getConsentUrl();
    }
    public com.google.protobuf.ByteString
        getConsentUrlBytes() {
      return instance.getConsentUrlBytes();
    }
        public Builder setConsentUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setConsentUrl(value);
      return this;
    }
        public Builder clearConsentUrl() {
      copyOnWrite();
      instance.clearConsentUrl();
      return this;
    }
        public Builder setConsentUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setConsentUrlBytes(value);
      return this;
    }

    public java.lang.String getBlockedUri() {
      return instance.getBlockedUri();
    }
    public com.google.protobuf.ByteString
        getBlockedUriBytes() {
      return instance.getBlockedUriBytes();
    }
        public Builder setBlockedUri(
        java.lang.String value) {
      copyOnWrite();
      instance.setBlockedUri(value);
      return this;
    }
        public Builder clearBlockedUri() {
      copyOnWrite();
      instance.clearBlockedUri();
      return this;
    }
        public Builder setBlockedUriBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBlockedUriBytes(value);
      return this;
    }

    public java.lang.String getLabel() {
      return instance.getLabel();
    }
    public com.google.protobuf.ByteString
        getLabelBytes() {
      return instance.getLabelBytes();
    }
        public Builder setLabel(
        java.lang.String value) {
      copyOnWrite();
      instance.setLabel(value);
      return this;
    }
        public Builder clearLabel() {
      copyOnWrite();
      instance.clearLabel();
      return this;
    }
        public Builder setLabelBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLabelBytes(value);
      return this;
    }

    public int getRevenue() {
      return instance.getRevenue();
    }
        public Builder setRevenue(int value) {
      copyOnWrite();
      instance.setRevenue(value);
      return this;
    }
        public Builder clearRevenue() {
      copyOnWrite();
      instance.clearRevenue();
      return this;
    }

    public java.lang.String getCurrency() {
      return instance.getCurrency();
    }
    public com.google.protobuf.ByteString
        getCurrencyBytes() {
      return instance.getCurrencyBytes();
    }
        public Builder setCurrency(
        java.lang.String value) {
      copyOnWrite();
      instance.setCurrency(value);
      return this;
    }
        public Builder clearCurrency() {
      copyOnWrite();
      instance.clearCurrency();
      return this;
    }
        public Builder setCurrencyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCurrencyBytes(value);
      return this;
    }

    public java.lang.String getPlacementId() {
      return instance.getPlacementId();
    }
    public com.google.protobuf.ByteString
        getPlacementIdBytes() {
      return instance.getPlacementIdBytes();
    }
        public Builder setPlacementId(
        java.lang.String value) {
      copyOnWrite();
      instance.setPlacementId(value);
      return this;
    }
        public Builder clearPlacementId() {
      copyOnWrite();
      instance.clearPlacementId();
      return this;
    }
        public Builder setPlacementIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPlacementIdBytes(value);
      return this;
    }

    public java.lang.String getDetail() {
      return instance.getDetail();
    }
    public com.google.protobuf.ByteString
        getDetailBytes() {
      return instance.getDetailBytes();
    }
        public Builder setDetail(
        java.lang.String value) {
      copyOnWrite();
      instance.setDetail(value);
      return this;
    }
        public Builder clearDetail() {
      copyOnWrite();
      instance.clearDetail();
      return this;
    }
        public Builder setDetailBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDetailBytes(value);
      return this;
    }

    public int getDelay() {
      return instance.getDelay();
    }
        public Builder setDelay(int value) {
      copyOnWrite();
      instance.setDelay(value);
      return this;
    }
        public Builder clearDelay() {
      copyOnWrite();
      instance.clearDelay();
      return this;
    }

    public java.lang.String getOriginalType() {
      return instance.getOriginalType();
    }
    public com.google.protobuf.ByteString
        getOriginalTypeBytes() {
      return instance.getOriginalTypeBytes();
    }
        public Builder setOriginalType(
        java.lang.String value) {
      copyOnWrite();
      instance.setOriginalType(value);
      return this;
    }
        public Builder clearOriginalType() {
      copyOnWrite();
      instance.clearOriginalType();
      return this;
    }
        public Builder setOriginalTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setOriginalTypeBytes(value);
      return this;
    }

    public java.lang.String getAppId() {
      return instance.getAppId();
    }
    public com.google.protobuf.ByteString
        getAppIdBytes() {
      return instance.getAppIdBytes();
    }
        public Builder setAppId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAppId(value);
      return this;
    }
        public Builder clearAppId() {
      copyOnWrite();
      instance.clearAppId();
      return this;
    }
        public Builder setAppIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAppIdBytes(value);
      return this;
    }

    public java.lang.String getDeviceInfo() {
      return instance.getDeviceInfo();
    }
    public com.google.protobuf.ByteString
        getDeviceInfoBytes() {
      return instance.getDeviceInfoBytes();
    }
        public Builder setDeviceInfo(
        java.lang.String value) {
      copyOnWrite();
      instance.setDeviceInfo(value);
      return this;
    }
        public Builder clearDeviceInfo() {
      copyOnWrite();
      instance.clearDeviceInfo();
      return this;
    }
        public Builder setDeviceInfoBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceInfoBytes(value);
      return this;
    }

    public double getAccuracy() {
      return instance.getAccuracy();
    }
        public Builder setAccuracy(double value) {
      copyOnWrite();
      instance.setAccuracy(value);
      return this;
    }
        public Builder clearAccuracy() {
      copyOnWrite();
      instance.clearAccuracy();
      return this;
    }

    public double getLatitude() {
      return instance.getLatitude();
    }
        public Builder setLatitude(double value) {
      copyOnWrite();
      instance.setLatitude(value);
      return this;
    }
        public Builder clearLatitude() {
      copyOnWrite();
      instance.clearLatitude();
      return this;
    }

    public double getLongitude() {
      return instance.getLongitude();
    }
        public Builder setLongitude(double value) {
      copyOnWrite();
      instance.setLongitude(value);
      return this;
    }
        public Builder clearLongitude() {
      copyOnWrite();
      instance.clearLongitude();
      return this;
    }

    public long getDuration() {
      return instance.getDuration();
    }
        public Builder setDuration(long value) {
      copyOnWrite();
      instance.setDuration(value);
      return this;
    }
        public Builder clearDuration() {
      copyOnWrite();
      instance.clearDuration();
      return this;
    }

    public java.lang.String getAssetId() {
      return instance.getAssetId();
    }
    public com.google.protobuf.ByteString
        getAssetIdBytes() {
      return instance.getAssetIdBytes();
    }
        public Builder setAssetId(
        java.lang.String value) {
      copyOnWrite();
      instance.setAssetId(value);
      return this;
    }
        public Builder clearAssetId() {
      copyOnWrite();
      instance.clearAssetId();
      return this;
    }
        public Builder setAssetIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAssetIdBytes(value);
      return this;
    }

    public java.lang.String getAssetUrl() {
      return instance.getAssetUrl();
    }
    public com.google.protobuf.ByteString
        getAssetUrlBytes() {
      return instance.getAssetUrlBytes();
    }
        public Builder setAssetUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setAssetUrl(value);
      return this;
    }
        public Builder clearAssetUrl() {
      copyOnWrite();
      instance.clearAssetUrl();
      return this;
    }
        public Builder setAssetUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAssetUrlBytes(value);
      return this;
    }

    public int getHttpHeadersCount() {
      return instance.getHttpHeadersMap().size();
    }

    public boolean containsHttpHeaders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getHttpHeadersMap().containsKey(key);
    }

    public Builder clearHttpHeaders() {
      copyOnWrite();
      instance.getMutableHttpHeadersMap().clear();
      return this;
    }
    
    public Builder removeHttpHeaders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableHttpHeadersMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHttpHeaders() {
      return getHttpHeadersMap();
    }
    public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHttpHeadersMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getHttpHeadersMap());
    }

    public /* nullable */
Models$HttpHeadersValue getHttpHeadersOrDefault(
        java.lang.String key,
        /* nullable */
Models$HttpHeadersValue defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
          instance.getHttpHeadersMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public Models$HttpHeadersValue getHttpHeadersOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
          instance.getHttpHeadersMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public Builder putHttpHeaders(
        java.lang.String key,
        Models$HttpHeadersValue value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableHttpHeadersMap().put(key, value);
      return this;
    }
        public Builder putAllHttpHeaders(
        java.util.Map<java.lang.String, Models$HttpHeadersValue> values) {
      copyOnWrite();
      instance.getMutableHttpHeadersMap().putAll(values);
      return this;
    }

    public java.lang.String getUri() {
      return instance.getUri();
    }
    public com.google.protobuf.ByteString
        getUriBytes() {
      return instance.getUriBytes();
    }
        public Builder setUri(
        java.lang.String value) {
      copyOnWrite();
      instance.setUri(value);
      return this;
    }
        public Builder clearUri() {
      copyOnWrite();
      instance.clearUri();
      return this;
    }
        public Builder setUriBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUriBytes(value);
      return this;
    }

    public java.lang.String getVastTag() {
      return instance.getVastTag();
    }
    public com.google.protobuf.ByteString
        getVastTagBytes() {
      return instance.getVastTagBytes();
    }
        public Builder setVastTag(
        java.lang.String value) {
      copyOnWrite();
      instance.setVastTag(value);
      return this;
    }
        public Builder clearVastTag() {
      copyOnWrite();
      instance.clearVastTag();
      return this;
    }
        public Builder setVastTagBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setVastTagBytes(value);
      return this;
    }

    public java.lang.String getAdTag() {
      return instance.getAdTag();
    }
    public com.google.protobuf.ByteString
        getAdTagBytes() {
      return instance.getAdTagBytes();
    }
        public Builder setAdTag(
        java.lang.String value) {
      copyOnWrite();
      instance.setAdTag(value);
      return this;
    }
        public Builder clearAdTag() {
      copyOnWrite();
      instance.clearAdTag();
      return this;
    }
        public Builder setAdTagBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setAdTagBytes(value);
      return this;
    }

    public int getParamsCount() {
      return instance.getParamsMap().size();
    }

    public boolean containsParams(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getParamsMap().containsKey(key);
    }

    public Builder clearParams() {
      copyOnWrite();
      instance.getMutableParamsMap().clear();
      return this;
    }
    
    public Builder removeParams(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableParamsMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getParams() {
      return getParamsMap();
    }
    public java.util.Map<java.lang.String, java.lang.String> getParamsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getParamsMap());
    }

    public /* nullable */
java.lang.String getParamsOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getParamsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public java.lang.String getParamsOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getParamsMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public Builder putParams(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableParamsMap().put(key, value);
      return this;
    }
        public Builder putAllParams(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableParamsMap().putAll(values);
      return this;
    }

    public com.google.protobuf.ByteString getBody() {
      return instance.getBody();
    }
        public Builder setBody(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
        public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }

    public java.lang.String getRequestUri() {
      return instance.getRequestUri();
    }
    public com.google.protobuf.ByteString
        getRequestUriBytes() {
      return instance.getRequestUriBytes();
    }
        public Builder setRequestUri(
        java.lang.String value) {
      copyOnWrite();
      instance.setRequestUri(value);
      return this;
    }
        public Builder clearRequestUri() {
      copyOnWrite();
      instance.clearRequestUri();
      return this;
    }
        public Builder setRequestUriBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRequestUriBytes(value);
      return this;
    }

    public int getSessionIdsCount() {
      return instance.getSessionIdsMap().size();
    }

    public boolean containsSessionIds(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getSessionIdsMap().containsKey(key);
    }

    public Builder clearSessionIds() {
      copyOnWrite();
      instance.getMutableSessionIdsMap().clear();
      return this;
    }
    
    public Builder removeSessionIds(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableSessionIdsMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getSessionIds() {
      return getSessionIdsMap();
    }
    public java.util.Map<java.lang.String, java.lang.String> getSessionIdsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getSessionIdsMap());
    }

    public /* nullable */
java.lang.String getSessionIdsOrDefault(
        java.lang.String key,
        /* nullable */
java.lang.String defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getSessionIdsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public java.lang.String getSessionIdsOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getSessionIdsMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public Builder putSessionIds(
        java.lang.String key,
        java.lang.String value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableSessionIdsMap().put(key, value);
      return this;
    }
        public Builder putAllSessionIds(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableSessionIdsMap().putAll(values);
      return this;
    }

    public int getResponseCode() {
      return instance.getResponseCode();
    }
        public Builder setResponseCode(int value) {
      copyOnWrite();
      instance.setResponseCode(value);
      return this;
    }
        public Builder clearResponseCode() {
      copyOnWrite();
      instance.clearResponseCode();
      return this;
    }

    public java.lang.String getVastEventName() {
      return instance.getVastEventName();
    }
    public com.google.protobuf.ByteString
        getVastEventNameBytes() {
      return instance.getVastEventNameBytes();
    }
        public Builder setVastEventName(
        java.lang.String value) {
      copyOnWrite();
      instance.setVastEventName(value);
      return this;
    }
        public Builder clearVastEventName() {
      copyOnWrite();
      instance.clearVastEventName();
      return this;
    }
        public Builder setVastEventNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setVastEventNameBytes(value);
      return this;
    }

    public java.lang.String getExtraJson() {
      return instance.getExtraJson();
    }
    public com.google.protobuf.ByteString
        getExtraJsonBytes() {
      return instance.getExtraJsonBytes();
    }
        public Builder setExtraJson(
        java.lang.String value) {
      copyOnWrite();
      instance.setExtraJson(value);
      return this;
    }
        public Builder clearExtraJson() {
      copyOnWrite();
      instance.clearExtraJson();
      return this;
    }
        public Builder setExtraJsonBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setExtraJsonBytes(value);
      return this;
    }

    public int getAttempt() {
      return instance.getAttempt();
    }
        public Builder setAttempt(int value) {
      copyOnWrite();
      instance.setAttempt(value);
      return this;
    }
        public Builder clearAttempt() {
      copyOnWrite();
      instance.clearAttempt();
      return this;
    }

    public int getHeadersCount() {
      return instance.getHeadersMap().size();
    }

    public boolean containsHeaders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      return instance.getHeadersMap().containsKey(key);
    }

    public Builder clearHeaders() {
      copyOnWrite();
      instance.getMutableHeadersMap().clear();
      return this;
    }
    
    public Builder removeHeaders(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      copyOnWrite();
      instance.getMutableHeadersMap().remove(key);
      return this;
    }
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHeaders() {
      return getHeadersMap();
    }
    public java.util.Map<java.lang.String, Models$HttpHeadersValue> getHeadersMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getHeadersMap());
    }

    public /* nullable */
Models$HttpHeadersValue getHeadersOrDefault(
        java.lang.String key,
        /* nullable */
Models$HttpHeadersValue defaultValue) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
          instance.getHeadersMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public Models$HttpHeadersValue getHeadersOrThrow(
        java.lang.String key) {
      java.lang.Class<?> keyClass = key.getClass();
      java.util.Map<java.lang.String, Models$HttpHeadersValue> map =
          instance.getHeadersMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }
        public Builder putHeaders(
        java.lang.String key,
        Models$HttpHeadersValue value) {
      java.lang.Class<?> keyClass = key.getClass();
      java.lang.Class<?> valueClass = value.getClass();
      copyOnWrite();
      instance.getMutableHeadersMap().put(key, value);
      return this;
    }
        public Builder putAllHeaders(
        java.util.Map<java.lang.String, Models$HttpHeadersValue> values) {
      copyOnWrite();
      instance.getMutableHeadersMap().putAll(values);
      return this;
    }

    public java.lang.String getUrl() {
      return instance.getUrl();
    }
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
        public Builder setUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
        public Builder clearUrl() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }
        public Builder setUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUrlBytes(value);
      return this;
    }

    public java.lang.String getSessionId() {
      return instance.getSessionId();
    }
    public com.google.protobuf.ByteString
        getSessionIdBytes() {
      return instance.getSessionIdBytes();
    }
        public Builder setSessionId(
        java.lang.String value) {
      copyOnWrite();
      instance.setSessionId(value);
      return this;
    }
        public Builder clearSessionId() {
      copyOnWrite();
      instance.clearSessionId();
      return this;
    }
        public Builder setSessionIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSessionIdBytes(value);
      return this;
    }

    public com.google.protobuf.ByteString getPayload() {
      return instance.getPayload();
    }
        public Builder setPayload(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPayload(value);
      return this;
    }
        public Builder clearPayload() {
      copyOnWrite();
      instance.clearPayload();
      return this;
    }

    public java.lang.String getRequestId() {
      return instance.getRequestId();
    }
    public com.google.protobuf.ByteString
        getRequestIdBytes() {
      return instance.getRequestIdBytes();
    }
        public Builder setRequestId(
        java.lang.String value) {
      copyOnWrite();
      instance.setRequestId(value);
      return this;
    }
        public Builder clearRequestId() {
      copyOnWrite();
      instance.clearRequestId();
      return this;
    }
        public Builder setRequestIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRequestIdBytes(value);
      return this;
    }

    public int getStatusCode() {
      return instance.getStatusCode();
    }
        public Builder setStatusCode(int value) {
      copyOnWrite();
      instance.setStatusCode(value);
      return this;
    }
        public Builder clearStatusCode() {
      copyOnWrite();
      instance.clearStatusCode();
      return this;
    }

    public java.lang.String getTrackerUrl() {
      return instance.getTrackerUrl();
    }
    public com.google.protobuf.ByteString
        getTrackerUrlBytes() {
      return instance.getTrackerUrlBytes();
    }
        public Builder setTrackerUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setTrackerUrl(value);
      return this;
    }
        public Builder clearTrackerUrl() {
      copyOnWrite();
      instance.clearTrackerUrl();
      return this;
    }
        public Builder setTrackerUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTrackerUrlBytes(value);
      return this;
    }

    public boolean getVisible() {
      return instance.getVisible();
    }
        public Builder setVisible(boolean value) {
      copyOnWrite();
      instance.setVisible(value);
      return this;
    }
        public Builder clearVisible() {
      copyOnWrite();
      instance.clearVisible();
      return this;
    }

  }
  @java.lang.SuppressWarnings({"ThrowNull"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$NativeEvent();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "type_",
            "adType_",
            "position_",
            "slotId_",
            "placementGroupId_",
            "tagUrl_",
            "tagId_",
            "tagRequestId_",
            "reportingShouldSample_",
            "adIdentifier_",
            "consentIabtcf_",
            "gdpr_",
            "errorReason_",
            "errorCauses_",
            Models$ErrorCause.class,
            "errorMessage_",
            "adFormat_",
            "adSystem_",
            "consentString_",
            "consentUrl_",
            "blockedUri_",
            "label_",
            "revenue_",
            "currency_",
            "placementId_",
            "detail_",
            "delay_",
            "originalType_",
            "appId_",
            "deviceInfo_",
            "accuracy_",
            "latitude_",
            "longitude_",
            "duration_",
            "assetId_",
            "assetUrl_",
            "httpHeaders_",
            HttpHeadersDefaultEntryHolder.defaultEntry,
            "uri_",
            "vastTag_",
            "adTag_",
            "params_",
            ParamsDefaultEntryHolder.defaultEntry,
            "body_",
            "requestUri_",
            "sessionIds_",
            SessionIdsDefaultEntryHolder.defaultEntry,
            "responseCode_",
            "vastEventName_",
            "extraJson_",
            "attempt_",
            "headers_",
            HeadersDefaultEntryHolder.defaultEntry,
            "url_",
            "sessionId_",
            "payload_",
            "requestId_",
            "statusCode_",
            "trackerUrl_",
            "visible_",
          };
          java.lang.String info =
              "\u00007\u0000\u0000\u000177\u0004\u0001\u0000\u0001\u0208\u0002\f\u0003\u0004\u0004" +
              "\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0007\n\u0208\u000b\u0208\f" +
              "\u0007\r\f\u000e\u001b\u000f\u0208\u0010\f\u0011\u0208\u0012\u0208\u0013\u0208\u0014" +
              "\u0208\u0015\u0208\u0016\u0004\u0017\u0208\u0018\u0208\u0019\u0208\u001a\u0004\u001b" +
              "\u0208\u001c\u0208\u001d\u0208\u001e\u0000\u001f\u0000 \u0000!\u0002\"\u0208#\u0208" +
              "$2%\u0208&\u0208\'\u0208(2)\n*\u0208+2,\u0004-\u0208.\u0208/\u0004021\u02082\u0208" +
              "3\n4\u02085\u00046\u02087\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Models$NativeEvent> parser = PARSER;
        if (parser == null) {
          synchronized (Models$NativeEvent.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$NativeEvent>(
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

  private static final Models$NativeEvent DEFAULT_INSTANCE;
  static {
    Models$NativeEvent defaultInstance = new Models$NativeEvent();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Models$NativeEvent.class, defaultInstance);
  }

  public static Models$NativeEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Models$NativeEvent> PARSER;

  public static com.google.protobuf.Parser<Models$NativeEvent> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

