/*
 * Drives the manager's JavaScript bridge directly, as a creative's script would, and checks what
 * each command does to the placement. Close hides an inline ad. Expand and resize lift the ad
 * container out of its wrapper until close puts it back. Open and link clicks start a view intent
 * and count as clicks. The calendar command starts an insert intent and the picture command shows
 * a confirmation dialog. Each test loads its own ad unit through the Visx helper, and the tests
 * idle the main looper after commands that change views so that queued work has run before the
 * checks.
 */
package com.zendelia.visx.sdk

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.CalendarContract
import android.view.View

import com.zendelia.visx.sdk.mraid.properties.MraidProperties

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The commands a loaded creative gives through the mraid_bridge object.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeCommandsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host activity, server
     * and event list.
     */
    private val visx = Visx()

    @After
    fun stop() = visx.server.stop()

    /**
     * Runs the tasks due on Robolectric's main looper, so any work queued there by a command has
     * run before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun closeHidesTheInlineAd() {
        val manager = visx.loaded("5001")

        // For an inline ad in its default state, close hides the ad rather than restoring a
        // layout. The state becomes HIDDEN, the container is GONE and onAdClosed is called.
        manager.javaScriptBridge.close()
        idle()

        assertEquals(MraidProperties.State.HIDDEN, manager.state)
        assertEquals(View.GONE, manager.getAdContainer().visibility)
        assertTrue("closed" in visx.events)
    }

    @Test
    fun expandAndResizeMoveTheContainerOutOfTheLayoutAndCloseBringsItBack() {
        val manager = visx.loaded("5002")
        // This is the wrapper the container sits in at rest. Expand and resize are checked by the
        // container leaving it, and close by the container coming back.
        val wrapper = manager.containerWrapper!!

        manager.javaScriptBridge.expand()
        idle()
        assertEquals(MraidProperties.State.EXPANDED, manager.state)
        assertNotSame(wrapper, manager.adViewContainer!!.parent)
        // Close from the expanded state returns to DEFAULT, not HIDDEN, with the same wrapper
        // object as parent again.
        manager.javaScriptBridge.close()
        idle()
        assertSame(wrapper, manager.adViewContainer!!.parent)
        assertEquals(MraidProperties.State.DEFAULT, manager.state)

        // Every argument arrives as a string, as it would from the page's script. The arguments
        // are a width of 200 and a height of 100 in dp, a close position of top-right, offsets of
        // 10 and 20, and false.
        manager.javaScriptBridge.setResizeProperties("200", "100", "top-right", "10", "20", "false")
        manager.javaScriptBridge.resize()
        idle()
        assertEquals(MraidProperties.State.RESIZED, manager.state)
        assertNotSame(wrapper, manager.adViewContainer!!.parent)
        // Resize takes its width in dp, so the container's pixel width is 200 times the density,
        // truncated; at a density of 1.5 that is 300.
        assertEquals((200 * manager.density).toInt(), manager.adViewContainer!!.layoutParams.width)
        manager.javaScriptBridge.close()
        idle()
        assertSame(wrapper, manager.adViewContainer!!.parent)
    }

    @Test
    fun openAndClickLinksStartTheBrowser() {
        val manager = visx.loaded("5003")

        // open starts the intent at once, so the activity can be read without idling the looper.
        manager.javaScriptBridge.open("https://landing.example/page")
        val opened = shadowOf(visx.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://landing.example/page", opened.dataString)

        // Calls the client's URL hook as the web view would when the creative navigates to a link;
        // the link then opens in the browser too.
        shadowOf(manager.adView!!).webViewClient.shouldOverrideUrlLoading(manager.adView!!, "https://landing.example/click")
        assertEquals("https://landing.example/click", shadowOf(visx.activity).nextStartedActivity.dataString)
        // Both the open call and the navigated link count, so onAdClicked ran twice.
        assertEquals(2, visx.events.count { it == "clicked" })
    }

    @Test
    fun calendarEventsAndPicturesReachTheirHandlers() {
        // Gives the package manager an activity that resolves a calendar insert intent, so the
        // intent the command builds can be resolved.
        val calendar = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        shadowOf(visx.activity.packageManager).addResolveInfoForIntent(calendar, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "calendar.app"; name = "calendar.app.Insert" }
        })
        val manager = visx.loaded("5004")

        // The event's title extra comes from the fourth argument, and the transparency value
        // "transparent" becomes AVAILABILITY_FREE.
        manager.javaScriptBridge.createCalendarEvent("1", "Launch", "Berlin", "Launch party", "2024-05-01T10:35+02:00",
            "2024-05-01T12:00+02:00", "confirmed", "transparent", "", "")
        val event = shadowOf(visx.activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals("Launch party", event.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals(CalendarContract.Events.AVAILABILITY_FREE, event.getIntExtra(CalendarContract.Events.AVAILABILITY, -1))

        // storePicture asks first: the dialog shows the second argument as its message.
        manager.javaScriptBridge.storePicture("https://images.example/picture.png", "Save it?", "Yes", "No")
        idle()
        assertEquals("Save it?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
