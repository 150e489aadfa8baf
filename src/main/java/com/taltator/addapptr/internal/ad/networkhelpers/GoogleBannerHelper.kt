package com.taltator.addapptr.internal.ad.networkhelpers

/**
 * Names the log messages of Google banner handling.
 */
class GoogleBannerHelper
