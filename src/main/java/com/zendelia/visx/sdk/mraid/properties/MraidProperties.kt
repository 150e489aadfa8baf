package com.zendelia.visx.sdk.mraid.properties

/**
 * MRAID values the SDK keeps for the creative.
 */
class MraidProperties {
    /**
     * The MRAID states; [toString] gives the name the creative's script uses.
     */
    enum class State {
        LOADING,
        DEFAULT,
        EXPANDED,
        RESIZED,
        HIDDEN;

        /**
         * For example, EXPANDED gives "expanded". Renaming a constant changes the state string the
         * creative sees.
         */
        override fun toString(): String = name.lowercase()
    }

    /** Size in dp for mraid.expand(), and whether the creative draws its own close control. */
    class ExpandProperties(val width: Int, val height: Int, val useCustomClose: Boolean)

    /** Size and offset in dp for mraid.resize(). */
    class ResizeProperties(val width: Int, val height: Int, val offsetX: Int, val offsetY: Int)
}
