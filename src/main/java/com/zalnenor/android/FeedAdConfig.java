package com.zalnenor.android;

/**
 * Container class with builder for user description
 *
 */
public final class FeedAdConfig {
    /** Represents the user's gender. */
    public enum UserGender {
        /**
         * Maps one to one onto the internal gender values in FeedAd.setConfig.
         */
        Male,
        Female,
        Unknown
    }

    /**
     * Obtain through FeedAdConfig.newBuilder(). The defaults below apply to any setter that is
     * never called.
     */
    public static class Builder {
        /**
         * Optional; defaults to null.
         */
        private String userId = null;

        /**
         * Optional; defaults to 0.
         */
        private int userAge = 0;

        /**
         * Optional; defaults to {@link UserGender#Unknown}.
         */
        private UserGender userGender = UserGender.Unknown;

        private Builder() {

        }

        /**
         * Build the {@link FeedAdConfig}.
         * <p>
         * @return {@link FeedAdConfig} object.
         */
        public FeedAdConfig build() {
            return new FeedAdConfig(
                    this.userId,
                    this.userAge,
                    this.userGender
            );
        }

        /**
         * Sets the user's age.
         * <p>The parameter is optional. A default value will be used otherwise.
         * <p>
         * @param userAge The user's age.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public Builder setUserAge(int userAge) {
            // 0 is rejected as well as negative numbers, so the default age of 0 can only come
            // from never calling this setter.
            if (userAge < 1) {
                throw new IllegalArgumentException("user's age must not be lower than 0");
            }
            this.userAge = userAge;
            return this;
        }

        /**
         * Sets the user's gender.
         * <p>The parameter is optional. A default value will be used otherwise.
         * <p>
         * @param userGender The user's gender.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public Builder setUserGender(UserGender userGender) {
            // Null is rejected, so a built config always has a non-null gender and the switch in
            // FeedAd.setConfig cannot fail.
            if (userGender == null) {
                throw new NullPointerException("user's gender must not be null");
            }
            this.userGender = userGender;
            return this;
        }

        /**
         * Sets the user ID attribute.
         * id can have no more than 256 characters.
         *
         * @param userId The user ID.
         * <p>The parameter is optional.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public Builder setUserId(String userId) {
            // Null is allowed and means no user id. The 256-character limit matches the one used
            // for placement ids.
            if (userId != null && userId.length() > 256) {
                throw new IllegalArgumentException("user ID is too long");
            }
            this.userId = userId;
            return this;
        }


    }

    private final String userId;
    private final int userAge;
    private final UserGender userGender;

    /**
     * Get a builder to build a config.
     *
     * @return The builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserAge() {
        return this.userAge;
    }

    public UserGender getUserGender() {
        return this.userGender;
    }

    /**
     * Only reachable through Builder.build(), so every instance has passed the builder's checks.
     */
    private FeedAdConfig(String userId,
                         int userAge,
                         UserGender userGender
    ) {
        this.userId = userId;
        this.userAge = userAge;
        this.userGender = userGender;
    }
}
