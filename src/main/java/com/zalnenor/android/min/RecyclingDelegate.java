package com.zalnenor.android.min;

/**
 * Lets ad views share the one video surface: an attached view follows its texture through the
 * registry, and the main view takes the surface over.
 */
public final class RecyclingDelegate<T extends AdView3> {
    public final T view;
    public final SurfaceRegistry registry;

    public RecyclingDelegate(T view, SurfaceRegistry registry) {
        this.view = view;
        this.registry = registry;
    }

    public final void onAttach() {
        view.getTextureView().setSurfaceTextureListener(new SurfaceTextureForwarder(view, registry));
        // Claims the current view only when none is set, so attaching never displaces the main
        // view.
        AdViewHolder.getInstance().currentView.compareAndSet(null, view);
    }

    public final void onDetach() {
        // Clears the claim only if it is still this view's, leaving another view's claim alone.
        AdViewHolder.getInstance().currentView.compareAndSet(view, null);
    }

    /**
     * Makes the view the surface's owner and shows the surface in it.
     */
    public final void bind(SurfaceHolder surface) {
        // Unlike onAttach, this takes the claim from any view.
        AdViewHolder.getInstance().currentView.set(view);
        // A null surface leaves the texture view as it is; the same texture is not set twice.
        if (surface != null && view.getTextureView().getSurfaceTexture() != surface.surfaceTexture) {
            view.getTextureView().setSurfaceTexture(surface.surfaceTexture);
        }
    }
}
