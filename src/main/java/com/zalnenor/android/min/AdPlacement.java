package com.zalnenor.android.min;

/**
 * The publisher key handed to {@code FeedAd.init}: {@code <publisherId>:<clientSecret>}, both
 * parts non-empty and without whitespace. The secret signs the SDK's API requests.
 */
public final class AdPlacement {
    public final Config config;

    public AdPlacement(String adUnit) throws InvalidPlacementException {
        final int separator = adUnit == null ? -1 : adUnit.indexOf(':');
        // A null key gives separator -1, so the check stops before adUnit.length() is reached. For
        // ":s" the separator is 0, and for "p:" the separator equals length - 1; both throw. A key
        // such as "p :s" fails the whitespace match.
        if (separator <= 0 || separator == adUnit.length() - 1 || adUnit.matches(".*\\s.*")) {
            throw new InvalidPlacementException("invalid publisher key, expected <publisherId>:<clientSecret>", null);
        }
        // Splits at the first colon only, so "p:s:t" gives the publisher id "p" and the secret
        // "s:t".
        config = new Config(adUnit.substring(0, separator), adUnit.substring(separator + 1));
    }

    public final Config getConfig() {
        return config;
    }

    public static final class Config {
        public final String publisherId;
        public final String clientSecret;

        public Config(String publisherId, String clientSecret) {
            this.publisherId = publisherId;
            this.clientSecret = clientSecret;
        }

        public final String getPublisherId() {
            return publisherId;
        }

        public final String getClientSecret() {
            return clientSecret;
        }
    }
}
