package com.zalnenor.android.min;

import android.graphics.SurfaceTexture;

/**
 * The texture a video is drawn on, with its size in pixels.
 */
public final class SurfaceHolder {
    public final SurfaceTexture surfaceTexture;
    public final int width;
    /**
     * The size travels with the texture, so a listener need not ask for it.
     */
    public final int height;

    public SurfaceHolder(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
    }
}
