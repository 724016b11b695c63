package com.dianping.maxnative.components.mcgapview

import com.dianping.maxnative.common.DisplayLayoutShadowNode
import com.meituan.android.paladin.a

/**
 * Display type will be handled by DisplayLayoutShadowNode
 */
class MCGapViewShadowNode : DisplayLayoutShadowNode() {
    companion object {
        init {
            a.c(3669589696990204336)
        }
    }
}
