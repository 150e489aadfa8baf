/*
 * Builds the ad's view tree in code, with no layout file. Because a FrameLayout draws later
 * children on top and offers touches to the topmost first, the order of the addView calls sets the
 * stacking. From bottom to top it is the renderer, the shutter, the progress bar, the click
 * surface, then the controls and finally the icon container. Getters expose each part so other
 * code can drive playback, visibility and clicks. Subclasses supply the placement id and may
 * change whether the loading indicator is shown.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * The view an ad plays in, its parts built in code: the renderer container with the video's
 * texture and the image, the shutter (a plain black placeholder) with its loading indicator, the
 * click surface, the countdown, the skip and "more" buttons, the mute toggle (labelled "Sound" and
 * "Muted") and the container of the ad's icons.
 */
public abstract class AdView3 extends FrameLayout {
    public final FrameLayout rendererContainer;
    public final TextureView textureView;
    public final ImageView imageView;
    public final ImageView shutter;
    /**
     * A field initializer runs after super() and before the constructor body, so the drawable
     * already exists when the shutter is given it below.
     */
    public final Drawable shutterDrawable = new ColorDrawable(Color.BLACK);
    public final ProgressBar progressBar;
    public final View primaryClickSurface;
    public final TextView countdown;
    public final LinearLayout skipContainer;
    public final TextView skipText;
    public final TextView btnSkip;
    public final LinearLayout btnMore;
    public final TextView btnMoreText;
    public final ToggleButton btnMute;
    public final FrameLayout adIconContainer;
    /**
     * Only stored and returned here; other code reads it through the getter when deciding on the
     * mute toggle.
     */
    public boolean forceHideVolumeControl;

    /**
     * The shorter constructors chain down to the four-argument one with a null attribute set and 0
     * for both style arguments. FrameLayout's four-argument constructor needs API level 21 or
     * higher.
     */
    public AdView3(Context context) {
        this(context, null);
    }

    public AdView3(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdView3(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public AdView3(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        rendererContainer = new FrameLayout(context);
        textureView = new TextureView(context);
        imageView = new ImageView(context);
        rendererContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the texture view, so an image shown here covers the video.
        rendererContainer.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rendererContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        shutter = new ImageView(context);
        shutter.setImageDrawable(shutterDrawable);
        // FIT_XY stretches the color drawable, which has no size of its own, across the whole
        // shutter, so it covers the renderer at any view size.
        shutter.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(shutter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        // Added after the shutter, so the spinner stays visible on top of the black placeholder.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        primaryClickSurface = new View(context);
        // Covers the full view and sits above the renderer, shutter and spinner. The countdown,
        // skip, more, mute and icon views added later lie above it, so they get touches first
        // where they overlap.
        addView(primaryClickSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdown = label(context);
        addView(countdown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        skipContainer = new LinearLayout(context);
        skipText = label(context);
        btnSkip = label(context);
        btnSkip.setText("Skip");
        // Added before the skip label in the LinearLayout's default horizontal orientation, so
        // this text shows to the left of "Skip".
        skipContainer.addView(skipText);
        skipContainer.addView(btnSkip);
        addView(skipContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        btnMore = new LinearLayout(context);
        btnMoreText = label(context);
        btnMoreText.setText("More");
        btnMore.addView(btnMoreText);
        addView(btnMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        btnMute = new ToggleButton(context);
        btnMute.setTextOn("Sound");
        btnMute.setTextOff("Muted");
        // ToggleButton refreshes its shown text on setChecked, so this call makes "Muted" appear;
        // the on and off labels set above are not displayed until a call like this.
        btnMute.setChecked(false);
        addView(btnMute, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        adIconContainer = new FrameLayout(context);
        // Added last and filling the view, so icons placed in it lie above every other part.
        addView(adIconContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * White text on a dark ground, readable over any ad.
     */
    private static TextView label(Context context) {
        final TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // ARGB: an alpha of 0x99 (153 of 255, about 60% opaque) over black.
        text.setBackgroundColor(0x99000000);
        // setPadding takes pixels, so the label's padding looks smaller on denser screens.
        text.setPadding(12, 6, 12, 6);
        return text;
    }

    public abstract String getPlacementId();

    public final ViewGroup getRendererContainer() {
        return rendererContainer;
    }

    public final TextureView getTextureView() {
        return textureView;
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final ImageView getShutter() {
        return shutter;
    }

    public final Drawable getShutterDrawable() {
        return shutterDrawable;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final View getPrimaryClickSurface() {
        return primaryClickSurface;
    }

    public final TextView getCountdown() {
        return countdown;
    }

    public final View getSkipContainer() {
        return skipContainer;
    }

    public final TextView getSkipText() {
        return skipText;
    }

    public final View getBtnSkip() {
        return btnSkip;
    }

    public final View getBtnMore() {
        return btnMore;
    }

    public final TextView getBtnMoreText() {
        return btnMoreText;
    }

    public final CompoundButton getBtnMute() {
        return btnMute;
    }

    public final ViewGroup getAdIconContainer() {
        return adIconContainer;
    }

    /**
     * The indicator shows while the shutter does.
     */
    public boolean isShowLoadingIndicator() {
        return true;
    }

    public final boolean isForceHideVolumeControl() {
        return forceHideVolumeControl;
    }

    public final void setForceHideVolumeControl(boolean hide) {
        forceHideVolumeControl = hide;
    }
}
