/*
 * Decides once whether an ad stayed viewable long enough. Each update from the source compares the
 * visible fraction with the threshold and treats the update's width as the playback position.
 * Position gained while viewable adds to an energy count, and reaching requiredCount reports true.
 * stop reports false if nothing has been reported yet, and done limits the result to a single
 * report.
 */
package com.zalnenor.android.min;

public final class VisibilityTracker {

    public boolean done = false;

    public final float threshold;

    public final int requiredCount;

    /**
     * When set, accumulated energy survives stretches that are not viewable instead of falling
     * back to zero.
     */
    public final boolean keepCounter;

    public final Provider<Float> visibleFraction;

    public final Consumer<Boolean> resultConsumer;

    public State lastState;

    public final DimensionsProvider<DefaultDimensions.Dimensions> source;

    public final Consumer<DefaultDimensions.Dimensions> listener;

    public VisibilityTracker(final float threshold,
                             final int requiredCount,
                             final boolean keepCounter,
                             Provider<Float> visibleFraction,
                             Consumer<Boolean> resultHandler,
                             DimensionsProvider<DefaultDimensions.Dimensions> source) {
        this.threshold = threshold;
        this.requiredCount = requiredCount;
        this.keepCounter = keepCounter;
        this.visibleFraction = Preconditions.requireNonNull(visibleFraction);
        this.resultConsumer = Preconditions.requireNonNull(resultHandler);
        this.source = source;

        listener = this::onUpdate;
        this.source.addListener(listener);
    }

    public static final class State {
        public final boolean visible;
        public final int energy;
        public final int position;

        public State(final boolean visible, final int position, final int energy) {
            this.visible = visible;
            this.position = position;
            this.energy = energy;
        }

    }

    public final void onUpdate(DefaultDimensions.Dimensions currentDimensions) {
        if (done) return;

        final boolean viewableNow = visibleFraction.get() >= threshold;
        final int position = currentDimensions.width;

        // Example: with threshold 0.5 and requiredCount 2000, viewable updates at widths 0, 1000
        // and 2500 give energies 0, 1000 and 2500, and true is reported on the third. A viewable
        // update that does not advance the position leaves the state unchanged. The first advance
        // after a non-viewable update adds nothing.
        if (lastState == null) {
            lastState = new State(viewableNow, position, 0);
        } else {
            if (!viewableNow) {
                lastState = new State(false, position, keepCounter ? lastState.energy : 0);
            } else if (position > lastState.position) {
                final int energy;
                if (lastState.visible) {
                    energy = lastState.energy + position - lastState.position;
                } else {
                    energy = keepCounter ? lastState.energy : 0;
                }

                lastState = new State(true, position, energy);
            }
        }

        if (lastState.energy >= requiredCount) {
            resultConsumer.accept(true);
            done = true;
        }
    }

    public final void stop() {
        source.removeListener(listener);

        if (!done) {
            resultConsumer.accept(false);
            done = true;
        }
    }

    /**
     * Marks the state as not visible, so the next position advance is not counted as viewable
     * time.
     */
    public final void reset() {
        if (lastState != null) {
            lastState = new State(false, lastState.position, keepCounter ? lastState.energy : 0);
        }
    }
}
