/*
 * Shadow node for MCNativeView; it inherits all layout and style handling from
 * MCBasicStyleShadowNode.
 */
package com.dianping.maxnative.components.mcview

import com.dianping.maxnative.common.basic.MCBasicStyleShadowNode
import com.meituan.android.paladin.a

class MCViewShadowNode : MCBasicStyleShadowNode() {
    companion object {
        init {
            a.c(452440085131318362)
        }
    }
}
