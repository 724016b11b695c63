/*
 * Callback interface receiving a LayoutMode through onLayoutModeChanged.
 */
package unnamed

import com.dianping.shield.component.entity.LayoutMode

interface LayoutModeListener {
    fun onLayoutModeChanged(layoutMode: LayoutMode)
}
