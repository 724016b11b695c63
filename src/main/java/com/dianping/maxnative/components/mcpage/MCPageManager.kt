/*
 * Registers MCPage with React Native under REACT_CLASS, creates and destroys its instances, and
 * handles the scrollToPosition command whether it arrives with an int or a string id. The command
 * converts dip offsets to pixels and can shift the target so it is not hidden behind hovering
 * views.
 */
package com.dianping.maxnative.components.mcpage

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.meituan.android.paladin.a
import kotlin.math.roundToInt

@ReactModule(name = MCPageManager.REACT_CLASS)
internal class MCPageManager : ViewGroupManager<MCPage>() {

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): MCPage {
        return MCPage(reactContext)
    }

    override fun onDropViewInstance(mcPage: MCPage) {
        super.onDropViewInstance(mcPage)
        mcPage.destroy()
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? {
        return MapBuilder.of<String, Any>()
    }

    override fun getCommandsMap(): Map<String, Int>? {
        return MapBuilder.of("scrollToPosition", Companion.COMMAND_SCROLL_TO_POSITION)
    }

    override fun receiveCommand(root: MCPage, commandId: Int, args: ReadableArray?) {
        if (commandId == COMMAND_SCROLL_TO_POSITION) {
            scrollToPosition(root, args)
        }
    }

    override fun receiveCommand(root: MCPage, commandId: String?, args: ReadableArray?) {
        if ("scrollToPosition" == commandId) {
            scrollToPosition(root, args)
        }
    }

    /**
     * The args are x in dip, y in dip, animate, and a flag that turns on the hover adjustment.
     * Null args give 0, 0, no animation and no adjustment. Offsets are rounded after the
     * dip-to-pixel conversion.
     */
    private fun scrollToPosition(root: MCPage, args: ReadableArray?) {
        val x = (PixelUtil.toPixelFromDIP(args?.getDouble(0) ?: 0.0)).roundToInt()
        val y = (PixelUtil.toPixelFromDIP(args?.getDouble(1) ?: 0.0)).roundToInt()
        val animate = args?.getBoolean(2) ?: false
        val behavior = args?.getBoolean(3) ?: false
        val dstY = if (behavior) adjustAutoInsetPosition(y, root) else y
        root.scrollToOffset(x, dstY, animate)
    }

    private fun adjustAutoInsetPosition(destY: Int, root: MCPage): Int {
        return adjustAutoInsetPosition(destY, destY, root, 0)
    }

    // Moves the target up by the height of the hovering views above it, repeating while that height keeps growing
    private fun adjustAutoInsetPosition(originalDestY: Int, currentDestY: Int, root: MCPage, lastCalculatedHoverHeight: Int = 0): Int {
        // Only hovering views that pass HoverStateFilter count, and they are measured above
        // currentDestY.
        val hoverHeight = root.hoverManager.calcHoveringHeightBefore(currentDestY.toFloat(), HoverStateFilter(originalDestY)).toInt()
        // For example, with originalDestY 1000 and 100 px hovering above it, the next pass
        // measures above 900, still gets 100, and returns 1000 - 100 - 1 = 899. With nothing
        // hovering, the first pass returns 999.
        if (hoverHeight == lastCalculatedHoverHeight) {
            return originalDestY - lastCalculatedHoverHeight - 1
        }
        return if (hoverHeight > lastCalculatedHoverHeight){
            adjustAutoInsetPosition(originalDestY, originalDestY - hoverHeight, root, hoverHeight)
        } else {
            originalDestY - hoverHeight - 1
        }
    }

    companion object {
        init {
            a.c(-144538739297734359);
        }

        const val REACT_CLASS = "MCNativePage"

        const val COMMAND_SCROLL_TO_POSITION = 1
    }
}
