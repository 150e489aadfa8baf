package com.taltator.addapptr.internal.module

import android.os.Handler
import android.os.Looper
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.internal.PlacementImplementation
import com.taltator.addapptr.internal.PluginVersioningTool
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.config.AdConfig
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends the placements' counted statistics as a report, with POST, to the address in the
 * `aatkit.reportsUrl` system property; without one, no report is sent. A report is JSON:
 *
 *     {
 *       "bundleId": "<the app's bundle id, or the alternative one when the configuration says so>",
 *       "sdkVersion": "3.9.0", "plugins": ["Unity 3.9.0"], "platform": "ANDROID",
 *       "placements": [ { "name": "<placement>", "networks": [ { "network": "ADMOB",
 *           "adId": "<network key>", "requests": 2, "responses": 1, "impressions": 1 } ] } ]
 *     }
 *
 * The counts are those since the SDK started. A sent report is handed to the configuration's
 * reports delegate on the main thread.
 */
internal class ReportSender(private val configuration: AATKitConfiguration) {
    private val executor = Executors.newSingleThreadExecutor()

    fun send(placements: List<PlacementImplementation>) {
        // The property is read on every send, so setting it later takes effect.
        val url = System.getProperty("aatkit.reportsUrl") ?: return
        val placementReports = placements.mapNotNull { placement ->
            val networks = placement.stats.getTotalNetworksStatistics().mapNotNull { (config, statistics) ->
                (config as? AdConfig)?.let {
                    JSONObject().put("network", it.network.name).put("adId", it.adId)
                        .put("requests", statistics.numRequests).put("responses", statistics.numResponses)
                        .put("impressions", statistics.numImpressions)
                }
            }
            // Placements without networks are left out. If none remain, nothing is sent.
            if (networks.isEmpty()) null else JSONObject().put("name", placement.name).put("networks", JSONArray(networks))
        }
        if (placementReports.isEmpty()) return
        // The alternative id is used only when it is set and the flag allows it. Otherwise the
        // package name is sent.
        val bundleId = configuration.alternativeBundleId?.takeIf { configuration.shouldReportUsingAlternativeBundleId }
            ?: configuration.application.packageName
        val report = JSONObject()
            .put("bundleId", bundleId)
            .put("sdkVersion", Version.FULL_NAME)
            .put("plugins", JSONArray(PluginVersioningTool.plugins))
            .put("platform", configuration.platform.name)
            .put("placements", JSONArray(placementReports))
            .toString()
        // One thread per sender, so the reports of one sender go out in order.
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // Kotlin's toByteArray encodes as UTF-8.
                connection.outputStream.use { it.write(report.toByteArray()) }
                // Any 2xx status counts as sent; the response body is not read.
                val sent = connection.responseCode in 200..299
                connection.disconnect()
                if (sent) {
                    // The delegate is read on the main thread when the post runs, so a delegate
                    // set before then is the one called.
                    Handler(Looper.getMainLooper()).post { configuration.reportsDelegate?.onReportsSent(report) }
                }
            } catch (e: Exception) {
                Logger.error(this, "Sending the report failed", e)
            }
        }
    }
}
