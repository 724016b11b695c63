/*
 * Accepts an integer amount of extra layout space to apply.
 */
package com.dianping.shield.bridge.feature

/**
 * 布局空间设置能力契约。
 */
interface LayoutSpaceSetter {
    fun setExtraLayoutSpace(space: Int)
}
