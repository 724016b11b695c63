/*
 * View manager that receives a position value as extra data queued by MCBasicStyleShadowNode. It
 * then clears the border widths and corner radii on the side or sides that position names. Only
 * MCBasicStyleView instances are changed, and other views get just the base handling.
 */
package com.dianping.maxnative.common.basic

import com.facebook.react.views.view.ReactViewBackgroundDrawable.BorderRadiusLocation
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import unnamed.BorderRadiusIndex
import unnamed.SpacingTypes

/**
 * 根据MCBasicStyleView的位置处理边框宽度和圆角
 */
open class MCBasicStyleViewManager : ReactViewManager() {
    override fun updateExtraData(root: ReactViewGroup, extraData: Any?) {
        super.updateExtraData(root, extraData)
        // Extra data of any other type is left to the base class alone.
        if (root is MCBasicStyleView && extraData is MCBasicStyleViewPosition) {
            handleBorderWidthAndRadius(root, extraData)
        }
    }

    private fun handleBorderWidthAndRadius(basicStyleView: MCBasicStyleView, position: MCBasicStyleViewPosition) {
        // TOP clears the two top radii and the width at spacing index 1, and BOTTOM clears the two
        // bottom radii and the width at index 3. MIDDLE clears all four radii and both widths. Any
        // other position changes nothing, so the view keeps whatever the style props set.
        when (position) {
            MCBasicStyleViewPosition.TOP -> {
                setBorderWidth(basicStyleView, SpacingTypes.getSpacingValue(1), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.TOP_LEFT), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.TOP_RIGHT), 0f);
            }
            MCBasicStyleViewPosition.MIDDLE -> {
                setBorderWidth(basicStyleView, SpacingTypes.getSpacingValue(1), 0f);
                setBorderWidth(basicStyleView, SpacingTypes.getSpacingValue(3), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.TOP_LEFT), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.TOP_RIGHT), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.BOTTOM_LEFT), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.BOTTOM_RIGHT), 0f);
            }
            MCBasicStyleViewPosition.BOTTOM -> {
                setBorderWidth(basicStyleView, SpacingTypes.getSpacingValue(3), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.BOTTOM_LEFT), 0f);
                setBorderRadius(basicStyleView, BorderRadiusIndex.toIndex(BorderRadiusLocation.BOTTOM_RIGHT), 0f);
            }
            else -> {
            }
        }
    }
}
