package com.taltator.addapptr

/**
 * The SDK's entry point.
 */
object AATKit {

    /**
     * Told when the SDK has rules to mediate by, or when the server does not know the app.
     */
    interface Delegate {
        fun aatkitObtainedAdRules(fromServer: Boolean)
        fun aatkitUnknownBundleId()
    }
}
