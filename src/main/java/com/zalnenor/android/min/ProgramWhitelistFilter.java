package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashSet;
import java.util.List;

/**
 * Keeps only the metadata errors whose key matches an entry of the icon program whitelist; the
 * rest are dropped.
 */
public final class ProgramWhitelistFilter implements BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata> {

    @Override
    public final AdMetadata apply(final Tags$GetNativeTagResponse response,
                                  final AdMetadata meta) {
        final List<String> whitelist = response.getTag().getConfig().getVastIconProgramWhitelistList();
        final NativeAd.Builder builder = new NativeAd.Builder(meta);
        // The HashSet also collapses duplicate errors.
        builder.errors = new HashSet<>(
                ListStream.of(meta.getErrors())
                        .filter((Predicate<AdError2>) it -> TextMatcher.matchesAny(it.getKey(), whitelist))
                        .items
        );
        return builder.build();
    }

}
