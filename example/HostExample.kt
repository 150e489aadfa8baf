package example

import android.app.Activity
import android.os.Looper

import com.taltator.addapptr.AATKitActivity
import com.unity3d.player.UnityPlayer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import server.RulesServer

import java.io.File
import java.lang.reflect.Method
import java.time.Duration

/**
 * Plays the Unity engine's part for the plug-in, under Robolectric: a plain activity is the game's
 * activity, and the engine's calls come from a file, one a line, the method name then its
 * arguments as the engine passes them (the last argument takes the rest of the line, so JSON may
 * hold spaces). `wait <seconds>` lets the main looper and background work run. Each call's return
 * value is printed, and so is each UnitySendMessage (by the UnityPlayer stand-in).
 *
 * It starts the stand-in rules server with the rules file beside the call file and points the SDK
 * at it. Run it with `mvn -B -Pexample test -Dcalls=example/calls.txt`.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {

    @Test
    fun run() {
        val calls = File(System.getProperty("calls") ?: "example/calls.txt")
        val server = RulesServer()
        server.serve(RuntimeEnvironment.getApplication().packageName, File(calls.parentFile, "rules.json").readText())
        System.setProperty("aatkit.rulesUrl", server.url())
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = AATKitActivity.instance()
        try {
            calls.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                if (line.startsWith("wait ")) {
                    runFor(line.removePrefix("wait ").trim().toDouble())
                } else {
                    val (method, arguments) = resolve(line)
                    println("> $line")
                    println("< ${method.invoke(bridge, *arguments)}")
                }
            }
        } finally {
            server.stop()
        }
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
