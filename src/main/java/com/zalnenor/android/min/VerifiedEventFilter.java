/*
 * Wraps another ad event handler: view attachment and release pass straight through, and
 * handleEvent either forwards an event or swallows it.
 */
package com.zalnenor.android.min;

import android.view.View;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Drops events whose type is on the configured blacklist while event verification filtering
 * is enabled, and reports the dropped events when reporting is sampled.
 */
public final class VerifiedEventFilter implements AdEventHandler {
	public final AdEventHandler delegate;
	public final Tags$GetNativeTagResponse response;
	public final Consumer<AdContext> eventSink;

	public VerifiedEventFilter(
			final DefaultAdEventHandler delegate,
			final Tags$GetNativeTagResponse response,
			final EventDispatcher eventSink) {
		this.delegate = delegate;
		this.response = response;
		this.eventSink = eventSink;
	}

	@Override
	public final void attachView(final View view) {
		delegate.attachView(view);
	}

	@Override
	public final void handleEvent(final AdContext e) {
		// An event is blocked only when filtering is on in the tag, it has an event type, and that
		// type's enum name is in the config blacklist; events without a type are always forwarded.
		boolean block = response.getTag().getVerificationFilterEvents()
				&& null != e.getEventType()
				&& response.getTag().getConfig().getVastEventBlacklistList().contains(e.getEventType().name());
		if (block) {
			// A blocked event is reported as an OmBlockedNativeEvent only when reporting is
			// sampled and it has both an ad id and an ad system; otherwise it is dropped without a
			// trace.
			if (response.getReportingShouldSample() && null != e.getAdId() && null != e.getAdSystem()) {
				eventSink.accept(new OmBlockedNativeEvent(e.getAdId(), e.getAdSystem(), response, e.getEventType()));
			}
		} else {
			delegate.handleEvent(e);
		}
	}

	@Override
	public final void release() {
		delegate.release();
	}
}
