package unnamed

import com.dianping.maxnative.common.basic.MCBasicStyleShadowNode
import com.facebook.react.uimanager.ReactShadowNode
import com.dianping.maxnative.common.DisplayLayoutShadowNode

/**
 * Finds the cards of a group: its basic-style children in order. A plain wrapper node is looked
 * through to the cards inside it; a card's own content is not searched, nor are gap and separator
 * nodes.
 */
object CardNodeCollector {

    @JvmStatic
    fun collect(group: ReactShadowNode<*>): List<MCBasicStyleShadowNode> {
        val cards = ArrayList<MCBasicStyleShadowNode>()
        collectInto(group, cards)
        return cards
    }

    private fun collectInto(node: ReactShadowNode<*>, cards: MutableList<MCBasicStyleShadowNode>) {
        for (i in 0 until node.childCount) {
            val child = node.getChildAt(i) ?: continue
            if (child is MCBasicStyleShadowNode) {
                cards.add(child)
            } else if (child !is DisplayLayoutShadowNode && child.childCount > 0) {
                collectInto(child, cards)
            }
        }
    }
}
