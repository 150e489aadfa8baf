package com.taltator.addapptr.internal.config

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.taltator.addapptr.internal.config.ConfigCacheManager.ConfigCacheState
import com.taltator.addapptr.internal.module.Logger

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Gets the rules: the initial rules when given, then the cache and the rules server as
 * ConfigCacheManager's cache state says. Results are handed to the listener on the main thread.
 *
 * The server is asked with GET <rulesUrl>?bundleId=<bundle id>&protocol=25. It answers 200 with
 * the rules (see ConfigParser), or 404 when it does not know the bundle id.
 */
internal class RulesLoader(
    private val bundleId: String,
    private val shouldCacheRules: Boolean,
    private val listener: Listener
) {
    interface Listener {
        fun onRulesLoaded(config: Config, fromServer: Boolean)
        fun onUnknownBundleId()
    }

    /**
     * Only results that come back from the executor pass through this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun start(initialRules: String?, shouldSkipRules: Boolean) {
        // Unreadable initial rules are logged and treated as absent. A failed download may then
        // fall back to the cache.
        val initialConfig = initialRules?.let { parseOrNull(it, "initial rules") }
        // These rules reach the listener at once on the caller's thread, as do the cached rules
        // read in start.
        initialConfig?.let { listener.onRulesLoaded(it, false) }
        // With shouldSkipRules set, only the initial rules are used: no cache and no server.
        if (shouldSkipRules) return

        // With caching off, the cache is never read or written.
        when (if (shouldCacheRules) ConfigCacheManager.getTimeStampRules() else ConfigCacheState.USE_API_ONLY) {
            ConfigCacheState.USE_CACHE_FIRST -> {
                // Fresh cached rules are used at once, unless initial rules were given; the server
                // is asked all the same for newer ones.
                if (initialConfig == null) readCache()?.let { listener.onRulesLoaded(it, false) }
                download(fallBackToCache = false)
            }
            // Given initial rules, a failed download keeps them instead of falling back to the
            // cache.
            ConfigCacheState.USE_API_FIRST -> download(fallBackToCache = initialConfig == null)
            ConfigCacheState.USE_API_ONLY -> download(fallBackToCache = false)
        }
    }

    private fun download(fallBackToCache: Boolean) {
        val url = rulesUrl
        if (url == null) {
            Logger.e { "No rules server is set, the rules cannot be downloaded." }
            // Without a server, the cache can still be used, and then it is read on the caller's
            // thread.
            if (fallBackToCache) useCache()
            return
        }
        executor.execute {
            val response = get(url)
            // The executor is shared by every loader, so downloads run one at a time. The answer
            // is handled on the main thread.
            handler.post { onResponse(response, fallBackToCache) }
        }
    }

    private fun onResponse(response: Pair<Int, String>?, fallBackToCache: Boolean) {
        when (response?.first) {
            HttpURLConnection.HTTP_OK -> {
                // A 200 answer with unreadable rules is not cached, so it never replaces good
                // cached rules.
                val config = parseOrNull(response.second, "downloaded rules")
                if (config == null) {
                    if (fallBackToCache) useCache()
                    return
                }
                if (shouldCacheRules) {
                    ConfigCacheManager.writeRules(response.second)
                    ConfigCacheManager.writeTimeStamp()
                }
                listener.onRulesLoaded(config, true)
            }
            // An unknown bundle id never falls back to the cache.
            HttpURLConnection.HTTP_NOT_FOUND -> listener.onUnknownBundleId()
            else -> {
                Logger.e { "Rules download failed: ${response?.first ?: "no answer"}" }
                if (fallBackToCache) useCache()
            }
        }
    }

    private fun useCache() {
        readCache()?.let { listener.onRulesLoaded(it, false) }
    }

    private fun readCache(): Config? {
        // A cache written for another protocol is ignored rather than parsed.
        if (ConfigCacheManager.readCacheProtocolVersion() != ConfigParser.PROTOCOL) return null
        return ConfigCacheManager.readCacheRules()?.let { parseOrNull(it, "cached rules") }
    }

    private fun parseOrNull(rules: String, what: String): Config? = try {
        ConfigParser.parse(rules)
    } catch (e: Exception) {
        if (Logger.isLoggable(Log.ERROR)) {
            Logger.log(Log.ERROR, Logger.formatMessage(this, "Cannot read $what"), e)
        }
        null
    }

    /**
     * The status and body of the answer, or null when the server cannot be reached.
     */
    private fun get(rulesUrl: String): Pair<Int, String>? = try {
        // The builder encodes the bundle id and keeps any query already in rulesUrl.
        val uri = Uri.parse(rulesUrl).buildUpon()
            .appendQueryParameter("bundleId", bundleId)
            .appendQueryParameter("protocol", ConfigParser.PROTOCOL)
            .build()
        val connection = URL(uri.toString()).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            val status = connection.responseCode
            // Error statuses are read from errorStream, which may be null. The body is then "".
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            status to (stream?.bufferedReader()?.use { it.readText() } ?: "")
        } finally {
            // The connection is closed even when reading fails.
            connection.disconnect()
        }
    } catch (e: Exception) {
        if (Logger.isLoggable(Log.ERROR)) {
            Logger.log(Log.ERROR, Logger.formatMessage(this, "Cannot reach the rules server"), e)
        }
        null
    }

    companion object {
        private const val TIMEOUT_MILLIS = 10000
        /**
         * A single thread serves all RulesLoader instances.
         */
        private val executor = Executors.newSingleThreadExecutor()

        /**
         * The rules server, from the system property aatkit.rulesUrl; there is no default.
         */
        var rulesUrl: String? = System.getProperty("aatkit.rulesUrl")
    }
}
