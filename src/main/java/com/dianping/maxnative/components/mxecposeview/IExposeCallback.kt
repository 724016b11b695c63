package com.dianping.maxnative.components.mxecposeview

/**
 * Told by the page's expose checker when the view comes into the page's visible area and when it
 * leaves it again.
 */
interface IExposeCallback {
    fun onAppear()

    fun onDisappear()
}
