package com.taltator.addapptr

import com.taltator.addapptr.internal.AATKitAbstractConfiguration

/**
 * Settings changed while the SDK runs, applied by AATKit.reconfigure.
 */
class AATKitRuntimeConfiguration : AATKitAbstractConfiguration()
