/*
 * Registers and unregisters observers that receive hover position callbacks.
 */
package com.dianping.shield.bridge.feature

interface HoverPosControl {
    fun addHoverPosControlObserver(observer: HoverPosObserver)
    fun removeHoverPosControlObserver(observer: HoverPosObserver)
}
