package com.dianping.agentsdk.fragment

import rx.functions.FuncN

/**
 * Returns the combined arguments unchanged as an array.
 */
object ArgsPassthroughFunc : FuncN<Any?> {
    /**
     * The vararg array itself is returned, so each value keeps the index of its argument.
     */
    override fun call(vararg args: Any): Any = args
}
