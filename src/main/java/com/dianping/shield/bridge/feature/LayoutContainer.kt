/*
 * Exposes two frame layout containers, either of which may be null.
 */
package com.dianping.shield.bridge.feature

import android.widget.FrameLayout

/**
 * 布局容器访问契约。
 */
interface LayoutContainer {
    fun getRecyclerViewLayout(): FrameLayout?
    fun getZFrameLayout(): FrameLayout?
}
