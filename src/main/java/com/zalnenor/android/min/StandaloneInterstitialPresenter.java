/*
 * Shows an interstitial ad by starting InterstitialAdActivity with a random request id as the
 * requestId intent extra. While showing, the presenter registers itself in a static map under that
 * id. The activitiesById map, keyed by the same id, holds weak references to the activity, so
 * finishActivity can close it and drop both entries. show works once per presenter, and later
 * calls are ignored.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.InterstitialAdPresenter;
import com.zalnenor.android.StandaloneAdViewFactory;
import com.zalnenor.android.core.InterstitialAdActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

/**
 * Presenter of interstitial ad, holds functionality of
 * InterstitialAdPresenter.show method.
 */
public final class StandaloneInterstitialPresenter<T extends View & AdViewConfig>
    implements InterstitialAdPresenter {
  /**
   * Entries stay here until finishActivity removes them, so a shown presenter stays reachable
   * through this map until then.
   */
  public static final HashMap<String, StandaloneInterstitialPresenter> presentersById =
      new HashMap<>();
  /**
   * Weak references keep this map from holding a finished activity alive, so ref.get() may return
   * null.
   */
  public static final HashMap<String, WeakReference<InterstitialAdActivity>> activitiesById =
      new HashMap<>();
  public final StandaloneAdViewFactory<T> viewFactory;
  public final String requestId;
  public final Consumer<Boolean> onDismissed;
  public boolean shown;
  public InterstitialAdPlaybackListener playbackListener;
  public boolean closeOnFinish;

  public StandaloneInterstitialPresenter(StandaloneAdViewFactory<T> viewFactory,
      Consumer<Boolean> onDismissed) {
    this.viewFactory = viewFactory;
    this.onDismissed = onDismissed;
    // A random UUID gives each presenter its own key in both static maps.
    this.requestId = UUID.randomUUID().toString();
    this.shown = false;
    this.closeOnFinish = false;
  }

  public final void finishActivity() {
    final WeakReference<InterstitialAdActivity> ref = activitiesById.get(requestId);
    // Finishes the activity only if a reference was stored and not yet cleared. Both map entries
    // are removed either way.
    Preconditions.ifNotNull(activity -> activity.finish(), ref != null ? ref.get() : null);
    activitiesById.remove(requestId);
    presentersById.remove(requestId);
  }

  public final StandaloneAdViewFactory<T> getViewFactory() {
    return viewFactory;
  }

  public final InterstitialAdPlaybackListener getPlaybackListener() {
    return playbackListener;
  }

  public final boolean isCloseOnFinish() {
    return closeOnFinish;
  }

  @Override
  public final void show(Context context, InterstitialAdPlaybackListener playbackListener,
                   boolean closeOnFinish) {
    // This makes show one-shot: a second call does nothing, even with a different context or
    // listener.
    if (shown) {
      return;
    }

    this.playbackListener = playbackListener;
    this.shown = true;
    this.closeOnFinish = closeOnFinish;
    presentersById.put(requestId, this);

    Intent intent = new Intent(context, InterstitialAdActivity.class);
    if (!(context instanceof Activity)) {
      // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
      // otherwise Android throws.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      FeedAdLog.warn("FeedAd", "Launching an interstitial ad from outside of an activity. It is "
          + "recommended that you use an Activity Context.");
    }
    intent.putExtra("requestId", requestId);
    context.startActivity(intent);
  }

  public final void notifyOnDismissed(boolean completed) {
    onDismissed.accept(completed);
  }

}
