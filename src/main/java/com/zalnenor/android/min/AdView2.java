/*
 * Abstract ad view that connects four helpers to the Android view lifecycle: a visibility tracker,
 * a resizing helper, a controls presenter and a recycling helper. Attaching registers the view in
 * ActiveAdViews, binds the presenter, starts tracking and attaches recycling; detaching reverses
 * these and removes the view from that set. The tracker reports visible-area changes. These go to
 * the FeedAdService when the SDK is initialized, supported and connected; otherwise the view is
 * parked as the controller's pending view. setAsset feeds the ad's size rules into measurement,
 * and the state getters return process-wide shared observables.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenor.android.FeedAd;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.android.core.FeedAdService;

import java.lang.ref.WeakReference;
import java.util.Objects;

public abstract class AdView2 extends AdView3 implements AdControlsPresenter.AdViewModel {
    /**
     * Calls onVisibleAreaChanged as the visible share changes; its visiblePercent field is what
     * getVisibleAreaPercentage returns.
     */
    private final ViewVisibilityTracker visibilityDelegate;
    /**
     * Holds the size calculator and the size buffer that onMeasure reads, with width at index 0
     * and height at index 1.
     */
    private final ResizingDelegate<AdView2> resizingDelegate;
    private final AdControlsPresenter<AdView2> componentBehaviourDelegate;
    private final RecyclingDelegate<AdView2> recyclingDelegate;

    /**
     * False until setAsset sees a VPAID API framework.
     */
    private final ObservableValue<Boolean> adHasOwnUI;

    /**
     * Runs on each visible-area change and re-adds the view to the active set every time. If the
     * SDK is not initialized, it logs and reports nothing. If the SDK is initialized and supported
     * but the service is missing or not connected, it stores only a weak reference to this view as
     * the controller's pending view, replacing any earlier one. This way the controller does not
     * keep a detached view alive. Otherwise the percentage goes straight to the service.
     */
    private void onVisibleAreaChanged(float visibleArea) {
        ActiveAdViews.getInstance().views.add(this);
        FeedAdController controller = FeedAdController.getInstance();
        if (!controller.initialized) {
            FeedAdLog.debug("FeedAdALC", "Not initialized! Call FeedAd.init(...) to initialize the SDK");
        }

        // The missing-init branch above only logs; this check is what actually skips reporting.
        if (controller.initialized) {
            if (FeedAd.isSupported()) {
                FeedAdService service = controller.service;
                if (service == null || !service.connected) {
                    controller.pendingView = new WeakReference(this);
                } else {
                    service.reportVisibleArea((AdView2) this, visibleArea);
                }
            }
        }
    }

    @Override
    public DimensionsProvider<Boolean> getAdHasOWnUI() {
        return adHasOwnUI;
    }

    @Override
    public ObservableValue<PlaybackSession> getAdState() {
        // Created on the first call and then shared by every AdView2, so ad state, player state,
        // progress, shutter and volume are process-wide rather than per view.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        return SettingsStore.instance;

    }

    @Override
    public DimensionsProvider<FeedAdMediaPlayer.PlayerState> getPlayerState() {
        if (GlobalPlayerState.instance == null) {
            GlobalPlayerState.instance = new GlobalPlayerState();
        }
        return GlobalPlayerState.instance;
    }

    @Override
    public DimensionsProvider<DefaultDimensions.Dimensions> getProgress() {
        if (GlobalProgress.instance == null) {
            GlobalProgress.instance = new GlobalProgress();
        }
        return GlobalProgress.instance;
    }

    @Override
    public DimensionsProvider<Boolean> getShutterState() {
        if (ShutterState.instance == null) {
            ShutterState.instance = new ShutterState();
        }
        return ShutterState.instance;
    }

    @Override
    public float getVisibleAreaPercentage() {
        return visibilityDelegate.visiblePercent;
    }

    @Override
    public VolumeStateTracker getVolume() {
        if (GlobalVolume.instance == null) {
            GlobalVolume.instance = new GlobalVolume();
        }
        return GlobalVolume.instance;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActiveAdViews.getInstance().views.add(this);
        componentBehaviourDelegate.bind();
        visibilityDelegate.startTracking();
        recyclingDelegate.onAttach();
    }

    public void onBecomeMainView() {
        // Acquires a surface texture for this view from the shared registry and binds it to the
        // recycling helper; the cast holds because every constructor passes
        // SurfaceTextureRegistry.getInstance().
        RecyclingDelegate<AdView2> recyclingDelegate = this.recyclingDelegate;
        recyclingDelegate.bind(((SurfaceTextureRegistry) recyclingDelegate.registry).acquire(recyclingDelegate.view));
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes onAttachedToWindow: unbinds, stops tracking and detaches recycling before the
        // view leaves the active set.
        super.onDetachedFromWindow();
        componentBehaviourDelegate.unbind();
        visibilityDelegate.stopTracking();
        recyclingDelegate.onDetach();
        ActiveAdViews.getInstance().views.remove(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The calculator writes the target size into the buffer. The renderer container's layout
        // params are set to that size before super.onMeasure, so the normal measure pass sees the
        // new size. Example: a calculator result of 640 by 360 gives the container width 640 and
        // height 360.
        ResizingDelegate<AdView2> resizingDelegate = this.resizingDelegate;
        SizeCalculator calculator = resizingDelegate.calculator;
        int[] size = resizingDelegate.size;
        calculator.measure(widthMeasureSpec, heightMeasureSpec, size);
        ViewGroup.LayoutParams layoutParams = resizingDelegate.view.getRendererContainer().getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        resizingDelegate.view.getRendererContainer().setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Lets the tracker recompute the visible share after a visibility change.
        visibilityDelegate.updateVisibility();
    }

    public void setAsset(AdData adData) {
        ResizingDelegate resizingDelegate = this.resizingDelegate;
        resizingDelegate.getClass();
        Objects.toString(adData);
        // Builds a new calculator from the ad's declared width, height, scalable and keep-aspect
        // flags. It also uses the full screen size in pixels, taken from the system display
        // metrics rather than this view's window.
        resizingDelegate.calculator = new SizeCalculator(adData.getWidth(), adData.getHeight(), adData.getScalable(), adData.getMaintainAspectRatio(), Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        // Invalidating and requesting layout make onMeasure run again with the new calculator.
        resizingDelegate.view.invalidate();
        resizingDelegate.view.requestLayout();

        // Exact, case-sensitive match: only VPAID sets true; null or any other framework sets
        // false.
        adHasOwnUI.setValue("VPAID".equals(adData.getApiFramework()));
    }

    @Override
    public void setDisplayConfiguration(DisplayConfig displayConfig) {
        componentBehaviourDelegate.onAdConfigChanged(displayConfig);
    }

    /**
     * All four constructors create the same helpers and the initial false for adHasOwnUI, so a new
     * field must be set in each of them.
     */
    public AdView2(Context context) {
        super(context);
        visibilityDelegate = new ViewVisibilityTracker(this, this::onVisibleAreaChanged);
        resizingDelegate = new ResizingDelegate(this);
        componentBehaviourDelegate = new AdControlsPresenter<>(this);
        recyclingDelegate = new RecyclingDelegate(this, SurfaceTextureRegistry.getInstance());
        adHasOwnUI = new ObservableValue<>(Boolean.FALSE);
    }

    public AdView2(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        visibilityDelegate = new ViewVisibilityTracker(this, this::onVisibleAreaChanged);
        resizingDelegate = new ResizingDelegate(this);
        componentBehaviourDelegate = new AdControlsPresenter<>(this);
        recyclingDelegate = new RecyclingDelegate(this, SurfaceTextureRegistry.getInstance());
        adHasOwnUI = new ObservableValue<>(Boolean.FALSE);
    }

    public AdView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        visibilityDelegate = new ViewVisibilityTracker(this, this::onVisibleAreaChanged);
        resizingDelegate = new ResizingDelegate(this);
        componentBehaviourDelegate = new AdControlsPresenter<>(this);
        recyclingDelegate = new RecyclingDelegate(this, SurfaceTextureRegistry.getInstance());
        adHasOwnUI = new ObservableValue<>(Boolean.FALSE);
    }

    public AdView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        visibilityDelegate = new ViewVisibilityTracker(this, this::onVisibleAreaChanged);
        resizingDelegate = new ResizingDelegate(this);
        componentBehaviourDelegate = new AdControlsPresenter<>(this);
        recyclingDelegate = new RecyclingDelegate(this, SurfaceTextureRegistry.getInstance());
        adHasOwnUI = new ObservableValue<>(Boolean.FALSE);
    }
}
