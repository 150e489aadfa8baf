package com.taltator.addapptr.internal.ad.networkhelpers

/**
 * Names the log messages of PubNative handling.
 */
class PubNativeHelper
