/*
 * Callback for scroll position changes; as a fun interface, a lambda can implement it.
 */
package com.dianping.maxnative.components.mcpage.model

fun interface OnScrollChangeEventListener {
    fun onChange(x: Int, y: Int)
}
