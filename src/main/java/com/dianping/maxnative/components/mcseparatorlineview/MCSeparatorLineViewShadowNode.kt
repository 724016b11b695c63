/*
 * Shadow node for the separator line; it adds nothing and inherits all of its behavior from
 * DisplayLayoutShadowNode.
 */
package com.dianping.maxnative.components.mcseparatorlineview

import com.dianping.maxnative.common.DisplayLayoutShadowNode
import com.meituan.android.paladin.a

class MCSeparatorLineViewShadowNode : DisplayLayoutShadowNode() {
    companion object {
        init {
            a.c(2547333438657617536)
        }
    }

}
