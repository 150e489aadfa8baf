/*
 * Immutable snapshot of an ad's state and whether playback is active. A mutable Builder creates
 * it, defaulting to IDLE and inactive. reset sets only adState back to IDLE and leaves active as
 * it was, and each build copies the builder's current values.
 */
package com.zalnenor.android.min;

public final class PlayerStatus implements PlaybackSession {
    public final AdState adState;
    public final boolean active;

    public PlayerStatus(AdState adState, boolean active) {
        this.adState = adState;
        this.active = active;
    }

    @Override
    public final AdState getAdState() {
        return this.adState;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    public static final class Builder {
        public AdState adState = AdState.IDLE;
        public boolean active = false;

        public Builder() {
            this(0);
        }

        public final PlayerStatus build() {
            return new PlayerStatus(this.adState, this.active);
        }

        public final Builder reset() {
            this.adState = AdState.IDLE;
            return this;
        }

        public Builder(int ignored) {
        }
    }
}
