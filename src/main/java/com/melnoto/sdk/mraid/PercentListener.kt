/*
 * Adapts the renderer's visibility-percent callback to a plain function type.
 */
package com.melnoto.sdk.mraid

internal class PercentListener(private val controller: BannerRenderer) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        controller.onVisibilityPercent(percent)
    }
}
