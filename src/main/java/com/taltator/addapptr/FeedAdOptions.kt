package com.taltator.addapptr

class FeedAdOptions {
    /**
     * True turns the network's spinner off; false keeps its default.
     */
    var disableSpinner = false
    /** Color shown over the video before it starts. */
    var shutterColor: Int? = null
}
