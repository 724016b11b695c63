/*
 * Callback contract that receives a HoverStateInfo describing a hover state change.
 */
package com.dianping.maxnative.components.mchoverview

interface OnHoverStateChangeListener {
    fun onHoverStateChanged(info: HoverStateInfo)
}
