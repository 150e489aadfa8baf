/*
 * Caches the downloaded rules config in shared preferences under three keys: the rules text, a
 * protocol version and a write timestamp. getTimeStampRules turns the timestamp's age into one of
 * three states that tell the caller whether to prefer the cache, prefer the API, or use only the
 * API. writeRules and writeTimeStamp are separate calls, so the timestamp changes only when the
 * caller writes it, and clearCacheRules removes all three keys together.
 */
package com.taltator.addapptr.internal.config

import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper

internal object ConfigCacheManager {

    /**
     * 86,400,000 ms per day times 1.5 gives 129,600,000 ms; the 1.5 factor makes this constant a
     * Double.
     */
    private const val TIME_TO_TRY_DOWNLOAD_NEW_CONFIG = 1000L * 60L * 60L * 24L * 1.5 // 1.5 day, after 1.5 days download new config
    /**
     * 14 days is 1,209,600,000 ms.
     */
    private const val TIME_TO_STOP_USING_CACHED_RULES = 1000L * 60L * 60L * 24L * 14L // 14 days, after two weeks stop using config

    private const val SHARED_PREFERENCES_RULES_PREFIX = "aatkit_cached_rules_"
    private const val SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX = "aatkit_cached_rules_timestamp_"
    private const val SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX = "aatkit_cached_rules_protocol_"

    enum class ConfigCacheState {
        USE_CACHE_FIRST, // Cached rules are fresh, download new if Cached rules are requested
        USE_API_FIRST, // Cached rules are old, download new if Cached rules are requested
        USE_API_ONLY // Don't use rules from Cache, Old or New
    }

    fun getTimeStampRules(): ConfigCacheState {
        val timeStamp = SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX, null)
        if (timeStamp != null) {
            try {
                val timeStampLong = timeStamp.toLong()
                // Example ages: 100,000,000 ms gives USE_CACHE_FIRST, 500,000,000 ms gives
                // USE_API_FIRST, 2,000,000,000 ms gives USE_API_ONLY. A timestamp in the future
                // makes the age negative and also gives USE_CACHE_FIRST.
                if (System.currentTimeMillis() - timeStampLong < TIME_TO_TRY_DOWNLOAD_NEW_CONFIG) {
                    return ConfigCacheState.USE_CACHE_FIRST
                }
                if ((System.currentTimeMillis() - timeStampLong) < TIME_TO_STOP_USING_CACHED_RULES) {
                    return ConfigCacheState.USE_API_FIRST
                }
            } catch (e: NumberFormatException) {
                Logger.e {
                    "Error parsing cached config timestamp: ${e.message}"
                }
            }
        }
        // Reached when no timestamp is stored, it fails to parse, or it is at least 14 days old.
        return ConfigCacheState.USE_API_ONLY
    }

    fun writeTimeStamp() {
        SharedPreferencesHelper.write(
            SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX,
            "${System.currentTimeMillis()}"
        )
    }

    fun writeRules(response: String) {
        SharedPreferencesHelper.write(SHARED_PREFERENCES_RULES_PREFIX, response)
        // The protocol value is the same fixed string for every response; readCacheProtocolVersion
        // returns it.
        SharedPreferencesHelper.write(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX, "25")
    }

    fun readCacheRules(): String? {
        return SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_PREFIX, null)
    }

    fun readCacheProtocolVersion(): String? {
        return SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX, null)
    }

    fun clearCacheRules() {
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX)
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_PREFIX)
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX)
    }
}
