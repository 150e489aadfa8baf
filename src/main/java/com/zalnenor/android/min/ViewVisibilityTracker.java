/*
 * Measures what percentage of a view's measured area is visible on screen and reports it to a
 * listener on every update. Once tracking starts, scroll, global-layout and draw callbacks from
 * the view tree trigger a recheck. Draw callbacks recheck only while the view was last seen as not
 * visible. The view counts as fully hidden when tracking is off, when it is not shown, or when it
 * sits in an Activity other than the one recorded on top of the SDK's options stack.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalnenor.android.core.FeedAdController;

import java.util.ArrayList;

public final class ViewVisibilityTracker {
  public final View view;
  public final Consumer<Float> percentListener;
  public final VisibilityListener listener;
  public final Rect drawingRect;
  public final Rect globalRect;

  public Boolean lastVisible;
  public Long lastVisibleArea;
  public boolean observing;
  public float visiblePercent;

  public ViewVisibilityTracker(View view, Consumer<Float> percentListener) {
    this.lastVisible = null;
    this.lastVisibleArea = null;
    this.observing = false;
    this.visiblePercent = 0;
    this.view = view;
    this.percentListener = percentListener;
    this.listener = new VisibilityListener();
    this.drawingRect = new Rect();
    this.globalRect = new Rect();
  }

  public final void updateVisibility() {
    long area = 0;

    // Area stays 0 unless tracking is on and the view is shown, so stopTracking always reports 0
    // percent.
    if (observing && view.isShown()) {
      FeedAdController sdk = FeedAdController.getInstance();
      FeedAdController.OptionsEntry entry;
      if (sdk.optionsStack.isEmpty()) {
        entry = null;
      } else {
        ArrayList entries = sdk.optionsStack;
        entry = (FeedAdController.OptionsEntry) entries.get(entries.size() - 1);
      }

      boolean hasContext = view.getContext() instanceof Activity;

      // The view's Activity hash must match the top options entry's hash. A view in another
      // Activity reports nothing visible.
      if (hasContext && entry != null && view.getContext().hashCode() != entry.contextHash) {
        area = 0;

      } else {
        this.view.getDrawingRect(this.drawingRect);
        // A view with a zero-sized drawing rect is treated as invisible even if a global rect
        // would be returned.
        boolean hasDrawingRect =
            Math.abs((long)this.drawingRect.width() * this.drawingRect.height()) != 0;

        if (hasDrawingRect && this.view.getGlobalVisibleRect(this.globalRect)) {
          // The product is taken in long to avoid int overflow on large rects.
          area = Math.abs((long)this.globalRect.width() * this.globalRect.height());
        } else {
          area = 0;
        }
      }
    }

    Long visibleArea = area;
    // Any positive visible area counts as visible; this flag is what the draw callback checks.
    Boolean newVisible = visibleArea <= 0 ? false : true;
    if (!newVisible.equals(this.lastVisible)) {
      this.lastVisible = newVisible;
    }
    this.lastVisibleArea = visibleArea;

    int width = this.view.getMeasuredWidth();
    float widthXHeight = this.view.getMeasuredHeight() * width;
    float percentage = 0;
    if (widthXHeight > 0) {
      // For example, a 200x100 measured view with a 200x50 visible rect gives 10000 / 20000 * 100
      // = 50. An unmeasured view reports 0.
      percentage = visibleArea / widthXHeight * 100;
    }

    this.visiblePercent = percentage;
    this.percentListener.accept(percentage);
  }

  public final class VisibilityListener implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnDrawListener {
    public VisibilityListener() {
      super();
    }

    @Override
    public final void onScrollChanged() {
      updateVisibility();
    }

    @Override
    public final void onGlobalLayout() {
      updateVisibility();
      Long oldVisibleArea = lastVisibleArea;
    }

    @Override
    public final void onDraw() {
      // only re-check on draw while the view is not visible
      Boolean oldVisible = lastVisible;
      // Skips work on every frame once the view is visible; scroll and layout callbacks still
      // update it.
      if (!oldVisible) {
        updateVisibility();
      }
    }
  }

  public final void startTracking() {
    observing = true;

    final ViewTreeObserver treeObserver =
        view.getViewTreeObserver();

    treeObserver.addOnScrollChangedListener(listener);
    treeObserver.addOnGlobalLayoutListener(listener);
    treeObserver.addOnDrawListener(listener);

    // Listeners are attached first; this call then reports the starting percentage and sets
    // lastVisible, which the draw callback reads.
    updateVisibility();
  }

  public final void stopTracking() {
    observing = false;

    final ViewTreeObserver treeObserver =
        view.getViewTreeObserver();

    treeObserver.removeOnScrollChangedListener(listener);
    treeObserver.removeOnGlobalLayoutListener(listener);
    treeObserver.removeOnDrawListener(listener);

    // Runs after observing is cleared, so the listener receives a final 0.
    updateVisibility();
  }
}
