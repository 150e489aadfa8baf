package com.taltator.addapptr.internal

/**
 * Records which engine plug-in, at which version, runs the SDK.
 */
object PluginVersioningTool {
    enum class PluginName {
        Unity
    }

    private val plugins = mutableListOf<String>()

    /**
     * The plug-ins recorded so far, e.g. "Unity 3.9.0"; empty when the SDK runs without one.
     */
    val pluginInformation: String
        get() = plugins.joinToString(", ")

    @JvmStatic
    fun appendPluginInformation(pluginName: PluginName, version: String) {
        plugins.add("$pluginName $version")
    }
}
