package com.zalnenor.android.min;

/**
 * What a creative is rendered with: its parameters and data, its size and the screen's in pixels.
 */
public final class RenderParams {
    /**
     * Both strings are stored as given, so a null stays null.
     */
    public final String adParameters;
    public final String creativeData;
    public final int width;
    public final int height;
    /**
     * The screen size travels with the creative's, so both are at hand when sizing.
     */
    public final int screenWidth;
    public final int screenHeight;

    public RenderParams(String adParameters, String creativeData, int width, int height, int screenWidth, int screenHeight) {
        this.adParameters = adParameters;
        this.creativeData = creativeData;
        this.width = width;
        this.height = height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
