/*
 * Lays out the group's children and decides whether the group shows at all. Before each layout,
 * onBeforeLayout sets the Yoga display from the child count and records the result in hidden. It
 * then marks the cards found by CardNodeCollector with a single, top, middle or bottom position
 * and with separator flags. onCollectExtraUpdates enqueues hidden for the view manager, which
 * applies it to the native view. updateGapViews toggles a leading MCGapViewShadowNode by the same
 * child-count rule.
 */
package com.dianping.maxnative.components.mcgroup

import com.dianping.maxnative.common.basic.MCBasicStyleViewPosition
import com.dianping.maxnative.components.mcgapview.MCGapViewShadowNode
import com.dianping.maxnative.components.mcgroup.event.MCGroupEventType
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer
import com.facebook.react.uimanager.UIViewOperationQueue
import com.facebook.yoga.YogaDisplay
import com.meituan.android.paladin.a
import unnamed.CardNodeCollector

class MCGroupShadowNode : LayoutShadowNode() {

    companion object {
        init {
            a.c(-4974371077546193547)
        }
    }


    // Hidden state handed to the view in onCollectExtraUpdates
    var hidden: Boolean? = null

    /**
     * Shows the group only when it has more than two children
     */
    private fun updateVisibility() {
        // Example: three children give FLEX and hidden false, while two, one or zero children give
        // NONE and hidden true.
        if (childCount > 2) {
            setDisplay(YogaDisplay.FLEX)
            hidden = false
        } else {
            setDisplay(YogaDisplay.NONE)
            hidden = true
        }
    }

    /**
     * 更新所有子 item 的 position 标记
     */
    private fun updateChildPositionStates() {
        if (childCount <= 0) {
            return
        }
        // Cards are positioned by their index in the collected list, not by child index; with
        // three cards the first gets TOP, the second MIDDLE and the third BOTTOM.
        val cards = CardNodeCollector.collect(this)
        when (cards.size) {
            0 -> {
                return
            }

            // A lone auto-line card passes false, false, false when it is also an auto card, and
            // true, false, true otherwise.
            1 -> {
                val card = cards[0]
                val isCard = card.isAutoCard
                if (card.isAutoLine) {
                    card.handleSeparatorLineShadowNodes(!isCard, false, !isCard)
                }
                if (card.isAutoCard) {
                    card.updatePositionState(MCBasicStyleViewPosition.SINGLE)
                }
            }

            else -> {
                // With two or more cards, firstOrNull and lastOrNull always return a card. For
                // exactly two cards, the middle loop below runs zero times.
                val topCard = cards.firstOrNull()
                if (topCard?.isAutoLine == true) {
                    topCard.handleSeparatorLineShadowNodes(
                        !topCard.isAutoCard,
                        true,
                        false
                    )
                }
                val bottomCard = cards.lastOrNull()
                if (bottomCard?.isAutoLine == true) {
                    bottomCard.handleSeparatorLineShadowNodes(
                        false,
                        false,
                        !bottomCard.isAutoCard
                    )
                }
                if (topCard?.isAutoCard == true) {
                    topCard.updatePositionState(MCBasicStyleViewPosition.TOP)
                }
                if (bottomCard?.isAutoCard == true) {
                    bottomCard.updatePositionState(MCBasicStyleViewPosition.BOTTOM)
                }
                // Covers only the cards strictly between top and bottom; for four cards that is
                // indices 1 and 2, and each gets separator flags false, true, false.
                for (i in 1 until cards.size - 1) {
                    val card = cards[i]
                    if (card.isAutoLine) {
                        card.handleSeparatorLineShadowNodes(
                            false,
                            true,
                            false
                        )
                    }
                    if (card.isAutoCard) {
                        card.updatePositionState(MCBasicStyleViewPosition.MIDDLE)
                    }
                }
            }
        }
    }

    /**
     * 子节点多于两个时隐藏第一个 gap view,否则显示
     */
    fun updateGapViews() {
        if (childCount <= 0) {
            return
        }
        // Only the first child is checked, so a gap view anywhere else among the children is left
        // as it is.
        val gapView = getChildAt(0)
        if (gapView is MCGapViewShadowNode) {
            if (childCount > 2) {
                gapView.hideSelf()
            } else {
                gapView.displaySelf()
            }
        }
    }

    override fun onBeforeLayout(nativeViewHierarchyOptimizer: NativeViewHierarchyOptimizer?) {
        super.onBeforeLayout(nativeViewHierarchyOptimizer)
        // Setting display here, ahead of the layout pass, means a hidden group takes no space in
        // the computed layout.
        updateVisibility()
        updateChildPositionStates()
    }

    /**
     * While hidden is still null, no extra data is enqueued. Once it is set, the current value is
     * sent on every collection pass, even when it has not changed.
     */
    override fun onCollectExtraUpdates(uiViewOperationQueue: UIViewOperationQueue?) {
        super.onCollectExtraUpdates(uiViewOperationQueue)
        // Pass the hidden state on to the view
        hidden?.let { hidden ->
            uiViewOperationQueue?.enqueueUpdateExtraData(
                reactTag,
                MCGroupEventType.VisibilityEvent(hidden = hidden)
            )
        }
    }
}
