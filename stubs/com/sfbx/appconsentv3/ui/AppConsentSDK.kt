// Stand-in for the AppConsent CMP: the SDK entry. Initialising hands over the SDK on the main
// looper; the SDK finds the application itself, as the real one does when the app starts.
package com.sfbx.appconsentv3.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sfbx.appconsentv3.AppConsent
import com.sfbx.appconsentv3.ui.model.ACConfiguration

object AppConsentSDK {
    private var instance: AppConsent? = null

    fun isSdkInitialized(): Boolean = instance != null

    fun initialize(appKey: String, configuration: ACConfiguration, onReady: (AppConsent) -> Unit) {
        val application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        val appConsent = AppConsent(application)
        instance = appConsent
        Handler(Looper.getMainLooper()).post { onReady(appConsent) }
    }

    fun getInstance(): AppConsent? = instance
}
