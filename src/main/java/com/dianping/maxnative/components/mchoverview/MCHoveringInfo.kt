/*
 * Pairs a hovering item's container frame with its hover parameters.
 */
package com.dianping.maxnative.components.mchoverview

import android.widget.FrameLayout

class MCHoveringInfo(val itemContainer: FrameLayout, val hoverParams: HoveringHolder.MCHoverParams)
