/*
 * Fans ad lifecycle callbacks out to any number of listeners on the main thread, while a small
 * state machine drops calls that come out of order. A load is delivered once and moves to Loaded,
 * opened is delivered only while Loaded, and error or placement-complete move to Completed. For
 * example, a second onAdLoaded or an onOpened after Completed is ignored until resetState.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AdListenerRelay implements FeedAdListener {
  public final CopyOnWriteArrayList<FeedAdListener> listeners = new CopyOnWriteArrayList<>();
  public ListenerState state;

  public AdListenerRelay() {
    resetState();
  }

  public final void resetState() {
    state = ListenerState.Uninitialized;
  }

  /**
   * The copy-on-write list lets listeners be added or removed while a dispatch iterates; callers
   * change state immediately even though delivery may run later.
   */
  public final void dispatch(Consumer<FeedAdListener> action) {
    MainThread.runOnMainThread(
        () -> {
          for (FeedAdListener listener : listeners) {
            action.accept(listener);
          }
        });
  }

  @Override
  public final void onAdLoaded(String s) {
    if (state == ListenerState.Uninitialized) {
      dispatch(listener -> listener.onAdLoaded(s));
      state = ListenerState.Loaded;
    }
  }

  @Override
  public final void onError(String s, FeedAdError feedAdError) {
    if (ArrayUtil.contains(
        state, new ListenerState[] {ListenerState.Uninitialized, ListenerState.Loaded})) {
      dispatch(listener -> listener.onError(s, feedAdError));
      state = ListenerState.Completed;
    }
  }

  @Override
  public final void onOpened(String s) {
    if (state == ListenerState.Loaded) {
      dispatch(listener -> listener.onOpened(s));
    }
  }

  @Override
  public final void onPlacementComplete(String s) {
    if (state == ListenerState.Loaded) {
      dispatch(listener -> listener.onPlacementComplete(s));
      state = ListenerState.Completed;
    }
  }

  public enum ListenerState {
    Uninitialized,
    Loaded,
    Completed
  }
}
