package com.zalnenor.android.min;

import java.util.List;

/**
 * Media file selection: the file chosen and why each other file was rejected.
 */
public interface AssetValidation {

    /**
     * Why a media file was rejected. The order is fixed: the tag config blocks the files of the
     * reasons at 0 and 5, and MediaRendererFactory reports those as blocked.
     */
    enum FailureReason {
        /**
         * Index 0: its position is relied on by the tag config and MediaRendererFactory, so don't
         * move it.
         */
        BLOCKED("blocked by the tag's request lists"),
        NOT_SUPPORTED("unsupported media type"),
        VPAID_INVALID("javascript media file without the VPAID API"),
        INVALID_SIZE("invalid size"),
        URI_SYNTAX("invalid URL"),
        /**
         * Index 5: like BLOCKED, its position is relied on.
         */
        VPAID_NOT_ALLOWED("VPAID not allowed by the tag"),
        BITRATE("bitrate above the maximum");

        public final String message;

        FailureReason(String message) {
            this.message = message;
        }
    }

    /**
     * A rejected media file, with a detail message or null.
     */
    final class Failure {
        public final FailureReason reason;
        public final Asset asset;
        /**
         * Null when there is no detail; toString then shows the reason alone.
         */
        public final String message;

        public Failure(FailureReason reason, Asset asset, String message) {
            this.reason = reason;
            this.asset = asset;
            this.message = message;
        }

        public final FailureReason getReason() {
            return reason;
        }

        public final String getMessage() {
            return message;
        }

        @Override
        public final String toString() {
            // For example, INVALID_SIZE with detail "0x0" gives "invalid size: 0x0".
            return message == null ? reason.message : reason.message + ": " + message;
        }
    }

    /**
     * The chosen media file, null when every file was rejected, and the rejections.
     */
    final class ValidationReport {
        /**
         * Null when nothing was chosen; failures can still be non-empty when a file was chosen.
         */
        public final AdData adData;
        public final List<Failure> failures;

        public ValidationReport(AdData adData, List<Failure> failures) {
            this.adData = adData;
            this.failures = failures;
        }
    }
}
