package com.taltator.addapptr

/**
 * The reward a network grants for a watched rewarded video.
 */
class AATKitReward(val name: String?, val value: String?) {
    /**
     * Either field may be null and then prints as "null".
     */
    override fun toString(): String = "AATKitReward(name=$name, value=$value)"
}
