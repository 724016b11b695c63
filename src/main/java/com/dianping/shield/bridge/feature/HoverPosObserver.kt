/*
 * Callback pair reporting a hover position when it changes and when it goes idle.
 */
package com.dianping.shield.bridge.feature

interface HoverPosObserver {
    fun onHoverPosChanged(position: Int)
    fun onHoverPosIdle(position: Int)
}
