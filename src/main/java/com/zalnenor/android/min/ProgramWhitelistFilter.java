package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashSet;
import java.util.List;

/**
 * Keeps only the icons whose program matches an entry of the icon program whitelist; the rest are
 * dropped.
 */
public final class ProgramWhitelistFilter implements BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata> {

    @Override
    public final AdMetadata apply(final Tags$GetNativeTagResponse response,
                                  final AdMetadata meta) {
        final List<String> whitelist = response.getTag().getConfig().getVastIconProgramWhitelistList();
        final NativeAd.Builder builder = new NativeAd.Builder(meta);
        // The HashSet also collapses duplicate icons.
        builder.icons = new HashSet<>(
                ListStream.of(meta.getIcons())
                        .filter((Predicate<Icon>) it -> UrlMatcher.matchesAny(it.program, whitelist))
                        .items
        );
        return builder.build();
    }

}
