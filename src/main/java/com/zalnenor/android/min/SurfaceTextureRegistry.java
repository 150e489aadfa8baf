/*
 * Holds one shared SurfaceHolder, the listener that receives new surfaces, and a flag that decides
 * whether the holder is handed back or released. getInstance creates the singleton on first call.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Objects;

public final class SurfaceTextureRegistry implements SurfaceRegistry {

  public static SurfaceTextureRegistry instance;
  public boolean surfaceDetached = false;
  public SurfaceHolder surface;
  public Consumer<SurfaceHolder> listener;

  public static SurfaceTextureRegistry getInstance() {
    if (instance == null) {
      instance = new SurfaceTextureRegistry();
    }
    return instance;
  }

  public final SurfaceHolder acquire(AdView3 container) {
    Objects.toString(container);

    final SurfaceTexture newSurface = container.getTextureView().getSurfaceTexture();

    // There is neither a stored texture nor a live one, so there is nothing to return.
    if (surface == null && newSurface == null) {
      return null;
    }

    // The view has no texture but a kept-alive one is stored, so it is returned once and the flag
    // is set. A second such call then reaches the next check and returns null.
    if (newSurface == null && !surfaceDetached) {
      container.toString();
      surfaceDetached = true;
      return surface;
    }

    if (newSurface == null) {
      container.toString();
      return null;
    }

    // A texture from a view that is not the current one is ignored and not stored.
    if (!container.equals(AdViewHolder.getInstance().currentView.get())) {
      container.toString();
      return null;
    }

    final TextureView view = container.getTextureView();
    final SurfaceHolder newHolder =
        new SurfaceHolder(newSurface, view.getMeasuredWidth(), view.getMeasuredHeight());
    Objects.toString(newHolder);
    surfaceDetached = true;
    surface = newHolder;

    final Consumer<SurfaceHolder> listener = this.listener;
    if (listener != null) {
      listener.accept(newHolder);
    }

    container.toString();

    return surface;
  }

  public final void setListener(Consumer<SurfaceHolder> listener) {
    Objects.toString(listener);
    this.listener = listener;

    // Clearing the listener releases the stored texture only while the flag is false, which
    // onSurfaceTextureDestroyed sets when it keeps the texture alive.
    if (listener == null && surface != null && !surfaceDetached) {
      surface.surfaceTexture.release();
      surface = null;
    }
  }
}
