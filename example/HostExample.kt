package example

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.taltator.addapptr.AATKitActivity
import com.unity3d.player.UnityPlayer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

import org.json.JSONObject

import server.BidServer
import server.PrebidServer
import server.RulesServer

import user.ConsentUser

import java.io.File
import java.lang.reflect.Method
import java.time.Duration

/**
 * Plays the Unity engine's part for the plug-in, under Robolectric: a plain activity is the game's
 * activity, and the engine's calls come from a file, one a line, the method name then its
 * arguments as the engine passes them (the last argument takes the rest of the line, so JSON may
 * hold spaces). `wait <seconds>` lets the main looper and background work run. Each call's return
 * value is printed, and so is each UnitySendMessage (by the UnityPlayer stand-in). An argument
 * written as a JSON object fills a map parameter (targeting info).
 *
 * Three more kinds of line do the device's user's part: `consent <TC string> <purpose consents>
 * [<additional consent>]` is the answer to the next consent form, `shake` shakes the device and
 * prints the texts of the dialog that opens, and `close` taps the visible "Close" button of the ad
 * activity on top. After each line an activity of the app that the SDK started is created and
 * resumed, as Android would, and is on top until it finishes.
 *
 * It starts the stand-in rules server (with the rules file beside the call file, and taking the
 * reports), bid server and Prebid server, and points the SDK at them; the app has an icon, as on
 * Android. Run it with `mvn -B -Pexample test -Dcalls=example/calls.txt`.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /**
     * The activity the SDK started that is on top of the game's, until it finishes.
     */
    private var adActivity: ActivityController<Activity>? = null

    @Test
    fun run() {
        val calls = File(System.getProperty("calls") ?: "example/calls.txt")
        val application = RuntimeEnvironment.getApplication()
        val server = RulesServer()
        val bidServer = BidServer()
        val prebidServer = PrebidServer()
        server.serve(application.packageName, File(calls.parentFile, "rules.json").readText())
        System.setProperty("aatkit.rulesUrl", server.url())
        System.setProperty("aatkit.reportsUrl", server.reportsUrl())
        System.setProperty("rtb.bidServerUrl", bidServer.url())
        System.setProperty("prebid.serverUrl", prebidServer.url())
        shadowOf(application.packageManager).setApplicationIcon(application.packageName, ColorDrawable(0xFF3366CC.toInt()))
        val sensors = shadowOf(application.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = game
        val bridge = AATKitActivity.instance()
        try {
            calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                if (line.startsWith("wait ")) {
                    runFor(line.removePrefix("wait ").trim().toDouble())
                } else if (line.startsWith("consent ")) {
                    println("> $line")
                    val answer = line.removePrefix("consent ").trim().split(' ')
                    ConsentUser.choose(answer[0], answer[1], answer.getOrNull(2))
                } else if (line == "shake") {
                    println("> shake")
                    val before = ShadowDialog.getLatestDialog()
                    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 30f, 9.8f))
                        .setTimestamp(System.nanoTime()).build())
                    // The dialog opens once the debug info has been gathered off the main thread.
                    val deadline = System.currentTimeMillis() + 5000
                    do {
                        Thread.sleep(10)
                        shadowOf(Looper.getMainLooper()).idle()
                    } while (ShadowDialog.getLatestDialog() === before && System.currentTimeMillis() < deadline)
                    val dialog = ShadowDialog.getLatestDialog()
                    println("< " + if (dialog == null || dialog === before) "no dialog" else texts(dialog).joinToString(" | "))
                } else if (line == "close") {
                    println("> close")
                    val button = adActivity?.get()?.let { visible(it.window.decorView).firstOrNull { view -> view is Button && view.text.toString() == "Close" } }
                    println("< " + if (button == null) "no close button" else "close button tapped")
                    button?.performClick()
                } else {
                    val (method, arguments) = resolve(line)
                    println("> $line")
                    println("< ${method.invoke(bridge, *arguments)}")
                }
                settle(game)
            }
        } finally {
            server.stop()
            bidServer.stop()
            prebidServer.stop()
        }
    }

    /**
     * Android's part for the activities the SDK starts: a finished one on top is paused, stopped
     * and destroyed; a started activity of the app is created and resumed and is then on top.
     */
    private fun settle(game: Activity) {
        adActivity?.takeIf { it.get().isFinishing }?.let {
            it.pause().stop().destroy()
            adActivity = null
        }
        val intent = shadowOf(adActivity?.get() ?: game).nextStartedActivity ?: return
        val name = intent.component?.className ?: return
        println("started $name")
        @Suppress("UNCHECKED_CAST")
        adActivity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
    }

    /**
     * The visible texts of the dialog, in the order of its views.
     */
    private fun texts(dialog: Dialog): List<String> =
        visible(dialog.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString()?.trim()?.ifEmpty { null } }

    /**
     * The visible views of the tree, in order.
     */
    private fun visible(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { visible(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /**
     * The bridge method of the line's name whose parameters its arguments fit.
     */
    private fun resolve(line: String): Pair<Method, Array<Any?>> {
        val name = line.substringBefore(' ')
        for (method in AATKitActivity::class.java.methods.filter { it.name == name }) {
            val count = method.parameterTypes.size
            val tokens = if (count == 0) emptyList() else line.substringAfter(' ', "").split(' ', limit = count)
            if (tokens.size != count) continue
            val arguments = method.parameterTypes.zip(tokens).map { (type, token) -> convert(type, token) }
            if (arguments.none { it == Unconvertible }) return method to arguments.toTypedArray()
        }
        throw IllegalArgumentException("No bridge method fits: $line")
    }

    private fun convert(type: Class<*>, token: String): Any? = when (type) {
        String::class.java -> token
        Int::class.javaPrimitiveType -> token.toIntOrNull() ?: Unconvertible
        Boolean::class.javaPrimitiveType -> token.toBooleanStrictOrNull() ?: Unconvertible
        Float::class.javaPrimitiveType -> token.toFloatOrNull() ?: Unconvertible
        HashMap::class.java -> try {
            val json = JSONObject(token)
            json.keys().asSequence().associateWithTo(HashMap()) { key ->
                json.getJSONArray(key).let { values -> (0 until values.length()).map { values.getString(it) } }
            }
        } catch (e: Exception) {
            Unconvertible
        }
        else -> Unconvertible
    }

    private fun runFor(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private object Unconvertible
}
