/*
 * Picks a mediation adapter class from a backfilling response, instantiates it by reflection and
 * asks it to load an ad, reporting a load failure to the internal tracker when nothing can be
 * loaded. Construction does all of this. The init block first runs checkRemoteConfig, which can
 * throw out of the constructor. Then loadMediations keeps only the entries whose class can be
 * created and calls initMediation. initMediation chooses an entry through the companion's
 * currentIndex, which every handler shares. It merges the SDK request parameters into that entry's
 * parameters and passes them, the context and eventListener to the adapter's loadAd.
 */
package com.zendelia.visx.sdk.mediation.backfilling

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.zendelia.visx.sdk.VisxAdSDKManager
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.mediation.VISXMediationEventListener
import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter
import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.model.ParametersItem
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import com.zendelia.visx.sdk.util.targeting.Request
import com.zendelia.visx.sdk.util.targeting.VISXAdTargeting
import org.json.JSONException

class BackfillingMediationHandler(
    val backfillingResponse: BackfillingResponse,
    val manager: VisxAdSDKManager,
    val internalActionTracker: InternalActionTrackerImpl,
    actionTracker: ActionTracker
) {
    /**
     * Filled during construction with the non-null entries whose adapter class could be
     * instantiated, in response order.
     */
    val mediations = ArrayList<Mediation?>()
    /**
     * Set only when the created instance is a VisxMediationAdapter, just before its loadAd call;
     * otherwise it stays null.
     */
    var adapter: VisxMediationAdapter? = null
    /**
     * The one listener handed to the adapter's loadAd.
     */
    val eventListener = VISXMediationEventListener(
        internalActionTracker,
        actionTracker,
        manager
    )

    /**
     * Add Visx request parameters to mediation parameters.
     */
    fun addRequestParameters(mediation: Mediation) {
        val mediationParameters = mediation.parameters
        if (mediationParameters != null) {
            // The SDK keys are put into the manager's extraParams map, and then all of its entries
            // are copied into the mediation parameters; putAll overwrites, so a mediation key
            // equal to Request.AD_UNIT_ID ends up holding manager.adUnitId.
            val visxParameters = manager.extraParams
            visxParameters.put(Request.KEY_SDK_NAME, "visx_sdk_android")
            visxParameters.put(Request.KEY_SDK_VERSION, "4.1.2")
            visxParameters.put(Request.AD_UNIT_ID, manager.adUnitId)

            try {
                // If the package name cannot be resolved, only that key is left out and the rest
                // still merge.
                visxParameters.put(Request.KEY_PACKAGE_NAME, VISXAdTargeting.getAppPackageName(manager.context));
            } catch (exception: PackageManager.NameNotFoundException) {
                val error = "App package cannot be obtained for mediation parameter -> " + exception.message;
                Log.e("VISX-SDK", error)
            }

            mediationParameters.putAll(visxParameters)
        }
    }


    /**
     * Validates the remote config parameters for mediation.
     */
    fun checkRemoteConfig() {
        // Without a RemoteConfigHandler instance, no check is made at all.
        val remoteConfigHandler = RemoteConfigHandler.instance
        if (remoteConfigHandler != null) {
            val parameters: ArrayList<ParametersItem>? = remoteConfigHandler?.getConfigurations(manager.adUnitId, "mediation");
            if (!parameters.isNullOrEmpty()) {
                for (p in parameters) {
                    // Only the Boolean "disable" parameter of the "mediation" section is
                    // validated, and whatever validateConfig returns is thrown; since init calls
                    // this first, that aborts construction before any adapter loads.
                    if (p.name == "disable" && p.type == "Boolean") {
                        val v = ConfigValidatorUtil.validateConfig(p.name, p.type, p.value, p.dated, p.startDate, p.endDate, "mediation")
                        if (v != null) {
                            throw v
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads mediation defined in backfilling mediation response.
     */
    fun loadMediations(activeContext: Context?) {
        // A failure while filtering is logged and swallowed. initMediation still runs with the
        // entries added before the failure, and with none it reports code 303.
        try {
            backfillingResponse.mediations?.let { filterAvailableMediations(it) }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("VISX_SDK --->", "BackfillingResponse parsing issue: ", ex)
        }
        initMediation(activeContext)
    }

    /**
     * Filters [Mediation] objects in the list as available when they can be instantiated
     * in the project.
     */
    fun filterAvailableMediations(mediations: List<Mediation?>) {
        // Each class is instantiated here only as a test and the instance is discarded, so the
        // selected adapter's constructor runs once more in initMediation.
        for (i in mediations.indices) {
            if (mediations[i] != null) {
                val isAvailable = mediationClassAvailable(
                    mediations[i]?.packageName,
                    mediations[i]?.className
                )
                if (isAvailable) {
                    this.mediations.add(mediations[i])
                } else {
                    VISXLog.log("Class for package: " + mediations[i]?.packageName + " with className " + mediations[i]?.className + " not found")
                }
            } else {
                VISXLog.log("Mediation Adapter in Mediation List on position $i is NULL")
            }
        }
    }

    /**
     * Inits the mediation at the current index.
     * When the index is out of range, it is reset to the beginning.
     */
    fun initMediation(applicationContext: Context?) {
        var mediation: Mediation? = null
        // currentIndex is not advanced here. An index at or beyond the list size resets it to 0,
        // but mediation stays null, so this call still reports 303; with two entries and an index
        // of 2, the result is 303 and the index becomes 0.
        val index = currentIndex
        if (mediations.size > index) {
            mediation = mediations[index]
        } else {
            currentIndex = 0
        }
        if (mediation != null) {
            // Only the three reflection exceptions below are caught, and anything else, including
            // an exception from loadAd, leaves this method and the constructor.
            try {
                val className = mediation.className
                if (className != null) {
                    VISXLog.log(
                        LogType.REMOTE_LOGGING,
                        TAG,
                        className,
                        VisxLogLevel.DEBUG,
                        "initMediation()",
                        manager
                    )
                }
                // buildClassName returns an empty string when either name part is missing, and
                // forName then throws ClassNotFoundException, which leads to the 302 path.
                val instance = Class.forName(
                    buildClassName(
                        mediation.packageName,
                        mediation.className
                    )
                )
                    .newInstance()
                // An instance of any other type fails with code 302, just like a missing class.
                if (instance is VisxMediationAdapter) {
                    // Parameters are merged before loadAd so that the adapter receives the SDK
                    // keys.
                    addRequestParameters(
                        mediation
                    )

                    adapter = instance
                    instance.loadAd(
                        mediation.parameters,
                        applicationContext,
                        eventListener
                    )
                } else {
                    internalActionTracker.onAdLoadingFailed(
                        manager,
                        "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
                        302,
                        true
                    )

                    VISXLog.log(
                        LogType.CONSOLE_REMOTE_LOGGING,
                        TAG,
                        "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
                        VisxLogLevel.WARNING,
                        "initMediation()",
                        manager
                    )
                }
            } catch (exception: InstantiationException) {
                // Each reflection failure reports 302 to the tracker and logs the exception text
                // as a warning.
                internalActionTracker.onAdLoadingFailed(
                    manager,
                    "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
                    302,
                    true
                )
                VISXLog.log(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    " InstantiationException: $exception",
                    VisxLogLevel.WARNING,
                    "initMediation()",
                    manager
                )
            } catch (exception: IllegalAccessException) {
                internalActionTracker.onAdLoadingFailed(
                    manager,
                    "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
                    302,
                    true
                )
                VISXLog.log(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    " IllegalAccessException: $exception",
                    VisxLogLevel.WARNING,
                    "initMediation()",
                    manager
                )
            } catch (exception: ClassNotFoundException) {
                internalActionTracker.onAdLoadingFailed(
                    manager,
                    "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
                    302,
                    true
                )
                VISXLog.log(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    " ClassNotFoundException: $exception",
                    VisxLogLevel.WARNING,
                    "initMediation()",
                    manager
                )
            }
        } else {
            // Reached with an empty list, with an index out of range, or with a null entry at the
            // index.
            internalActionTracker.onAdLoadingFailed(
                manager,
                "VIS.X: Mediation was activated, but there is no ad to show.",
                303,
                true
            )
            VISXLog.log(
                LogType.CONSOLE_REMOTE_LOGGING,
                TAG,
                "VIS.X: Mediation was activated, but there is no ad to show.",
                VisxLogLevel.DEBUG,
                "initMediation()",
                manager
            )
        }
    }

    /**
     * Checks whether the mediation adapter class can be instantiated.
     */
    fun mediationClassAvailable(adapterPackage: String?, adapterClass: String?): Boolean {
        // Success means a no-argument instance could be created. Failures are only logged, not
        // reported to the tracker, and any other exception escapes to loadMediations, where its
        // catch ends the filtering loop at that entry.
        try {
            Class.forName(buildClassName(adapterPackage, adapterClass)).newInstance()
            return true
        } catch (exception: InstantiationException) {
            reportFailure(" InstantiationException: $exception", "isClassFound()")
        } catch (exception: IllegalAccessException) {
            reportFailure(" IllegalAccessException: $exception", "isClassFound()")
        } catch (exception: ClassNotFoundException) {
            reportFailure(" ClassNotFoundException: $exception", "isClassFound()")
        }
        return false
    }

    companion object {
        /**
         * Returns true unless the text parses and yields at least one mediation entry; "{}" never
         * counts. For example, text whose mediation array holds one valid object gives false,
         * while malformed JSON gives true after logging.
         */
        fun isFallbackEmpty(
            manager: VisxAdSDKManager?,
            fallback: String,
        ): Boolean {
            var isFallbackResponseEmpty = true
            try {
                val backfillingResponse = BackfillingResponseParser.parse(fallback)
                if (fallback != "{}" && !backfillingResponse.mediations.isNullOrEmpty()) {
                    isFallbackResponseEmpty = false
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
                // Remote logging is skipped when no manager is given.
                manager?.let { VISXLog.log(
                    LogType.CONSOLE_REMOTE_LOGGING,
                    TAG,
                    exception.message ?: "",
                    VisxLogLevel.WARNING,
                    "isFallbackEmpty()",
                    it
                ) }
            }
            return isFallbackResponseEmpty
        }

        const val TAG = "BackfillingMediationHandler"
        /**
         * The selection index read by initMediation, shared by every handler in the process; the
         * code here only ever sets it to 0.
         */
        var currentIndex = 0;

        /**
         * Joins the two parts with a dot, so "a.b" and "C" give "a.b.C"; if either part is null or
         * empty, it logs and returns an empty string.
         */
        fun buildClassName(classPackage: String?, className: String?): String {
            if (!(classPackage.isNullOrEmpty() || className.isNullOrEmpty())) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(classPackage).append(".").append(className)
                return stringBuilder.toString()
            } else {
                VISXLog.log("Class package and/or className null or empty | classPackage value: $classPackage className value: $className");
                return ""
            }
        }
    }

    /**
     * Sends the same 302 report and warning that initMediation's failure paths send, in one call.
     */
    fun reportClassNotFound() {
        internalActionTracker.onAdLoadingFailed(
            manager,
            "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
            302,
            true
        )
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "VIS.X: Mediation object received, but the class is not found in your project. Please get in touch with ACME for additional support.",
            VisxLogLevel.WARNING,
            "initMediation()",
            manager
        )
    }

    /**
     * Logs an adapter that cannot be made; the load fails only when no adapter is left
     * (initMediation).
     */
    fun reportFailure(exceptionMessage: String, methodName: String) {
        // Sends the message to console and remote logging at WARNING level, with methodName as the
        // location.
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            exceptionMessage,
            VisxLogLevel.WARNING,
            methodName,
            manager
        )
    }

    /**
     * Placed after the property initializers so that mediations and eventListener already exist
     * when loadMediations fills and uses them.
     */
    init {
        checkRemoteConfig();
        loadMediations(manager.context)
    }
}
