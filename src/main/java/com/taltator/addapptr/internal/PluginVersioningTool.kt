package com.taltator.addapptr.internal

/**
 * Records which engine plug-in, at which version, runs the SDK.
 */
object PluginVersioningTool {
    enum class PluginName {
        Unity
    }

    /**
     * The plug-ins recorded so far, e.g. "Unity 3.9.0".
     */
    internal val plugins = mutableListOf<String>()

    @JvmStatic
    fun appendPluginInformation(pluginName: PluginName, version: String) {
        // Every call adds an entry, so a repeated call records the plug-in twice.
        plugins.add("$pluginName $version")
    }
}
