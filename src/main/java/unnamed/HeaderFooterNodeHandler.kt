/*
 * Decorates a grid cell's display node with header and footer state, based on where the cell sits
 * in a section whose cellNode is a SectionLayoutConfig. handleNode is the entry point. When the
 * "headerFooterView" switch is on, it uses the position type to choose among updateHeader,
 * updateFooter and the reset methods. When the switch is off, it applies only the overlay and
 * gravity values inline. First-row items get the header margin and items from the start of the
 * last grid row get the footer margin, while nodes with any other config are left unchanged.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.node.PositionType

class HeaderFooterNodeHandler : DisplayNodeHandler() {

    /**
     * 关闭Header
     */
    private fun resetHeader(dNode: DisplayNode) {
        // Restores the four header drawable fields to neutral values; hasHeader and headerMargin
        // are left as they are.
        dNode.drawableHolder?.hostView = null
        dNode.drawableHolder?.overlayMode = 0
        dNode.drawableHolder?.backgroundDrawable = null
        dNode.drawableHolder?.visible = true
    }

    /**
     * Mirror of resetHeader for the footer fields: parentView null, gravity 0, no foreground
     * drawable, and clipToPadding true.
     */
    private fun resetFooter(dNode: DisplayNode) {
        dNode.drawableHolder?.parentView = null
        dNode.drawableHolder?.gravity = 0
        dNode.drawableHolder?.foregroundDrawable = null
        dNode.drawableHolder?.clipToPadding = true
    }

    /**
     * 开启Header，将cell的根据类型更新
     */
    private fun updateHeader(dNode: DisplayNode) {

        val config = dNode.section?.cellNode

        if (config != null && config is SectionLayoutConfig) {

            val sectionHeaderCell = dNode.section?.cellNode?.n
            val sectionHeaderCellOverlayOn = dNode.section?.cellNode?.o ?: -1
            // section cannot be null here because config was read from it, so the !! does not
            // throw.
            val index = dNode.section!!.index

            // Cleared first so the node keeps no earlier overlay; a HEADER-type cell then takes n
            // as host view, or o as overlay mode when n is null.
            dNode.drawableHolder?.overlayMode = 0
            if (dNode.section?.cellType == CellType.HEADER) {
                if (sectionHeaderCell != null) {
                    dNode.drawableHolder?.hostView = sectionHeaderCell
                } else {
                    dNode.drawableHolder?.overlayMode = sectionHeaderCellOverlayOn
                }
            }

            // Indices below columnCount form the first grid row; with 3 columns, indices 0 to 2
            // get hasHeader and marginRight as headerMargin.
            if (index >= 0 && index < config.columnCount) {
                // hasHeader is only ever raised here; no method in this class sets it back to
                // false.
                dNode.hasHeader = true
                dNode.headerMargin = config.marginRight
                if (sectionHeaderCell != null) {
                    if (!config.d) {
                        dNode.drawableHolder?.hostView = sectionHeaderCell
                        // Among first-row items only index 0 is marked visible.
                        dNode.drawableHolder?.visible = index == 0
                    }
                } else if (sectionHeaderCellOverlayOn > 0 && !config.d) {
                    dNode.drawableHolder?.overlayMode = sectionHeaderCellOverlayOn
                }
            } else {
                dNode.headerMargin = 0
            }
        }
    }

    private fun updateFooter(dNode: DisplayNode) {

        val config = dNode.section?.cellNode

        if (config != null && config is SectionLayoutConfig) {

            val sectionFooterCell = dNode.section?.cellNode?.q
            val sectionFooterCellOverlayOn = dNode.section?.cellNode?.r ?: -1
            val index = dNode.section!!.index

            // Starts from the size of h and subtracts one for each of d and e that is true; with
            // 10 entries and both flags set, rowCount is 8.
            var rowCount = config.h?.size ?: 0
            if (config.d) {
                --rowCount
            }
            if (config.e) {
                --rowCount
            }

            // Same pattern as the header: gravity is zeroed, then a FOOTER-type cell takes q as
            // parent view, or r as gravity when q is null.
            dNode.drawableHolder?.gravity = 0
            if (dNode.section?.cellType == CellType.FOOTER) {
                if (sectionFooterCell != null) {
                    dNode.drawableHolder?.parentView = sectionFooterCell
                } else {
                    dNode.drawableHolder?.gravity = sectionFooterCellOverlayOn
                }
            }

            // The index must fall inside the adjusted rowCount; otherwise, including when h is
            // null or empty, the footer margin is zeroed.
            if (rowCount > 0 && index >= 0 && rowCount > index) {
                // The items from the start of the last grid row count as the last row. With rowCount 8
                // and 3 columns this gives 6, so indices 6 and 7 get the footer margin.
                val lastColumnIndex = (rowCount - 1) / config.columnCount * config.columnCount

                if (index >= lastColumnIndex) {
                    dNode.hasFooter = true
                    dNode.footerMargin = config.marginBottom
                    if (sectionFooterCell != null) {
                        if (!config.e) {
                            dNode.drawableHolder?.parentView = sectionFooterCell
                            // clipToPadding is true only for the final item; with rowCount 8,
                            // index 7 gets true and index 6 gets false.
                            dNode.drawableHolder?.clipToPadding = index == rowCount - 1
                        }
                    } else if (sectionFooterCellOverlayOn > 0 && !config.e) {
                        dNode.drawableHolder?.gravity = sectionFooterCellOverlayOn
                    }
                } else {
                    dNode.footerMargin = 0
                }
            } else {
                dNode.footerMargin = 0
            }
        }
    }

    /**
     * Returns false on every path; the switch only chooses how fully the node is decorated.
     */
    override fun handleNode(dNode: DisplayNode): Boolean {

        val config = dNode.section?.cellNode

        if (config != null && config is SectionLayoutConfig) {
            if (FeatureSwitch2.getInstance().isEnabled("headerFooterView")) {
                val positionType = config.q()
                // The position type from q() picks which side is updated, and the other side is
                // reset so values from an earlier pass do not linger.
                when (positionType) {
                    PositionType.HEADER -> {
                        updateHeader(dNode)
                        resetFooter(dNode)
                    }
                    PositionType.FOOTER -> {
                        updateFooter(dNode)
                        resetHeader(dNode)
                    }
                    PositionType.HEADER_FOOTER -> {
                        updateHeader(dNode)
                        updateFooter(dNode)
                    }
                    else -> {
                        resetHeader(dNode)
                        resetFooter(dNode)
                    }
                }

                return false
            } else {
                // With the switch off, the same row rules apply, but only overlayMode and gravity
                // are set; hostView, parentView, visible and clipToPadding are not touched.
                val sectionHeaderCellOverlayOn = dNode.section?.cellNode?.o ?: -1
                val index = dNode.section!!.index
                dNode.drawableHolder?.overlayMode = 0
                if (dNode.section?.cellType == CellType.HEADER) {
                    dNode.drawableHolder?.overlayMode = sectionHeaderCellOverlayOn
                }
                if (index >= 0 && index < config.columnCount) {
                    dNode.hasHeader = true
                    dNode.headerMargin = config.marginRight
                    if (sectionHeaderCellOverlayOn > 0 && !config.d) {
                        dNode.drawableHolder?.overlayMode = sectionHeaderCellOverlayOn
                    }
                } else {
                    dNode.headerMargin = 0
                }

                var rowCount = config.h?.size ?: 0
                if (config.d) {
                    --rowCount
                }
                if (config.e) {
                    --rowCount
                }

                val sectionFooterCellOverlayOn = dNode.section?.cellNode?.r ?: -1
                dNode.drawableHolder?.gravity = 0
                if (dNode.section?.cellType == CellType.FOOTER) {
                    dNode.drawableHolder?.gravity = sectionFooterCellOverlayOn
                }

                if (rowCount > 0 && index >= 0 && rowCount > index) {
                    val lastColumnIndex = (rowCount - 1) / config.columnCount * config.columnCount
                    if (index >= lastColumnIndex) {
                        dNode.hasFooter = true
                        dNode.footerMargin = config.marginBottom

                        if (sectionFooterCellOverlayOn > 0 && !config.e) {
                            dNode.drawableHolder?.gravity = sectionFooterCellOverlayOn
                        }
                    } else {
                        dNode.footerMargin = 0
                    }
                } else {
                    dNode.footerMargin = 0
                }
                return false
            }
        }
        return false
    }
}
