/*
 * Picks the media file to play from an ad's media files. Each file passes through a chain of
 * checks: size and URL, supported MIME type, the tag's URL whitelist and blacklist, and the
 * bitrate limit. Each check adds a Failure to one shared list for the file it rejects. Surviving
 * files get their URLs macro-resolved and are filtered for playability. They are then sorted by
 * media type, bitrate and area, and the first becomes the pick. The pick's scaling flags are
 * merged with the tag's settings, and it is returned with the failures as a ValidationReport.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class MediaFilePicker implements AssetValidation {
  public static final List<String> VIDEO_MIME_TYPES = Arrays.asList(
      "video/mp4", "video/3gpp", "video/mp2t", "video/webm", "video/matroska");
  /**
   * Lists both the "image/" and "img/" prefixes, so either spelling of an image type is accepted.
   */
  public static final List<String> IMAGE_MIME_TYPES = Arrays.asList(
      "image/png", "image/jpg", "image/jpeg", "image/gif", "image/webp", "image/bmp",
      "img/png", "img/jpg", "img/jpeg", "img/gif", "img/webp", "img/bmp");
  public static final List<String> HTML_MIME_TYPES = Collections.singletonList("text/html");
  public static final List<String> JAVASCRIPT_MIME_TYPES = Collections.singletonList("application/javascript");

  /**
   * Builds the macro resolver for a tag response; it is applied once per pick.
   */
  public final Function<Tags$GetNativeTagResponse, MacroResolver> responseMapper;

  public MediaFilePicker(Function<Tags$GetNativeTagResponse, MacroResolver> responseMapper) {
    this.responseMapper = responseMapper;
  }

  public static boolean isAllowedByTagConfig(Models$TagConfig tagConfig, ArrayList<Failure> failures, Asset t) {
    // A URL must match the whitelist and also not be blacklisted; failing either records one
    // BLOCKED failure with no detail.
    boolean allowed = UrlMatcher.matchesAny(t.url, tagConfig.getVastRequestWhitelistList()) &&
        UrlMatcher.isNotBlacklisted(t.url, tagConfig.getVastRequestBlacklistList());

    if (!allowed) {
      failures.add(new Failure(FailureReason.BLOCKED, t, null));
    }

    return allowed;
  }

  public static Comparator<AdData> mediaTypePriorityComparator() {
    // Lower numbers sort first: video 1, JavaScript 2, HTML 3, image 4, anything else 900. For
    // example, video/mp4 sorts before image/png because 1 < 2.
    Function<AdData, Integer> priority = t -> {
      final String lowerCaseMime = t.getMimeType().toLowerCase();
      if (VIDEO_MIME_TYPES.contains(lowerCaseMime)) {
        return 1;
      }

      if (JAVASCRIPT_MIME_TYPES.contains(lowerCaseMime)) {
        return 2;
      }

      if (HTML_MIME_TYPES.contains(lowerCaseMime)) {
        return 3;
      }

      if (IMAGE_MIME_TYPES.contains(lowerCaseMime)) {
        return 4;
      }

      return 900;
    };

    return (t1, t2) -> priority.apply(t1).compareTo(priority.apply(t2));
  }

  public static Comparator<AdData> bitrateDescendingComparator() {
    // Negates the natural order so higher bitrates come first, e.g. 2000 before 800.
    return (t1, t2) -> Integer.valueOf(t1.getBitrate()).compareTo(t2.getBitrate()) * -1;
  }

  public static boolean isMediaFileSupported(Tags$GetNativeTagResponse response, Asset t, ArrayList<Failure> failures) {
    final String mimeType = t.mimeType;
    // Null or empty types are rejected before lowercasing, which would fail on null.
    if (mimeType == null || mimeType.length() == 0) {
      failures.add(new Failure(FailureReason.NOT_SUPPORTED, t, "empty media type"));
      return false;
    }

    final String normalizedMimeType = t.mimeType.toLowerCase();

    // JavaScript files are judged only here and never fall through to the general list check. They
    // need the tag to allow VPAID and an apiFramework exactly equal to "VPAID"; the comparison is
    // case-sensitive.
    if (JAVASCRIPT_MIME_TYPES.contains(normalizedMimeType)) {
      if (!response.getTag().getVpaidAllowed()) {
        failures.add(new Failure(FailureReason.VPAID_NOT_ALLOWED, t, null));
        return false;
      }

      if ("VPAID".equals(t.apiFramework)) {
        return true;
      } else {
        t.toString();
        failures.add(new Failure(FailureReason.VPAID_INVALID, t, t.apiFramework));
        return false;
      }
    }

    // Matching uses the lowercased type, so "Video/MP4" counts as video.
    final boolean supported =
        VIDEO_MIME_TYPES.contains(normalizedMimeType) ||
            IMAGE_MIME_TYPES.contains(normalizedMimeType) ||
            HTML_MIME_TYPES.contains(normalizedMimeType);

    if (!supported) {
      FeedAdLog.debug("MediaFilePicker", "unsupported media type: " + t);
      failures.add(new Failure(FailureReason.NOT_SUPPORTED, t, normalizedMimeType));
    }

    return supported;
  }

  private boolean isValidSize(ArrayList<Failure> failures, Asset t) {
    // Both sides must be positive. A 0x250 file is rejected with detail "0x250" and returns before
    // the URL check, so it gets only that one failure.
    boolean valid = t.width > 0 && t.height > 0;

    if (!valid) {
      failures.add(new Failure(FailureReason.INVALID_SIZE, t,
          String.format(Locale.ENGLISH, "%dx%d", t.width, t.height)));
      return false;
    }

    if (t.url == null || t.url.length() == 0) {
      failures.add(new Failure(FailureReason.URI_SYNTAX, t, "no media URL"));
      valid = false;
    }

    return valid;
  }

  public final ValidationReport pickBestMediaFile(AdSession adContext) {
    final Models$Tag trc = adContext.getResponse().getTag();
    final Models$TagConfig tagConfig = trc.getConfig();
    final BooleanEnumMapper<ScalableMode> scalableModeMapper =
        new BooleanEnumMapper<>(
            ScalableMode.ScalableOn,
            ScalableMode.ScalableOff);
    final BooleanEnumMapper<AspectRatioMode> aspectRatioModeMapper =
        new BooleanEnumMapper<>(
            AspectRatioMode.MaintainAspectRatioOn,
            AspectRatioMode.MaintainAspectRatioOff);
    final BooleanEnumMapper<ScalableMode> responsiveModeMapper =
        new BooleanEnumMapper<>(
            ScalableMode.ScalableResponsive,
            ScalableMode.ScalableOff);

    // Built once from the response and reused for every file's URL resolution.
    final MacroResolver resolver = responseMapper.apply(adContext.getResponse());
    final ArrayList<Failure> failures = new ArrayList<>();

    // The filters run in the order shown. Only files that pass every earlier check reach macro
    // resolution and the sort.
    AdData item = ListStream
        .of(adContext.metadata.getMediaFiles())
        .filter(t -> isValidSize(failures, t))
        .filter(t -> isMediaFileSupported(adContext.getResponse(), t, failures))
        .filter(t -> isAllowedByTagConfig(tagConfig, failures, t))
        .filter(t -> isBitrateAllowed(t, adContext.getResponse().getMaxBitrate(), failures))
        .map(t -> resolveMediaFile(adContext, resolver, failures, t))
        .filter(UrlMatcher::isPlayable)
        .sorted(mediaTypePriorityComparator(),
            bitrateDescendingComparator(),
            areaBitrateComparator())
        .first();

    if (item != null) {
      // A responsive pick is always treated as scalable too. Both flags are found by matching the
      // file's flag against the tag's scalable setting.
      final boolean responsive = responsiveModeMapper.matches(item.getResponsive(), trc.getScalable());
      final boolean scalable = responsive || scalableModeMapper.matches(item.getScalable(), trc.getScalable());
      // Rebuilt so the chosen file carries the merged scaling and aspect flags; its URLs, type,
      // size, bitrate and API framework are kept.
      item = new ResolvedAdData(
          item.getResolvedUrl(),
          item.getUrl(),
          item.getMimeType(),
          item.getWidth(),
          item.getHeight(),
          item.getBitrate(),
          scalable,
          aspectRatioModeMapper.matches(item.getMaintainAspectRatio(), trc.getMaintainAspectRatio()),
          responsive,
          item.getApiFramework()
      );
    }

    return new ValidationReport(item, failures);
  }

  public static boolean isBitrateAllowed(Asset t, int maxBitrate, ArrayList<Failure> failures) {
    // Only video types are limited; images, HTML and JavaScript pass whatever their bitrate. A
    // video at 3000 with a maximum of 2500 fails with detail "3000 > 2500".
    boolean bitrateOk = !VIDEO_MIME_TYPES.contains(t.mimeType.toLowerCase()) || t.bitrate <= maxBitrate;

    if (!bitrateOk) {
      FeedAdLog.warn("MediaFilePicker", "invalid bitrate: " + t);
      failures.add(new Failure(FailureReason.BITRATE, t,
          String.format(Locale.ENGLISH, "%d > %d", t.bitrate, maxBitrate)));
    }

    return bitrateOk;
  }

  private AdData resolveMediaFile(AdSession adContext, MacroResolver resolver, ArrayList<Failure> failures, Asset m) {
    try {
      return new ResolvedAdData(
          resolver.resolve(m.url, MacroValue.from(adContext.getResponse().getTag().getConfig().getUnknownMacros())),
          m.url,
          m.mimeType,
          m.width,
          m.height,
          m.bitrate,
          m.scalable,
          m.maintainAspectRatio,
          m.responsive,
          m.apiFramework);
    } catch (URISyntaxException syntax) {
      // A malformed URL records URI_SYNTAX with the exception message and yields null in place of
      // a resolved file.
      failures.add(new Failure(FailureReason.URI_SYNTAX, m, syntax.getMessage()));
      return null;
    }
  }

  public static Comparator<AdData> areaBitrateComparator() {
    return (t1, t2) -> {
      // Larger areas sort first: 1280x720 = 921600 comes before 640x360 = 230400.
      int a1 = t1.getWidth() * t1.getHeight();
      int a2 = t2.getWidth() * t2.getHeight();
      return Integer.valueOf(a1).compareTo(a2) * -1;
    };
  }
}
