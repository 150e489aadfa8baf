package com.melnoto.sdk.consent

/**
 * The bid request parameters are numbered from 1; RequestParamNames gives each number its key.
 */
internal object ParamIds {
    /**
     * values(3) is [1, 2, 3]; ordinal(1) is 0, the array index of parameter 1.
     */
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    fun ordinal(param: Int): Int = param - 1
}
