package com.taltator.addapptr

/**
 * @property forceCloseButtonForMraid Shows the SDK's own close button over MRAID fullscreen ads.
 */
class GraviteRTBOptions(val forceCloseButtonForMraid: Boolean?)
