package com.melnoto.sdk.banner

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks registered after an ad click opened a browser. On the next
 * activity resume they unregister themselves and notify the delegate that the banner
 * resumed after the ad; all other callbacks do nothing.
 */
class ResumeAfterAdCallbacks(private val owner: BannerLoader) : Application.ActivityLifecycleCallbacks {

    companion object {
        fun notifyResumeAfterAd(owner: BannerLoader) {
            val networkName = owner.networkName
            owner.delegate?.abstractBannerDidResumeAfterAd(networkName)
        }
    }

    /**
     * The callbacks unregister themselves first, so only the first resume after a click is
     * reported. UrlOpenListener registers them again on the next click.
     */
    override fun onActivityResumed(activity: Activity) {
        // If the application context is not an Application, nothing is unregistered.
        val application = owner.context.applicationContext as? Application
        application?.unregisterActivityLifecycleCallbacks(this)
        // The delegate is notified through the main looper, after this callback returns.
        owner.mainHandler.post { notifyResumeAfterAd(owner) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
