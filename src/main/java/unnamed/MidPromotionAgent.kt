/*
 * Registers MidPromotionAgent in AgentRegistry, paired with a new MidPromotionAgentCell, when the
 * companion object is first initialized.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect

class MidPromotionAgent : RowItem() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8700187734463781945L)
            AgentRegistry.instance.register(MidPromotionAgent::class.java, MidPromotionAgentCell())
        }
    }
}
