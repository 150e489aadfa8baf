package com.zalnenor.android.min;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the SDK's events go: each is sent by the {@link NativeEventSender} and handed to the
 * listeners, such as the verification session of the ad playing.
 */
public final class EventDispatcher implements Consumer<AdContext>, BiEventSink<AdContext, Consumer<Boolean>> {
    /**
     * Copy-on-write, so listeners may be added or removed while an event is handed out.
     */
    public final List<Consumer<AdContext>> listeners = new CopyOnWriteArrayList<>();
    public NativeEventSender sender;

    @Override
    public final void accept(AdContext event) {
        accept(event, null);
    }

    /**
     * Sends the event; the result, when asked for, says whether it and its trackers went out.
     */
    @Override
    public final void accept(AdContext event, Consumer<Boolean> result) {
        if (sender != null) {
            if (result == null) {
                sender.accept(event);
            } else {
                // A one-off sender with the same parts but this result callback, so the shared
                // sender keeps its own.
                new NativeEventSender(sender.eventSender, sender.eventRequestFactory, sender.tagResolver, result,
                        sender.errorSink, sender.optionsSupplier).accept(event);
            }
        }
        // Listeners hear of the event even when no sender is set.
        for (Consumer<AdContext> listener : listeners) {
            listener.accept(event);
        }
    }
}
