/*
 * Turns scrolling on or off with a single boolean flag.
 */
package com.dianping.shield.bridge.feature

/**
 * 滚动开关能力契约。
 */
interface ScrollEnabledSetter {
    fun setScrollEnabled(scrollEnabled: Boolean)
}
