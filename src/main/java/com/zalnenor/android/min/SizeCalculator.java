package com.zalnenor.android.min;

import android.view.View;

/**
 * Sizes the renderer container inside the room an ad view gets: a scalable creative fills it,
 * keeping its aspect ratio when asked to, and any other shows at its own size, shrunk to fit.
 * Without a size limit the screen is the room.
 */
public final class SizeCalculator {
    public final int width;
    public final int height;
    public final boolean scalable;
    public final boolean maintainAspectRatio;
    public final int screenWidth;
    public final int screenHeight;

    public SizeCalculator(int width, int height, boolean scalable, boolean maintainAspectRatio, int screenWidth, int screenHeight) {
        this.width = width;
        this.height = height;
        this.scalable = scalable;
        this.maintainAspectRatio = maintainAspectRatio;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Writes the width and height into size.
     */
    public final void measure(int widthSpec, int heightSpec, int[] size) {
        // An UNSPECIFIED spec carries no usable size, so the screen stands in.
        final int roomWidth = View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED ? screenWidth : View.MeasureSpec.getSize(widthSpec);
        final int roomHeight = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED ? screenHeight : View.MeasureSpec.getSize(heightSpec);
        // A missing size, or a scalable creative free to stretch, takes the whole room.
        if (width <= 0 || height <= 0 || (scalable && !maintainAspectRatio)) {
            size[0] = roomWidth;
            size[1] = roomHeight;
            return;
        }
        // Example: 640x360 in a 320x480 room gives min(0.5, 1.33) = 0.5, so 320x180; an unscalable
        // 300x250 there keeps scale 1, since only a scalable one may grow.
        final float scale = scalable
                ? Math.min(roomWidth / (float) width, roomHeight / (float) height)
                : Math.min(1f, Math.min(roomWidth / (float) width, roomHeight / (float) height));
        size[0] = Math.round(width * scale);
        size[1] = Math.round(height * scale);
    }
}
