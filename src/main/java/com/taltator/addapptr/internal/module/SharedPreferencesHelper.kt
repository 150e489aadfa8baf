package com.taltator.addapptr.internal.module

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file. init runs at SDK start, before anything reads or writes.
 */
object SharedPreferencesHelper {
    private const val PREFERENCES_NAME = "aatkit_preferences"

    /**
     * Reading or writing before init throws UninitializedPropertyAccessException, because the
     * field has no value until then.
     */
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        // The application context is taken so this object never holds an activity.
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun read(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun write(key: String, value: String) {
        // apply() commits in memory at once and writes the file in the background.
        preferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
