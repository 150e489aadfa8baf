/*
 * Checks how AdControlsPresenter sets the text and visibility of an ad view's countdown, skip,
 * mute, shutter, more and click-surface views from a display config and from the observables its
 * view model exposes. It also checks how ViewVisibilityTracker reports the visible share of an
 * attached view. The first test binds the presenter once and then changes one observable at a
 * time, so each assertion sees the state left by the step before it. The second test writes to
 * FeedAdController's shared options stack, which the @After method empties so an entry from one
 * test cannot reach another.
 */
package com.zalnenor.android.min

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

import com.zalnenor.android.FeedAdOptions
import com.zalnenor.android.core.FeedAdController

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An ad view's controls as its display config and the playback state set them, and the visible
 * share of an attached ad view.
 */
@RunWith(RobolectricTestRunner::class)
class AdViewControlsTest {
    /**
     * The ad view and its view model are the same object, so the presenter reads state from these
     * observables and writes into this object's own child views. Every observable starts as a
     * playing ad at 4000 of 15000 ms, with the shutter open and no UI of the ad's own.
     */
    private class Model(context: Context) : AdView3(context), AdControlsPresenter.AdViewModel {
        val volumeState = VolumeStateTracker()
        val progressState = ObservableValue(DefaultDimensions.Dimensions(4000, 15000))
        val player = ObservableValue(FeedAdMediaPlayer.PlayerState.PLAYING)
        val ad = ObservableValue<PlaybackSession>(PlayerStatus(AdState.PLAYING, true))
        val covered = ObservableValue(false)
        val ownUi = ObservableValue(false)

        override fun getPlacementId() = "feed"
        override fun getVolume() = volumeState
        override fun getProgress() = progressState
        override fun getPlayerState() = player
        override fun getAdState() = ad
        override fun getShutterState() = covered
        override fun getAdHasOWnUI() = ownUi
        override fun getVisibleAreaPercentage() = 0f
        /**
         * Does nothing here, so a config reaches the controls only through
         * presenter.onAdConfigChanged in the test.
         */
        override fun setDisplayConfiguration(displayConfig: DisplayConfig) {}
    }

    @After
    fun clear() = FeedAdController.getInstance().optionsStack.clear()

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    private fun visible(view: View) = view.visibility == View.VISIBLE

    @Test
    fun theControlsFollowTheDisplayConfigAndThePlayback() {
        val view = Model(RuntimeEnvironment.getApplication())
        val presenter = AdControlsPresenter(view)
        // Binds the presenter to the model's observables, so the later setValue calls reach the
        // views through it.
        presenter.bind()
        presenter.onAdConfigChanged(DisplayConfig.defaults().apply { skipVisible = true; skipOffset = 5000 })

        // Progress is 4000 ms, which is still short of the 5000 ms skip offset. The skip text
        // shows while the skip button stays hidden, and the mute button and click surface show
        // while the shutter does not.
        assertEquals(listOf("11", "Skip in 2", false, true, false, true), listOf(view.countdown.text.toString(), view.skipText.text.toString(),
            visible(view.btnSkip), visible(view.btnMute), visible(view.shutter), visible(view.primaryClickSurface)))

        // With the volume control forced hidden, the mute button stays hidden after the change to
        // AUDIBLE, yet it still shows as checked.
        view.setForceHideVolumeControl(true)
        // 6000 ms is past the 5000 ms offset, so the skip button takes the place of the skip text.
        view.progressState.setValue(DefaultDimensions.Dimensions(6000, 15000))
        view.volumeState.setValue(VolumeStateTracker.VolumeState.AUDIBLE)
        assertEquals(listOf(true, false, false, true), listOf(visible(view.btnSkip), visible(view.skipText), visible(view.btnMute), view.btnMute.isChecked))

        // While loading, the shutter covers the ad and the countdown and more button are hidden.
        view.player.setValue(FeedAdMediaPlayer.PlayerState.LOADING)
        assertEquals(listOf(true, false, false), listOf(visible(view.shutter), visible(view.countdown), visible(view.btnMore)))

        view.player.setValue(FeedAdMediaPlayer.PlayerState.PLAYING)
        // An ad with its own UI hides the countdown, the skip container and the click surface,
        // even while playing.
        view.ownUi.setValue(true)
        assertEquals(listOf(false, false, false), listOf(visible(view.countdown), visible(view.skipContainer), visible(view.primaryClickSurface)))
    }

    @Test
    fun anAttachedViewReportsItsVisibleShareAndNoneInAnotherActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(100, 100)) })
        // Runs the pending main-looper work so the layout pass gives the view its 100 by 100 size
        // before the first measurement.
        shadowOf(Looper.getMainLooper()).idle()
        val shares = mutableListOf<Float>()
        val tracker = ViewVisibilityTracker(view) { shares += it }

        tracker.observing = true
        tracker.updateVisibility()
        // The entry is keyed by activity.hashCode() + 1, so it names some other activity. With it
        // on the stack, the tracker reports 0 for a view that is fully on screen.
        FeedAdController.getInstance().optionsStack += FeedAdController.OptionsEntry(activity.hashCode() + 1, FeedAdOptions(false))
        tracker.updateVisibility()
        FeedAdController.getInstance().optionsStack.clear()
        // After the stack is cleared, a GONE view still reports 0.
        view.visibility = View.GONE
        tracker.updateVisibility()

        // One share is reported per update: 100 for the full view, then 0 for the other activity's
        // entry, then 0 for the GONE view.
        assertEquals(listOf(100f, 0f, 0f), shares)
    }
}
