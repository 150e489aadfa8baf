/*
 * Requests and releases transient, duckable audio focus for media playback through one shared
 * request object.
 */
package com.zendelia.visx.sdk.util.media

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * Audio focus for the creative's video while it plays with sound.
 */
class AudioFocusHandler(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Abandoning focus needs the same request object, so it is built once; other apps may keep
     * playing at lowered volume.
     */
    private val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
        .build()

    fun requestFocus() {
        audioManager.requestAudioFocus(request)
    }

    fun abandonFocus() {
        audioManager.abandonAudioFocusRequest(request)
    }
}
