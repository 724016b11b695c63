/*
 * A React node container that records, at construction, the hover type and stop-hover type that
 * TopHoverContainer reads to order its drawing.
 */
package com.dianping.maxnative.components.mchoverview.view

import android.content.Context
import com.dianping.maxnative.components.mchoverview.model.MCHoverType
import com.dianping.maxnative.components.mchoverview.model.MCStopHoverType
import com.dianping.maxnative.views.MCReactNodeContainer
import com.meituan.android.paladin.a

class MCHoverNodeContainer(context: Context, hoverType: MCHoverType, stopHoverType: MCStopHoverType) :
    MCReactNodeContainer(context) {
    val hoverType: MCHoverType
    val stopHoverType: MCStopHoverType

    companion object {
        init {
            a.c(-2414298361086927979L)
        }
    }

    /**
     * Both values are fixed once they are set here, and the class offers no way to change them
     * later.
     */
    init {
        this.hoverType = hoverType
        this.stopHoverType = stopHoverType
    }
}
