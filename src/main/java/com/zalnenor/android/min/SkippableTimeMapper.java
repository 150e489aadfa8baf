/*
 * Copies ad metadata into a NativeAd. For interstitial and standalone tags only, it then overrides
 * the skip offset according to the tag's skippable mode.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class SkippableTimeMapper implements BiFunction {
    @Override
    public final Object apply(Object responseObject, Object metadataObject) {
        Tags$GetNativeTagResponse native_tag_response = (Tags$GetNativeTagResponse) responseObject;
        AdMetadata adMetadata = (AdMetadata) metadataObject;
        NativeAd.Builder builder = new NativeAd.Builder(adMetadata);
        // Other ad types keep whatever skip offset the builder took from the metadata.
        if (ArrayUtil.contains(native_tag_response.getTag().getAdType(), new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone})) {
            long skipOffset = adMetadata.getSkipOffset();
            Models$TagConfig config = native_tag_response.getTag().getConfig();
            int ordinal = config.getSkippableMode().ordinal();
            // mode 1 parses the configured offset, mode 2 sets -1
            if (ordinal == 1) {
                try {
                    skipOffset = VastUtils.parseTimeOffsetOrPercent(config.getSkippableOffset(), adMetadata.getDuration());
                } catch (VastParseException e) {
                    skipOffset = -1;
                }
            } else if (ordinal == 2) {
                skipOffset = -1;
            }
            builder.skipOffset = skipOffset;
        }
        return builder.build();
    }
}
