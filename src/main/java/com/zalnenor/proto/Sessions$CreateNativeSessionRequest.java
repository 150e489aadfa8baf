package com.zalnenor.proto;

import com.zalnenor.android.min.DeviceFormat;
import com.zalnenor.android.min.DevicePlatform;
import com.zalnenor.android.min.UserGender;
import com.zalnenor.android.min.VerificationService;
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
import java.util.Objects;

public final class Sessions$CreateNativeSessionRequest extends GeneratedMessageLite<Sessions$CreateNativeSessionRequest, Sessions$CreateNativeSessionRequest.CreateNativeSessionRequestBuilder> implements MessageLiteOrBuilder {
    public static final int APP_BUNDLE_ID_FIELD_NUMBER = 1;
    public static final int APP_NAME_FIELD_NUMBER = 2;
    public static final int APP_VERSION_CODE_FIELD_NUMBER = 28;
    public static final int APP_VERSION_FIELD_NUMBER = 27;
    public static final int CUSTOM_USER_AGE_FIELD_NUMBER = 15;
    public static final int CUSTOM_USER_GENDER_FIELD_NUMBER = 16;
    public static final int CUSTOM_USER_ID_FIELD_NUMBER = 17;
    public static final int DEVICE_ANDROID_ID_FIELD_NUMBER = 18;
    public static final int DEVICE_APPLE_IDFA_FIELD_NUMBER = 3;
    public static final int DEVICE_FORMAT_FIELD_NUMBER = 4;
    public static final int DEVICE_GOOGLE_ADID_FIELD_NUMBER = 5;
    public static final int DEVICE_IOS_ID_FIELD_NUMBER = 32;
    public static final int DEVICE_LANGUAGES_FIELD_NUMBER = 6;
    public static final int DEVICE_LIMIT_AD_TRACKING_FIELD_NUMBER = 38;
    public static final int DEVICE_MODEL_ID_FIELD_NUMBER = 23;
    public static final int DEVICE_MODEL_NAME_FIELD_NUMBER = 24;
    public static final int DEVICE_OS_VERSION_FIELD_NUMBER = 7;
    public static final int DEVICE_PLATFORM_FIELD_NUMBER = 8;
    public static final int DEVICE_SCREEN_HEIGHT_FIELD_NUMBER = 34;
    public static final int DEVICE_SCREEN_WIDTH_FIELD_NUMBER = 35;
    public static final int INSTALL_UUID_FIELD_NUMBER = 9;
    public static final int MEDIA_MIMES_FIELD_NUMBER = 37;
    private static volatile Parser<Sessions$CreateNativeSessionRequest> PARSER = null;
    public static final int PREVIOUS_SESSION_ID_FIELD_NUMBER = 12;
    public static final int PUBLISHER_ID_FIELD_NUMBER = 13;
    public static final int SDK_VERSION_FIELD_NUMBER = 14;
    public static final int USER_AGENT_NATIVE_FIELD_NUMBER = 30;
    public static final int USER_AGENT_WEBVIEW_FIELD_NUMBER = 31;
    public static final int VAST_EXTENSIONS_FIELD_NUMBER = 39;
    public static final int VAST_VERSION_MAX_FIELD_NUMBER = 40;
    public static final int VAST_VERSION_MIN_FIELD_NUMBER = 41;
    public static final int VERIFICATION_SERVICES_FIELD_NUMBER = 36;
    public static final int VPAID_FIELD_NUMBER = 42;
    private int customUserAge_;
    private int customUserGender_;
    private int deviceFormat_;
    private boolean deviceLimitAdTracking_;
    private int devicePlatform_;
    private int deviceScreenHeight_;
    private int deviceScreenWidth_;
    private int verificationServicesMemoizedSerializedSize;
    private boolean vpaid_;
    private String appBundleId_ = "";
    private String appName_ = "";
    private String appVersion_ = "";
    private String appVersionCode_ = "";
    private String customUserId_ = "";
    private String deviceAndroidId_ = "";
    private String deviceAppleIdfa_ = "";
    private String deviceGoogleAdid_ = "";
    private String deviceIosId_ = "";
    private Internal.ProtobufList<String> deviceLanguages_ = GeneratedMessageLite.emptyProtobufList();
    private String deviceModelId_ = "";
    private String deviceModelName_ = "";
    private String deviceOsVersion_ = "";
    private String installUuid_ = "";
    private Internal.ProtobufList<String> mediaMimes_ = GeneratedMessageLite.emptyProtobufList();
    private String previousSessionId_ = "";
    private String publisherId_ = "";
    private String sdkVersion_ = "";
    private String userAgentNative_ = "";
    private String userAgentWebview_ = "";
    private Internal.ProtobufList<String> vastExtensions_ = GeneratedMessageLite.emptyProtobufList();
    private String vastVersionMax_ = "";
    private String vastVersionMin_ = "";
    private Internal.IntList verificationServices_ = GeneratedMessageLite.emptyIntList();
    // Maps stored enum numbers to services; unknown numbers become UNRECOGNIZED.
    private static final Internal.ListAdapter.Converter<Integer, VerificationService> verificationServices_converter_ = new Internal.ListAdapter.Converter<Integer, VerificationService>() {
        @Override
        public VerificationService convert(Integer num) {
            VerificationService forNumber;
            switch (num.intValue()) {
                case 0:
                    forNumber = VerificationService.VerificationServiceUnknown;
                    break;
                case 1:
                    forNumber = VerificationService.VerificationServiceMoat;
                    break;
                case 2:
                    forNumber = VerificationService.VerificationServiceOpenMeasurement;
                    break;
                default:
                    forNumber = null;
                    break;
            }
            return forNumber == null ? VerificationService.UNRECOGNIZED : forNumber;
        }
    };
    private static final Sessions$CreateNativeSessionRequest DEFAULT_INSTANCE = new Sessions$CreateNativeSessionRequest();

    static {
        GeneratedMessageLite.registerDefaultInstance(Sessions$CreateNativeSessionRequest.class, DEFAULT_INSTANCE);
    }

    private Sessions$CreateNativeSessionRequest() {
    }

    private void addAllDeviceLanguages(Iterable<String> iterable) {
        ensureDeviceLanguagesIsMutable();
        AbstractMessageLite.addAll(iterable, (List) this.deviceLanguages_);
    }

    private void addAllMediaMimes(Iterable<String> iterable) {
        ensureMediaMimesIsMutable();
        AbstractMessageLite.addAll(iterable, (List) this.mediaMimes_);
    }

    private void addAllVastExtensions(Iterable<String> iterable) {
        ensureVastExtensionsIsMutable();
        AbstractMessageLite.addAll(iterable, (List) this.vastExtensions_);
    }

    private void addAllVerificationServices(Iterable<? extends VerificationService> iterable) {
        ensureVerificationServicesIsMutable();
        for (VerificationService verificationService : iterable) {
            this.verificationServices_.addInt(verificationService.getNumber());
        }
    }

    private void addAllVerificationServicesValue(Iterable<Integer> iterable) {
        ensureVerificationServicesIsMutable();
        for (Integer num : iterable) {
            this.verificationServices_.addInt(num.intValue());
        }
    }

    private void addDeviceLanguages(String str) {
        Objects.requireNonNull(str);
        ensureDeviceLanguagesIsMutable();
        this.deviceLanguages_.add(str);
    }

    private void addDeviceLanguagesBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        ensureDeviceLanguagesIsMutable();
        this.deviceLanguages_.add(byteString.toStringUtf8());
    }

    private void addMediaMimes(String str) {
        Objects.requireNonNull(str);
        ensureMediaMimesIsMutable();
        this.mediaMimes_.add(str);
    }

    private void addMediaMimesBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        ensureMediaMimesIsMutable();
        this.mediaMimes_.add(byteString.toStringUtf8());
    }

    private void addVastExtensions(String str) {
        Objects.requireNonNull(str);
        ensureVastExtensionsIsMutable();
        this.vastExtensions_.add(str);
    }

    private void addVastExtensionsBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        ensureVastExtensionsIsMutable();
        this.vastExtensions_.add(byteString.toStringUtf8());
    }

    private void addVerificationServices(VerificationService verificationService) {
        Objects.requireNonNull(verificationService);
        ensureVerificationServicesIsMutable();
        this.verificationServices_.addInt(verificationService.getNumber());
    }

    private void addVerificationServicesValue(int i) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.addInt(i);
    }

    private void clearAppBundleId() {
        this.appBundleId_ = getDefaultInstance().getAppBundleId();
    }

    private void clearAppName() {
        this.appName_ = getDefaultInstance().getAppName();
    }

    private void clearAppVersion() {
        this.appVersion_ = getDefaultInstance().getAppVersion();
    }

    private void clearAppVersionCode() {
        this.appVersionCode_ = getDefaultInstance().getAppVersionCode();
    }

    private void clearCustomUserAge() {
        this.customUserAge_ = 0;
    }

    private void clearCustomUserGender() {
        this.customUserGender_ = 0;
    }

    private void clearCustomUserId() {
        this.customUserId_ = getDefaultInstance().getCustomUserId();
    }

    private void clearDeviceAndroidId() {
        this.deviceAndroidId_ = getDefaultInstance().getDeviceAndroidId();
    }

    private void clearDeviceAppleIdfa() {
        this.deviceAppleIdfa_ = getDefaultInstance().getDeviceAppleIdfa();
    }

    private void clearDeviceFormat() {
        this.deviceFormat_ = 0;
    }

    private void clearDeviceGoogleAdid() {
        this.deviceGoogleAdid_ = getDefaultInstance().getDeviceGoogleAdid();
    }

    private void clearDeviceIosId() {
        this.deviceIosId_ = getDefaultInstance().getDeviceIosId();
    }

    private void clearDeviceLanguages() {
        this.deviceLanguages_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearDeviceLimitAdTracking() {
        this.deviceLimitAdTracking_ = false;
    }

    private void clearDeviceModelId() {
        this.deviceModelId_ = getDefaultInstance().getDeviceModelId();
    }

    private void clearDeviceModelName() {
        this.deviceModelName_ = getDefaultInstance().getDeviceModelName();
    }

    private void clearDeviceOsVersion() {
        this.deviceOsVersion_ = getDefaultInstance().getDeviceOsVersion();
    }

    private void clearDevicePlatform() {
        this.devicePlatform_ = 0;
    }

    private void clearDeviceScreenHeight() {
        this.deviceScreenHeight_ = 0;
    }

    private void clearDeviceScreenWidth() {
        this.deviceScreenWidth_ = 0;
    }

    private void clearInstallUuid() {
        this.installUuid_ = getDefaultInstance().getInstallUuid();
    }

    private void clearMediaMimes() {
        this.mediaMimes_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearPreviousSessionId() {
        this.previousSessionId_ = getDefaultInstance().getPreviousSessionId();
    }

    private void clearPublisherId() {
        this.publisherId_ = getDefaultInstance().getPublisherId();
    }

    private void clearSdkVersion() {
        this.sdkVersion_ = getDefaultInstance().getSdkVersion();
    }

    private void clearUserAgentNative() {
        this.userAgentNative_ = getDefaultInstance().getUserAgentNative();
    }

    private void clearUserAgentWebview() {
        this.userAgentWebview_ = getDefaultInstance().getUserAgentWebview();
    }

    private void clearVastExtensions() {
        this.vastExtensions_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearVastVersionMax() {
        this.vastVersionMax_ = getDefaultInstance().getVastVersionMax();
    }

    private void clearVastVersionMin() {
        this.vastVersionMin_ = getDefaultInstance().getVastVersionMin();
    }

    private void clearVerificationServices() {
        this.verificationServices_ = GeneratedMessageLite.emptyIntList();
    }

    private void clearVpaid() {
        this.vpaid_ = false;
    }

    private void ensureDeviceLanguagesIsMutable() {
        if (this.deviceLanguages_.isModifiable()) {
            return;
        }
        this.deviceLanguages_ = GeneratedMessageLite.mutableCopy(this.deviceLanguages_);
    }

    private void ensureMediaMimesIsMutable() {
        if (this.mediaMimes_.isModifiable()) {
            return;
        }
        this.mediaMimes_ = GeneratedMessageLite.mutableCopy(this.mediaMimes_);
    }

    private void ensureVastExtensionsIsMutable() {
        if (this.vastExtensions_.isModifiable()) {
            return;
        }
        this.vastExtensions_ = GeneratedMessageLite.mutableCopy(this.vastExtensions_);
    }

    private void ensureVerificationServicesIsMutable() {
        if (this.verificationServices_.isModifiable()) {
            return;
        }
        this.verificationServices_ = GeneratedMessageLite.mutableCopy(this.verificationServices_);
    }

    public static Sessions$CreateNativeSessionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CreateNativeSessionRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Sessions$CreateNativeSessionRequest parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<Sessions$CreateNativeSessionRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAppBundleId(String str) {
        Objects.requireNonNull(str);
        this.appBundleId_ = str;
    }

    private void setAppBundleIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.appBundleId_ = byteString.toStringUtf8();
    }

    private void setAppName(String str) {
        Objects.requireNonNull(str);
        this.appName_ = str;
    }

    private void setAppNameBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.appName_ = byteString.toStringUtf8();
    }

    private void setAppVersion(String str) {
        Objects.requireNonNull(str);
        this.appVersion_ = str;
    }

    private void setAppVersionBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.appVersion_ = byteString.toStringUtf8();
    }

    private void setAppVersionCode(String str) {
        Objects.requireNonNull(str);
        this.appVersionCode_ = str;
    }

    private void setAppVersionCodeBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.appVersionCode_ = byteString.toStringUtf8();
    }

    private void setCustomUserAge(int i) {
        this.customUserAge_ = i;
    }

    private void setCustomUserGender(UserGender userGender) {
        Objects.requireNonNull(userGender);
        this.customUserGender_ = userGender.getNumber();
    }

    private void setCustomUserGenderValue(int i) {
        this.customUserGender_ = i;
    }

    private void setCustomUserId(String str) {
        Objects.requireNonNull(str);
        this.customUserId_ = str;
    }

    private void setCustomUserIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.customUserId_ = byteString.toStringUtf8();
    }

    private void setDeviceAndroidId(String str) {
        Objects.requireNonNull(str);
        this.deviceAndroidId_ = str;
    }

    private void setDeviceAndroidIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceAndroidId_ = byteString.toStringUtf8();
    }

    private void setDeviceAppleIdfa(String str) {
        Objects.requireNonNull(str);
        this.deviceAppleIdfa_ = str;
    }

    private void setDeviceAppleIdfaBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceAppleIdfa_ = byteString.toStringUtf8();
    }

    private void setDeviceFormat(DeviceFormat deviceFormat) {
        Objects.requireNonNull(deviceFormat);
        this.deviceFormat_ = deviceFormat.getNumber();
    }

    private void setDeviceFormatValue(int i) {
        this.deviceFormat_ = i;
    }

    private void setDeviceGoogleAdid(String str) {
        Objects.requireNonNull(str);
        this.deviceGoogleAdid_ = str;
    }

    private void setDeviceGoogleAdidBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceGoogleAdid_ = byteString.toStringUtf8();
    }

    private void setDeviceIosId(String str) {
        Objects.requireNonNull(str);
        this.deviceIosId_ = str;
    }

    private void setDeviceIosIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceIosId_ = byteString.toStringUtf8();
    }

    private void setDeviceLanguages(int i, String str) {
        Objects.requireNonNull(str);
        ensureDeviceLanguagesIsMutable();
        this.deviceLanguages_.set(i, str);
    }

    private void setDeviceLimitAdTracking(boolean z) {
        this.deviceLimitAdTracking_ = z;
    }

    private void setDeviceModelId(String str) {
        Objects.requireNonNull(str);
        this.deviceModelId_ = str;
    }

    private void setDeviceModelIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceModelId_ = byteString.toStringUtf8();
    }

    private void setDeviceModelName(String str) {
        Objects.requireNonNull(str);
        this.deviceModelName_ = str;
    }

    private void setDeviceModelNameBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceModelName_ = byteString.toStringUtf8();
    }

    private void setDeviceOsVersion(String str) {
        Objects.requireNonNull(str);
        this.deviceOsVersion_ = str;
    }

    private void setDeviceOsVersionBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.deviceOsVersion_ = byteString.toStringUtf8();
    }

    private void setDevicePlatform(DevicePlatform devicePlatform) {
        Objects.requireNonNull(devicePlatform);
        this.devicePlatform_ = devicePlatform.getNumber();
    }

    private void setDevicePlatformValue(int i) {
        this.devicePlatform_ = i;
    }

    private void setDeviceScreenHeight(int i) {
        this.deviceScreenHeight_ = i;
    }

    private void setDeviceScreenWidth(int i) {
        this.deviceScreenWidth_ = i;
    }

    private void setInstallUuid(String str) {
        Objects.requireNonNull(str);
        this.installUuid_ = str;
    }

    private void setInstallUuidBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.installUuid_ = byteString.toStringUtf8();
    }

    private void setMediaMimes(int i, String str) {
        Objects.requireNonNull(str);
        ensureMediaMimesIsMutable();
        this.mediaMimes_.set(i, str);
    }

    private void setPreviousSessionId(String str) {
        Objects.requireNonNull(str);
        this.previousSessionId_ = str;
    }

    private void setPreviousSessionIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.previousSessionId_ = byteString.toStringUtf8();
    }

    private void setPublisherId(String str) {
        Objects.requireNonNull(str);
        this.publisherId_ = str;
    }

    private void setPublisherIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.publisherId_ = byteString.toStringUtf8();
    }

    private void setSdkVersion(String str) {
        Objects.requireNonNull(str);
        this.sdkVersion_ = str;
    }

    private void setSdkVersionBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.sdkVersion_ = byteString.toStringUtf8();
    }

    private void setUserAgentNative(String str) {
        Objects.requireNonNull(str);
        this.userAgentNative_ = str;
    }

    private void setUserAgentNativeBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.userAgentNative_ = byteString.toStringUtf8();
    }

    private void setUserAgentWebview(String str) {
        Objects.requireNonNull(str);
        this.userAgentWebview_ = str;
    }

    private void setUserAgentWebviewBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.userAgentWebview_ = byteString.toStringUtf8();
    }

    private void setVastExtensions(int i, String str) {
        Objects.requireNonNull(str);
        ensureVastExtensionsIsMutable();
        this.vastExtensions_.set(i, str);
    }

    private void setVastVersionMax(String str) {
        Objects.requireNonNull(str);
        this.vastVersionMax_ = str;
    }

    private void setVastVersionMaxBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.vastVersionMax_ = byteString.toStringUtf8();
    }

    private void setVastVersionMin(String str) {
        Objects.requireNonNull(str);
        this.vastVersionMin_ = str;
    }

    private void setVastVersionMinBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        GeneratedMessageLite.checkByteStringIsUtf8(byteString);
        this.vastVersionMin_ = byteString.toStringUtf8();
    }

    private void setVerificationServices(int i, VerificationService verificationService) {
        Objects.requireNonNull(verificationService);
        ensureVerificationServicesIsMutable();
        this.verificationServices_.setInt(i, verificationService.getNumber());
    }

    private void setVerificationServicesValue(int i, int i2) {
        ensureVerificationServicesIsMutable();
        this.verificationServices_.setInt(i, i2);
    }

    private void setVpaid(boolean z) {
        this.vpaid_ = z;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Sessions$CreateNativeSessionRequest();
            case NEW_BUILDER:
                return new CreateNativeSessionRequestBuilder(0);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000 \u0000\u0000\u0001* \u0000\u0004\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f\u0005\u0208\u0006\u021a\u0007\u0208\b\f\t\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0004\u0010\f\u0011\u0208\u0012\u0208\u0017\u0208\u0018\u0208\u001b\u0208\u001c\u0208\u001e\u0208\u001f\u0208 \u0208\"\u0004#\u0004$,%\u021a&\u0007'\u021a(\u0208)\u0208*\u0007", new Object[]{"appBundleId_", "appName_", "deviceAppleIdfa_", "deviceFormat_", "deviceGoogleAdid_", "deviceLanguages_", "deviceOsVersion_", "devicePlatform_", "installUuid_", "previousSessionId_", "publisherId_", "sdkVersion_", "customUserAge_", "customUserGender_", "customUserId_", "deviceAndroidId_", "deviceModelId_", "deviceModelName_", "appVersion_", "appVersionCode_", "userAgentNative_", "userAgentWebview_", "deviceIosId_", "deviceScreenHeight_", "deviceScreenWidth_", "verificationServices_", "mediaMimes_", "deviceLimitAdTracking_", "vastExtensions_", "vastVersionMax_", "vastVersionMin_", "vpaid_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Sessions$CreateNativeSessionRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Sessions$CreateNativeSessionRequest.class) {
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

    public String getAppBundleId() {
        return this.appBundleId_;
    }

    public ByteString getAppBundleIdBytes() {
        return ByteString.copyFromUtf8(this.appBundleId_);
    }

    public String getAppName() {
        return this.appName_;
    }

    public ByteString getAppNameBytes() {
        return ByteString.copyFromUtf8(this.appName_);
    }

    public String getAppVersion() {
        return this.appVersion_;
    }

    public ByteString getAppVersionBytes() {
        return ByteString.copyFromUtf8(this.appVersion_);
    }

    public String getAppVersionCode() {
        return this.appVersionCode_;
    }

    public ByteString getAppVersionCodeBytes() {
        return ByteString.copyFromUtf8(this.appVersionCode_);
    }

    public int getCustomUserAge() {
        return this.customUserAge_;
    }

    public UserGender getCustomUserGender() {
        UserGender forNumber;
        switch (this.customUserGender_) {
            case 0:
                forNumber = UserGender.UserGenderUnknown;
                break;
            case 1:
                forNumber = UserGender.UserGenderFemale;
                break;
            case 2:
                forNumber = UserGender.UserGenderMale;
                break;
            case 3:
                forNumber = UserGender.UserGenderOther;
                break;
            default:
                forNumber = null;
                break;
        }
        return forNumber == null ? UserGender.UNRECOGNIZED : forNumber;
    }

    public int getCustomUserGenderValue() {
        return this.customUserGender_;
    }

    public String getCustomUserId() {
        return this.customUserId_;
    }

    public ByteString getCustomUserIdBytes() {
        return ByteString.copyFromUtf8(this.customUserId_);
    }

    public String getDeviceAndroidId() {
        return this.deviceAndroidId_;
    }

    public ByteString getDeviceAndroidIdBytes() {
        return ByteString.copyFromUtf8(this.deviceAndroidId_);
    }

    public String getDeviceAppleIdfa() {
        return this.deviceAppleIdfa_;
    }

    public ByteString getDeviceAppleIdfaBytes() {
        return ByteString.copyFromUtf8(this.deviceAppleIdfa_);
    }

    public DeviceFormat getDeviceFormat() {
        DeviceFormat forNumber;
        switch (this.deviceFormat_) {
            case 0:
                forNumber = DeviceFormat.DeviceFormatUnknown;
                break;
            case 1:
                forNumber = DeviceFormat.DeviceFormatPhone;
                break;
            case 2:
                forNumber = DeviceFormat.DeviceFormatTablet;
                break;
            default:
                forNumber = null;
                break;
        }
        return forNumber == null ? DeviceFormat.UNRECOGNIZED : forNumber;
    }

    public int getDeviceFormatValue() {
        return this.deviceFormat_;
    }

    public String getDeviceGoogleAdid() {
        return this.deviceGoogleAdid_;
    }

    public ByteString getDeviceGoogleAdidBytes() {
        return ByteString.copyFromUtf8(this.deviceGoogleAdid_);
    }

    public String getDeviceIosId() {
        return this.deviceIosId_;
    }

    public ByteString getDeviceIosIdBytes() {
        return ByteString.copyFromUtf8(this.deviceIosId_);
    }

    public String getDeviceLanguages(int i) {
        return this.deviceLanguages_.get(i);
    }

    public ByteString getDeviceLanguagesBytes(int i) {
        return ByteString.copyFromUtf8(this.deviceLanguages_.get(i));
    }

    public int getDeviceLanguagesCount() {
        return this.deviceLanguages_.size();
    }

    public List<String> getDeviceLanguagesList() {
        return this.deviceLanguages_;
    }

    public boolean getDeviceLimitAdTracking() {
        return this.deviceLimitAdTracking_;
    }

    public String getDeviceModelId() {
        return this.deviceModelId_;
    }

    public ByteString getDeviceModelIdBytes() {
        return ByteString.copyFromUtf8(this.deviceModelId_);
    }

    public String getDeviceModelName() {
        return this.deviceModelName_;
    }

    public ByteString getDeviceModelNameBytes() {
        return ByteString.copyFromUtf8(this.deviceModelName_);
    }

    public String getDeviceOsVersion() {
        return this.deviceOsVersion_;
    }

    public ByteString getDeviceOsVersionBytes() {
        return ByteString.copyFromUtf8(this.deviceOsVersion_);
    }

    public DevicePlatform getDevicePlatform() {
        DevicePlatform forNumber = DevicePlatform.forNumber(this.devicePlatform_);
        return forNumber == null ? DevicePlatform.UNRECOGNIZED : forNumber;
    }

    public int getDevicePlatformValue() {
        return this.devicePlatform_;
    }

    public int getDeviceScreenHeight() {
        return this.deviceScreenHeight_;
    }

    public int getDeviceScreenWidth() {
        return this.deviceScreenWidth_;
    }

    public String getInstallUuid() {
        return this.installUuid_;
    }

    public ByteString getInstallUuidBytes() {
        return ByteString.copyFromUtf8(this.installUuid_);
    }

    public String getMediaMimes(int i) {
        return this.mediaMimes_.get(i);
    }

    public ByteString getMediaMimesBytes(int i) {
        return ByteString.copyFromUtf8(this.mediaMimes_.get(i));
    }

    public int getMediaMimesCount() {
        return this.mediaMimes_.size();
    }

    public List<String> getMediaMimesList() {
        return this.mediaMimes_;
    }

    public String getPreviousSessionId() {
        return this.previousSessionId_;
    }

    public ByteString getPreviousSessionIdBytes() {
        return ByteString.copyFromUtf8(this.previousSessionId_);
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

    public String getUserAgentNative() {
        return this.userAgentNative_;
    }

    public ByteString getUserAgentNativeBytes() {
        return ByteString.copyFromUtf8(this.userAgentNative_);
    }

    public String getUserAgentWebview() {
        return this.userAgentWebview_;
    }

    public ByteString getUserAgentWebviewBytes() {
        return ByteString.copyFromUtf8(this.userAgentWebview_);
    }

    public String getVastExtensions(int i) {
        return this.vastExtensions_.get(i);
    }

    public ByteString getVastExtensionsBytes(int i) {
        return ByteString.copyFromUtf8(this.vastExtensions_.get(i));
    }

    public int getVastExtensionsCount() {
        return this.vastExtensions_.size();
    }

    public List<String> getVastExtensionsList() {
        return this.vastExtensions_;
    }

    public String getVastVersionMax() {
        return this.vastVersionMax_;
    }

    public ByteString getVastVersionMaxBytes() {
        return ByteString.copyFromUtf8(this.vastVersionMax_);
    }

    public String getVastVersionMin() {
        return this.vastVersionMin_;
    }

    public ByteString getVastVersionMinBytes() {
        return ByteString.copyFromUtf8(this.vastVersionMin_);
    }

    public VerificationService getVerificationServices(int i) {
        return verificationServices_converter_.convert(Integer.valueOf(this.verificationServices_.getInt(i)));
    }

    public int getVerificationServicesCount() {
        return this.verificationServices_.size();
    }

    public List<VerificationService> getVerificationServicesList() {
        return new Internal.ListAdapter<>(this.verificationServices_, verificationServices_converter_);
    }

    public int getVerificationServicesValue(int i) {
        return this.verificationServices_.getInt(i);
    }

    public List<Integer> getVerificationServicesValueList() {
        return this.verificationServices_;
    }

    public boolean getVpaid() {
        return this.vpaid_;
    }

    public static CreateNativeSessionRequestBuilder newBuilder(Sessions$CreateNativeSessionRequest sessions$CreateNativeSessionRequest) {
        return DEFAULT_INSTANCE.createBuilder(sessions$CreateNativeSessionRequest);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static final class CreateNativeSessionRequestBuilder extends GeneratedMessageLite.Builder<Sessions$CreateNativeSessionRequest, CreateNativeSessionRequestBuilder> implements MessageLiteOrBuilder {
        public CreateNativeSessionRequestBuilder() {
            super(Sessions$CreateNativeSessionRequest.DEFAULT_INSTANCE);
        }

        public final void addOpenMeasurementVerificationService() {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).addVerificationServices(VerificationService.VerificationServiceOpenMeasurement);
        }

        public final CreateNativeSessionRequestBuilder setAppBundleId(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setAppBundleId(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setAppName(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setAppName(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setAppVersion(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setAppVersion(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setCustomUserId(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setCustomUserId(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setDeviceAndroidId(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceAndroidId(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setDeviceFormat(DeviceFormat deviceFormat) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceFormat(deviceFormat);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setDeviceGoogleAdid(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceGoogleAdid(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setDeviceModelId(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceModelId(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setDeviceModelName(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceModelName(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setDeviceOsVersion(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceOsVersion(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setInstallUuid(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setInstallUuid(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setPreviousSessionId(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setPreviousSessionId(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setPublisherId(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setPublisherId(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setSdkVersion(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setSdkVersion(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setUserAgentNative(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setUserAgentNative(str);
            return this;
        }

        public final CreateNativeSessionRequestBuilder setUserAgentWebview(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setUserAgentWebview(str);
            return this;
        }

        public CreateNativeSessionRequestBuilder(int i) {
            this();
        }

        public final void setCustomUserAge(int i) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setCustomUserAge(i);
        }

        public final void setCustomUserGender(UserGender userGender) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setCustomUserGender(userGender);
        }

        public final void setDefaultVastVersionMax() {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setVastVersionMax("4.2");
        }

        public final void setDefaultVastVersionMin() {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setVastVersionMin("2.0");
        }

        public final void setDeviceLimitAdTracking(boolean z) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceLimitAdTracking(z);
        }

        public final void setDevicePlatformAndroid() {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDevicePlatform(DevicePlatform.DevicePlatformAndroid);
        }

        public final void setDeviceScreenHeight(int i) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceScreenHeight(i);
        }

        public final void setDeviceScreenWidth(int i) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setDeviceScreenWidth(i);
        }

        public final void setVpaid() {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setVpaid(true);
        }

        public final void setAppVersionCode(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).setAppVersionCode(str);
        }

        public final void addAdVerificationsVastExtension() {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).addVastExtensions("AdVerifications");
        }

        public final CreateNativeSessionRequestBuilder addDeviceLanguage(String str) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).addDeviceLanguages(str);
            return this;
        }

        public final void addAllMediaMimes(List<String> list) {
            copyOnWrite();
            ((Sessions$CreateNativeSessionRequest) this.instance).addAllMediaMimes(list);
        }
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Sessions$CreateNativeSessionRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Sessions$CreateNativeSessionRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
