// Stand-in for the AppConsent CMP: the notice's configuration.
package com.sfbx.appconsentv3.ui.model

class ACConfiguration private constructor(val forceApplyGDPR: Boolean, val fullScreenMode: Boolean, val buttonsVertically: Boolean) {
    class Builder {
        private var forceApplyGDPR = false
        private var fullScreenMode = false
        private var buttonsVertically = false

        fun setForceApplyGDPR(force: Boolean) = apply { forceApplyGDPR = force }
        fun setFullScreenMode(fullScreen: Boolean) = apply { fullScreenMode = fullScreen }
        fun setNeedToDisplayValidationButtonsVertically(vertically: Boolean) = apply { buttonsVertically = vertically }
        fun build() = ACConfiguration(forceApplyGDPR, fullScreenMode, buttonsVertically)
    }
}
