package com.zendelia.visx.sdk.util.media

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

import com.zendelia.visx.sdk.VisxAdSDKManager

/**
 * The device's media volume for the creative (mraid.audioVolumeChange), in percent.
 */
object MediaVolumeHelper {
    const val TAG = "MediaVolumeHelper"
    var handler: Handler? = null

    fun getVolumeState(context: Context, manager: VisxAdSDKManager): Double {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Percent of the music stream's maximum. For example, 7 of 15 gives 46.67. A zero maximum
        // gives 0 instead of a division by zero.
        return if (max > 0) audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0 / max else 0.0
    }

    /**
     * Sends the volume to the creative whenever the system settings change.
     */
    class SettingsContentObserver(private val manager: VisxAdSDKManager, handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            // Sent on every change this observer is told of, even when the volume itself did not
            // move.
            manager.adView?.executeJavascript("mraid.audioVolumeChange(${getVolumeState(manager.context, manager)});")
        }
    }
}
