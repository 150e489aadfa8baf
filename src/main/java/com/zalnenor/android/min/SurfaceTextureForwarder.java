/*
 * Forwards TextureView surface callbacks for one AdView3 into the shared SurfaceTextureRegistry.
 * When a texture becomes available or is resized, it wraps it in a SurfaceHolder. The holder is
 * stored and passed to the registry listener only if the registry has no surface yet or this
 * container is the current view in AdViewHolder. On destruction, it tells TextureView to keep the
 * texture when it is the registry's surface and a listener is still set.
 */
package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.Objects;

public final class SurfaceTextureForwarder implements TextureView.SurfaceTextureListener {

  public final AdView3 container;
  public final SurfaceRegistry registry;

  public SurfaceTextureForwarder(AdView3 container, SurfaceRegistry registry) {
    this.container = container;
    this.registry = registry;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    final SurfaceHolder newHolder = new SurfaceHolder(surface, width, height);
    // The cast needs the registry passed to the constructor to be a SurfaceTextureRegistry. Any
    // other SurfaceRegistry throws ClassCastException here.
    final SurfaceTextureRegistry textureRegistry = (SurfaceTextureRegistry) this.registry;
    Objects.toString(newHolder);
    Objects.toString(container);

    // take the surface only if none is set yet or this view is the current one
    if (textureRegistry.surface == null
        || container.equals(AdViewHolder.getInstance().currentView.get())) {
      Objects.toString(newHolder);
      // Sets the flag that acquire and setListener check before they hand back or release the
      // stored surface.
      textureRegistry.surfaceDetached = true;
      textureRegistry.surface = newHolder;
      final Consumer<SurfaceHolder> listener = textureRegistry.listener;
      if (listener != null) {
        listener.accept(newHolder);
      }
    }
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    // A resize goes through the same path as availability, so the listener gets a new holder with
    // the new width and height.
    final SurfaceHolder newHolder = new SurfaceHolder(surface, width, height);
    final SurfaceTextureRegistry textureRegistry = (SurfaceTextureRegistry) this.registry;
    Objects.toString(newHolder);
    Objects.toString(container);

    // take the surface only if none is set yet or this view is the current one
    if (textureRegistry.surface == null
        || container.equals(AdViewHolder.getInstance().currentView.get())) {
      Objects.toString(newHolder);
      textureRegistry.surfaceDetached = true;
      textureRegistry.surface = newHolder;
      final Consumer<SurfaceHolder> listener = textureRegistry.listener;
      if (listener != null) {
        listener.accept(newHolder);
      }
    }
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Width and height come from the container's last measure, because this callback carries no
    // size.
    final SurfaceHolder oldHolder = new SurfaceHolder(surface,
        container.getMeasuredWidth(), container.getMeasuredHeight());
    final SurfaceTextureRegistry textureRegistry = (SurfaceTextureRegistry) this.registry;
    Objects.toString(oldHolder);

    final SurfaceHolder current = textureRegistry.surface;
    // keep the texture alive while it is still in use by a listener
    if (current != null
        && surface == current.surfaceTexture
        && textureRegistry.listener != null) {
      // Returning false tells TextureView not to release the texture, so the listener can keep
      // using it. Clearing the flag lets a later setListener(null) release it instead.
      textureRegistry.surfaceDetached = false;
      return false;
    }

    // Returning true lets TextureView release the texture itself.
    return true;
  }

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    // Do nothing
  }

}
