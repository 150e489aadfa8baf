package com.melnoto.sdk.mraid

/**
 * The MRAID states, in the order of the controller's state numbers.
 */
enum class MraidState { LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN }
