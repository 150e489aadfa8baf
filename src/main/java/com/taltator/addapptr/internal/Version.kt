/*
 * Holds the SDK version string as a compile-time constant.
 */
package com.taltator.addapptr.internal

object Version {
    const val FULL_NAME = "3.9.0"
}
