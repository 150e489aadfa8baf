/*
 * Builds the alert dialog for the debug screen. It inflates a layout and fills it with a header, a
 * text summary of the debug info and a Close button. The optional configuration decides which of
 * three logo/title headers stays visible and which summary sections appear. When no configuration
 * is given, every header is hidden and every section is shown. The constructor does all the work
 * in `init`, so callers only call `create()` or `show()`. The Close button calls the
 * `disableDebugScreen` callback only when the "do not show again" checkbox is ticked at that
 * moment.
 */
package com.taltator.addapptr.internal.module.debugscreen

import android.app.Activity
import android.app.AlertDialog
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.taltator.addapptr.AATKitDebugScreenConfiguration
import com.taltator.addapptr.R
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams

/**
 * A null configuration works as "show everything, no branding". `debugInfoObject` is read only
 * while the message text is built during construction, so later changes to it do not update the
 * dialog.
 */
class DebugScreenAlertDialogBuilder(
    activity: Activity,
    private val configuration: AATKitDebugScreenConfiguration?,
    private val debugInfoObject: AATKitDebugInfo,
    disableDebugScreen: () -> Unit,
) : AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert) {

    init {
        val layoutInflater = activity.layoutInflater
        // The view is inflated without a parent because the dialog takes it through `setView`,
        // which must run before the builder creates the dialog.
        val view = layoutInflater.inflate(R.layout.aatkit_debug_dialog, null)
        setView(view)

        // The layout holds left, center and right header containers. Each alignment hides the
        // other two and writes the title into its own header TextView.
        when {
            configuration != null -> {
                when (configuration.logoAlignment) {
                    AATKitDebugScreenConfiguration.AATKitShakeScreenLogoAlignment.Left -> {
                        view.findViewById<ConstraintLayout>(R.id.logo_right).visibility = View.GONE
                        view.findViewById<ConstraintLayout>(R.id.logo_center).visibility = View.GONE
                        view.findViewById<TextView>(R.id.header_left).text = configuration.title

                        view.findViewById<ConstraintLayout>(R.id.logo_left).findViewById<ImageView>(R.id.app_logo_left)
                            .apply {
                                // A supplied drawable wins over a resource id. If both are null,
                                // the ImageView keeps whatever the layout defines.
                                if (configuration.appLogoDrawable != null) setImageDrawable(configuration.appLogoDrawable)
                                else configuration.appLogoFromResources?.let { setImageResource(it) }
                            }
                    }
                    AATKitDebugScreenConfiguration.AATKitShakeScreenLogoAlignment.Center -> {
                        view.findViewById<ConstraintLayout>(R.id.logo_right).visibility = View.GONE
                        view.findViewById<ConstraintLayout>(R.id.logo_left).visibility = View.GONE
                        view.findViewById<TextView>(R.id.header_center).text = configuration.title

                        view.findViewById<ConstraintLayout>(R.id.logo_center)
                            .findViewById<ImageView>(R.id.app_logo_center)
                            .apply {
                                if (configuration.appLogoDrawable != null) setImageDrawable(configuration.appLogoDrawable)
                                else configuration.appLogoFromResources?.let { setImageResource(it) }
                            }
                    }
                    AATKitDebugScreenConfiguration.AATKitShakeScreenLogoAlignment.Right -> {
                        view.findViewById<ConstraintLayout>(R.id.logo_center).visibility = View.GONE
                        view.findViewById<ConstraintLayout>(R.id.logo_left).visibility = View.GONE
                        view.findViewById<TextView>(R.id.header_right).text = configuration.title

                        view.findViewById<ConstraintLayout>(R.id.logo_right).findViewById<ImageView>(R.id.app_logo_right)
                            .apply {
                                if (configuration.appLogoDrawable != null) setImageDrawable(configuration.appLogoDrawable)
                                else configuration.appLogoFromResources?.let { setImageResource(it) }
                            }
                    }
                }
            }
            else -> {
                // With no configuration there is no title or logo to show, so all three header
                // containers are removed from the layout.
                view.findViewById<ConstraintLayout>(R.id.logo_right).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.logo_left).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.logo_center).visibility = View.GONE
            }
        }
        // The message is built here, inside the constructor, which means the configuration and
        // `debugInfoObject` properties must already be set. They are, because constructor
        // properties are assigned before `init` runs.
        createHtmlFromDebugInfoObject(view.findViewById(R.id.debugDialogMessage))
        // The checkbox is read when Close is clicked, not when the dialog is built, so only its
        // final state counts. The disable callback runs before the dialog is cancelled.
        setNeutralButton("Close") { dialog, _ ->
            if (view.findViewById<CheckBox>(R.id.doNotShowAgainCheckbox).isChecked) {
                disableDebugScreen()
            }

            dialog.cancel()
        }

    }

    /**
     * Each section is guarded by `configuration == null || flag`, so a null configuration turns
     * every section on. Fragments are joined with `<br>` because newlines are not line breaks in
     * HTML.
     */
    private fun createHtmlFromDebugInfoObject(textView: TextView) {
        val builder = StringBuilder()

        builder.append("<b>AATKit Version: </b>")
        builder.append(Version.FULL_NAME)
        builder.append("<br>")

        if (configuration == null || configuration.showBundleId) {
            builder.append("<b>App ID: </b>")
            builder.append(AdRequestParams.appID)
            builder.append("<br>")
        }

        // Test mode is chosen in this order: a test bundle id, then a non-zero test id, else "Live
        // Mode". For example, a null bundle id with a test id of 0 prints "Live Mode", and with a
        // test id of 42 prints "Using test ID: 42".
        if (configuration == null || configuration.showTestMode) {
            if (debugInfoObject.testBundleId != null) {
                builder.append("<b>Using test bundle: </b>")
                builder.append(debugInfoObject.testBundleId)
                builder.append("<br>")
            } else if (debugInfoObject.testId != null && debugInfoObject.testId?.toInt() != 0) {
                debugInfoObject.testId?.let {
                    builder.append("<b>Using test ID: </b>")
                    builder.append(it)
                    builder.append("<br>")
                }
            } else builder.append("<b>Live Mode</b><br>")
        }

        if (configuration == null || configuration.showConsent) {
            builder.append("<b>Consent: </b>")
            // Missing consent info prints the literal text "null" instead of leaving the label
            // empty.
            builder.append(debugInfoObject.consentInfo ?: "null")
            builder.append("<br><br>")
        }

        if (configuration == null || configuration.showLoadedAndLoadingAds) {
            builder.append("<b>Currently loaded ads: </b><br>")

            // One block is written per placement. Empty strings and zero intervals are left out,
            // so each block shows only the values that are set.
            for (placement in debugInfoObject.placementDebugInfo) {
                if (placement.placementType.isNotEmpty()) builder.append("Placement: ${placement.placementType}<br>")
                builder.append("\t Placement Name: ${placement.placementName}<br>")

                placement.activeFrequencyCapping?.let {
                    // The description can span several lines, and its newlines become `<br>` so
                    // they survive HTML rendering.
                    builder.append("\t Active Frequency Capping: ${DebugScreenHelper.describeFrequencyCapping(it).replace("\n", "<br>")}<br>")
                }

                if (placement.bannerAutoReloadInterval != 0L) {
                    builder.append("\t Banner AutoReload Interval: ${placement.bannerAutoReloadInterval}<br>")
                }

                // The remaining time is only printed when an initial delay is configured
                // (non-zero). Both values are printed as raw numbers.
                if (placement.initialDelay != 0L) {
                    builder.append("\t InitialDelay: ${placement.initialDelay}<br>")
                    builder.append("\t\t RemainingTime: ${placement.remainingTime}<br>")
                }

                if (placement.loadedAdNetworkName.isNotEmpty()) builder.append("\t LoadedAdNetworkName: ${placement.loadedAdNetworkName}<br>")
                builder.append("\t IsLoadingNewAd: ${placement.isLoadingNewAd}<br>")

                if (!placement.lastShownAdNetworkName.isNullOrEmpty()) builder.append("\t LastShownAdNetworkName: ${placement.lastShownAdNetworkName}<br>")

                if (!placement.adsAttachedToLayout.isNullOrEmpty()) {
                    builder.append("\t Ads attached to layout: ")
                    // `isNullOrEmpty` above guarantees a non-empty list here. `joinToString` uses
                    // its default ", " separator, so two attached ads appear as "A, B".
                    builder.append(placement.adsAttachedToLayout!!.joinToString { it.config.network.name })
                    builder.append("<br>")
                }
            }
        }

        // The network lists need both their flag and a non-empty list, so an enabled section with
        // no entries prints no heading at all.
        if ((configuration == null || configuration.showAvailableNetworks) && debugInfoObject.availableAdNetworks.isNotEmpty()) {
            builder.append(
                "<br><b>Available networks:</b><br>"
            )

            for (network in debugInfoObject.availableAdNetworks) {
                builder.append(network.toString())
                builder.append("<br>")
            }
        }

        if ((configuration == null || configuration.showDisabledNetworks) && debugInfoObject.disabledAdNetworks.isNotEmpty()) {
            builder.append("<br><b>Networks disabled from code:</b><br>")

            for (network in debugInfoObject.disabledAdNetworks) {
                builder.append(network.toString())
                builder.append("<br>")
            }
        }

        if ((configuration == null || configuration.showRemovedNetworkSDKs) && debugInfoObject.removedAdNetworks.isNotEmpty()) {
            builder.append("<br><b>Networks with removed SDKs:</b><br>")

            for (network in debugInfoObject.removedAdNetworks) {
                builder.append(network.toString())
                builder.append("<br>")
            }
        }

        if ((configuration == null || configuration.showUnsupportedNetworks) && debugInfoObject.unsupportedAdNetworks.isNotEmpty()) {
            builder.append("<br><b>Networks not supported on this device:</b><br>")

            for (network in debugInfoObject.unsupportedAdNetworks) {
                builder.append(network.toString())
                builder.append("<br>")
            }
        }

        if ((configuration == null || configuration.showExtraSDKs) && debugInfoObject.extraSDKs.isNotEmpty()) {
            builder.append("<br><b>Extra SDKs:</b><br>")

            for (network in debugInfoObject.extraSDKs) {
                // Extra SDK entries are appended as they are, while the network entries above go
                // through `toString()`.
                builder.append(network)
                builder.append("<br>")
            }
        }

        // The last two sections begin with `<br>` instead of ending with one, so nothing trailing
        // follows the final value.
        if (configuration == null || configuration.showAdvertisingId) {
            builder.append("<br><b>Advertising ID: </b>")
            // A null advertising id is shown as "Unavailable".
            builder.append(debugInfoObject.advertisingId ?: "Unavailable")
        }

        if (configuration == null || configuration.showDeviceType) {
            builder.append("<br><b>Device type: </b>")
            builder.append(debugInfoObject.deviceType)
        }

        // The fragments are wrapped in a full document before `Html.fromHtml` parses them.
        val htmlText = """<?xml version="1.0" encoding="UTF-8" ?><html><body>$builder</body></html>"""
        // API 24 added the overload that takes flags. Compact mode separates block elements with a
        // single newline, and older devices fall back to the legacy overload.
        if (Build.VERSION.SDK_INT >= 24)
            textView.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT, null, null)
        else
            textView.text = Html.fromHtml(htmlText, null, null)

        // Selectable text lets the user copy values such as the advertising id or app id from the
        // dialog.
        textView.setTextIsSelectable(true)
    }
}
