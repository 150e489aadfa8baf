/*
 * Turns an ad's tracking URLs into a time-ordered list of buckets and releases each bucket once
 * playback reaches its offset. The constructor keeps trackers of the tracked event types, converts
 * each to a millisecond offset, groups them by offset and then by event type, adds entries for
 * start, the quartiles and complete, and sorts the buckets. accept reads the position from a
 * Dimensions width, and flushUpTo sends every due bucket to eventSink and drops it. onLoaded
 * flushes what remains up to the duration.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.min.DefaultDimensions.Dimensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends VAST tracking events for a specific ad
 */
public final class ViewabilityTracker implements AdLoadListener {

    /**
     * progress and timeSpentViewing have no percentage entry, so their offset comes from the
     * tracker's own offset text.
     */
    public static final List<EventType> TRACKED_EVENTS =
        Arrays.asList(
            EventType.start,
            EventType.firstQuartile,
            EventType.midpoint,
            EventType.thirdQuartile,
            EventType.complete,
            EventType.progress,
            EventType.timeSpentViewing
        );

    /**
     * Percentage of the ad duration at which each of these events is due.
     */
    public static final HashMap<EventType, Long> EVENT_OFFSET_PERCENT;

    static {
        EVENT_OFFSET_PERCENT = new HashMap<>();

        // For a 30000 ms ad these give 0, 7500, 15000, 22500 and 30000 ms.
        EVENT_OFFSET_PERCENT.put(EventType.start, 0L);
        EVENT_OFFSET_PERCENT.put(EventType.firstQuartile, 25L);
        EVENT_OFFSET_PERCENT.put(EventType.midpoint, 50L);
        EVENT_OFFSET_PERCENT.put(EventType.thirdQuartile, 75L);
        EVENT_OFFSET_PERCENT.put(EventType.complete, 100L);
    }

    public final List<TrackerBucket> checkpoints;
    public final long durationMillis;
    public final Consumer<TrackingEvent> eventSink;

    public ViewabilityTracker(
        AdMetadata adMetadata,
        Consumer<TrackingEvent> eventSink) {
        this.durationMillis = adMetadata.getDuration();
        this.eventSink = eventSink;

        // Checkpoints with a negative offset, meaning no offset or an unparsable one, are dropped
        // here.
        final Map<Long, TrackerBucket> trackerByTimeOffset =
            ListStream
                .of(adMetadata.getAllTrackers())
                .filter(tracker -> TRACKED_EVENTS.contains(tracker.getEventType()))
                .map(this::toCheckpoint)
                .filter(checkpoint -> checkpoint.offsetMillis >= 0)

                // Reduce checkpoints to time-aligned groups
                .reduce(
                    (BiFunction<HashMap<Long, TrackerBucket>, Checkpoint,
                        HashMap<Long, TrackerBucket>>) (trackers, checkpoint) -> {

                        // Trackers at the same millisecond share one bucket, and within it they
                        // are listed per event type in input order.
                        TrackerBucket bucket = trackers.get(checkpoint.offsetMillis);
                        if (bucket == null) {
                            bucket = new TrackerBucket(checkpoint.offsetMillis);
                            trackers.put(checkpoint.offsetMillis, bucket);
                        }

                        List<Tracker> list =
                            bucket.trackersByEvent.get(checkpoint.tracker.getEventType());

                        if (list == null) {
                            list = new ArrayList<>();
                            bucket.trackersByEvent.put(checkpoint.tracker.getEventType(), list);
                        }

                        list.add(checkpoint.tracker);

                        return trackers;
                    },
                    new HashMap<>());


        // Fill in missing progress checkpoints
        for (HashMap.Entry<EventType, Long> entry : EVENT_OFFSET_PERCENT.entrySet()) {
            // Each standard event gets an entry even without trackers, so its TrackingEvent is
            // still sent with an empty list. The offset uses the same float arithmetic as
            // toCheckpoint, so the keys coincide: 25 percent of 10001 ms gives 2500 in both.
            final Long progress = entry.getValue();
            final float progressFraction = progress / 100F;
            final Long offsetMillis = (long) (progressFraction * durationMillis);
            final EventType eventType = entry.getKey();
            TrackerBucket bucket = trackerByTimeOffset.get(offsetMillis);
            if (bucket == null) {
                bucket = new TrackerBucket(offsetMillis);
                trackerByTimeOffset.put(offsetMillis, bucket);
            }

            if (!bucket.trackersByEvent.containsKey(eventType)) {
                bucket.trackersByEvent.put(eventType, new ArrayList<>());
            }
        }

        // Ascending order lets flushUpTo stop at the first bucket past the current time.
        checkpoints = ListStream.of(new ArrayList<>(trackerByTimeOffset.values()))
                .sorted(new Comparator[]{
                    (Comparator<TrackerBucket>) (first, second) ->
                        Long.valueOf(first.offsetMillis).compareTo(Long.valueOf(second.offsetMillis))})
                .toList();
    }

    /**
     * Percentage events use the table; others parse the tracker offset as a time or a percentage
     * of the duration. A null offset or a parse failure leaves -1, which the constructor filters
     * out.
     */
    private Checkpoint toCheckpoint(Tracker tracker) {
        long offsetMillis = -1;

        if (EVENT_OFFSET_PERCENT.keySet().contains(tracker.getEventType())) {
            final float progressFraction =
                EVENT_OFFSET_PERCENT.get(tracker.getEventType()) / 100F;
            offsetMillis = (long) (progressFraction * (float) durationMillis);
        } else {
            if (tracker.getOffset() != null) {
                try {
                    offsetMillis =
                        VastUtils.parseTimeOffsetOrPercent(tracker.getOffset(), durationMillis);
                } catch (VastParseException ignored) {
                    // ignore for now
                }
            }
        }

        return new Checkpoint(offsetMillis, tracker);
    }

    @Override
    public final void accept(Object rel) {
        // The width field carries the playback position in milliseconds.
        final int currentPositionMillis = ((Dimensions) rel).width;
        flushUpTo(currentPositionMillis);
    }

    /**
     * Sends all tracking url groups before given time
     */
    public final void flushUpTo(int timeMillis) {
        // Due buckets are sent in ascending offset and then removed, so each is sent once. For
        // example, with buckets at 0, 7500 and 15000, position 8000 sends the first two and keeps
        // the last.
        final Iterator<TrackerBucket> iterator = checkpoints.iterator();
        while (iterator.hasNext()) {
            final TrackerBucket bucket = iterator.next();

            if (bucket.offsetMillis > timeMillis) {
                // All other offsets are after current time since list is sorted
                break;
            } else {
                // Event types within a bucket follow HashMap iteration order, not a fixed order.
                for (HashMap.Entry<EventType, List<Tracker>> entry : bucket.trackersByEvent
                    .entrySet()) {

                    eventSink.accept(
                        new TrackingEvent(
                            entry.getKey(),
                            bucket.offsetMillis,
                            durationMillis,
                            entry.getValue()
                        )
                    );
                }

                // Remove the sent tracking data
                iterator.remove();
            }
        }
    }

    @Override
    public final void onLoaded() {
        // Releases every bucket whose offset does not exceed the duration, including complete at
        // 100 percent.
        flushUpTo((int) durationMillis);
    }

    /**
     * Trackers due at one offset, grouped by event type.
     */
    public static final class TrackerBucket {

        public final long offsetMillis;

        public final HashMap<EventType, List<Tracker>> trackersByEvent;

        public TrackerBucket(long offsetMillis) {

            this.offsetMillis = offsetMillis;
            this.trackersByEvent = new HashMap<>();
        }

    }

    /**
     * A tracker paired with its computed offset, or -1 when none could be found.
     */
    public static final class Checkpoint {
        public final long offsetMillis;
        public final Tracker tracker;

        public Checkpoint(long offsetMillis, Tracker tracker) {
            this.offsetMillis = offsetMillis;
            this.tracker = tracker;
        }
    }

    /**
     * One event type's trackers at a bucket's offset, together with the ad duration; the tracker
     * list is the bucket's own list, not a copy.
     */
    public static final class TrackingEvent {
        public final EventType type;
        public final long offsetMillis;
        public final long durationMillis;
        public final List<Tracker> trackers;

        public TrackingEvent(
            EventType type,
            long offsetMillis,
            long durationMillis,
            List<Tracker> trackers) {
            this.type = type;
            this.offsetMillis = offsetMillis;
            this.durationMillis = durationMillis;
            this.trackers = trackers;
        }
    }

}
