/*
 * Expands a URL template in three passes. First, fixed placeholder strings from the tag config are
 * replaced. Next, [NAME] macros are filled from Macro objects that currently have a value. Last,
 * any bracketed text still left is handled according to the requested mode. The result is checked
 * for a missing host, trimmed, run through UrlSanitizer's replacement rules and parsed as a URI.
 * forAd takes its placeholders and values from an AdContext; forNativeTag takes them from a native
 * tag response and consent provider.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MacroUrlBuilder implements MacroResolver {
    public final Map<String, String> placeholders;
    public final Macro[] macros;

    public MacroUrlBuilder(Map<String, String> placeholders, Macro... macros) {
        this.placeholders = placeholders;
        this.macros = macros;
    }

    public static MacroUrlBuilder forAd(AdContext adContext, Provider<String> userAgent, Provider<String> advertisingId) {
        // The consent-derived GDPR macros get this FALSE value as their mapOrDefault fallback.
        Boolean defaultFlag = Boolean.FALSE;
        return new MacroUrlBuilder(Preconditions.mapOrDefault(adContext.getTagResponse(), response -> response.getTag().getConfig().getVastTrackerPlaceholdersMap(),
                new HashMap<String, String>()), new MaxDepthMacro(adContext.getMaxDepth()), new WrapperDepthMacro(adContext.getWrapperDepth()), new CacheBustingMacro(),
                new AssetUriMacro(adContext.getUri()), new TimestampMacro(), new UserAgentMacro(userAgent), new DeviceUserAgentMacro(userAgent),
                new AdvertisingIdMacro(advertisingId), new AdvertisingIdTypeMacro(advertisingId), new CreativeIdMacro(adContext.getCreativeId()),
                new PlacementContextMacro(adContext.getPlacementContext()), new UniversalAdIdValue(adContext.getTrackers()),
                new ErrorCodeMacro(adContext instanceof VerificationFailedEvent ? Integer.valueOf(((VerificationFailedEvent) adContext).errorCode) : null),
                new GdprMacro((Boolean) Preconditions.mapOrDefault(adContext.getAdInfo(), ConsentData::gdprApplies, defaultFlag)),
                new GdprFlagMacro((Boolean) Preconditions.mapOrDefault(adContext.getAdInfo(), ConsentData::gdprApplies, defaultFlag)),
                new ConsentStringMacro(adContext.getAdInfo() != null ? adContext.getAdInfo().getConsentString() : null));
    }

    public static MacroUrlBuilder forNativeTag(Tags$GetNativeTagResponse response, Provider<String> userAgent, Provider<String> advertisingId, Provider<ConsentData> consentData) {
        Boolean defaultFlag = Boolean.FALSE;
        return new MacroUrlBuilder(response.getTag().getConfig().getVastRequestPlaceholdersMap(), new CacheBustingMacro(), new TimestampMacro(),
                new UserAgentMacro(userAgent), new DeviceUserAgentMacro(userAgent), new AdvertisingIdMacro(advertisingId), new AdvertisingIdTypeMacro(advertisingId),
                new PlacementContextMacro(response.getTrackingConfig().getPlacementContext()),
                new GdprMacro((Boolean) Preconditions.mapOrDefault((ConsentData) consentData.get(), ConsentData::gdprApplies, defaultFlag)),
                new GdprFlagMacro((Boolean) Preconditions.mapOrDefault((ConsentData) consentData.get(), ConsentData::gdprApplies, defaultFlag)),
                new ConsentStringMacro(consentData.get() != null ? consentData.get().getConsentString() : null),
                new AppBundleMacro(), new DomainMacro());
    }

    @Override
    public final URI resolve(String url, MacroValue unresolvedMode) throws URISyntaxException {
        // Placeholders are replaced literally, without regex, and before macros. A placeholder
        // value that contains [NAME] is therefore expanded by the next loop.
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            url = url.replace(entry.getKey(), entry.getValue());
        }
        for (Macro macro : macros) {
            String value = macro.getValue();
            // Macros without a value are skipped here and their brackets survive to the final
            // pass.
            if (value != null) {
                // The name is inserted into the regex unescaped, so it is matched as a pattern.
                // The encoded value is safe as a replaceAll replacement because URLEncoder turns $
                // into %24 and backslash into %5C; for example "a b/c" becomes "a+b%2Fc".
                Matcher matcher = Pattern.compile(Strings.builder("\\[").append(macro.getName()).append("]").toString()).matcher(url);
                String encoded;
                try {
                    encoded = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    continue;
                }
                url = matcher.replaceAll(encoded);
            }
        }
        // macros without a value are replaced according to the requested mode
        Matcher matcher = Pattern.compile("(\\[.+?])").matcher(url);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String macroText = matcher.group(1);
            // Ordinal 0 keeps the text URL-encoded, so "[FOO]" becomes "%5BFOO%5D". Ordinal 2
            // gives "-1" and ordinal 3 gives "-2". Any other ordinal removes the text. The
            // non-greedy pattern matches "[A][B]" as two macros and never matches "[]".
            int ordinal = unresolvedMode.ordinal();
            String replacement = "";
            if (ordinal != 0) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        replacement = "-2";
                    }
                } else {
                    replacement = "-1";
                }
            } else {
                try {
                    replacement = URLEncoder.encode(macroText, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            matcher.appendReplacement(buffer, replacement);
        }
        matcher.appendTail(buffer);
        String resolved = buffer.toString();
        // The host check runs on the expanded string before trimming and sanitizing.
        if (UrlSanitizer.missingHost.matcher(resolved).matches()) {
            throw new URISyntaxException(resolved, "missing hostname");
        }
        String sanitized = resolved.trim().trim();
        for (String[] rule : UrlSanitizer.replacements) {
            sanitized = sanitized.replaceAll(rule[0], rule[1]);
        }
        // A URL that the sanitizing rules reduce to nothing is rejected instead of becoming an
        // empty relative URI.
        if (sanitized.length() == 0) {
            throw new URISyntaxException(sanitized, "cannot be empty");
        }
        return new URI(sanitized);
    }
}
