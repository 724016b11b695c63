package com.dianping.maxnative.components.mcpage

import com.dianping.maxnative.components.mchoverview.HoverStateInfo
import com.dianping.maxnative.components.mchoverview.model.MCHoverType

// Auto views count only when they lie above the target, bottom-pinned views never count
internal class HoverStateFilter(private val originalDestY: Int): (HoverStateInfo) -> Boolean {
    override fun invoke(t: HoverStateInfo): Boolean {
        return when (t.hoverView.hoverType) {
            // Strictly above: an Auto view whose distance equals the target does not count.
            MCHoverType.Auto -> t.distanceToTop < originalDestY
            MCHoverType.AlwaysBottom -> false
            else -> true
        }
    }
}
