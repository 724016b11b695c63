/*
 * Supplies the fixed values for an AI assistant bottom tab: type "experiment", an icon resource,
 * tag "tag_ai_assistant", and text read from string resources. Each override first asks PatchProxy
 * whether a patch stored in changeQuickRedirect handles that method's id. If one does, the patch's
 * result is cast and returned. Otherwise the built-in value is used.
 */
package unnamed

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R

class HomeAiAssistantTab(context: Context):HomeBottomTabProvider(context) {
    init {
        val patch = changeQuickRedirect
        // A patch can only add work here. The HomeBottomTabProvider constructor has already run by this point,
        // and this body skips nothing.
        if (patch != null && PatchProxy.isSupport(arrayOf<Any?>(context), this, patch, 7570410)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 7570410)
        }
    }

    override fun getTabType(): String {
        val patch = changeQuickRedirect
        // The patch check runs on every call, so a patch assigned later takes effect on the next
        // call. A patch must return a String here, or the cast throws ClassCastException.
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, 9613600)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 9613600) as String
        } else "experiment"
    }

    override fun getTabIconRes(): Int {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, 6757843)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 6757843) as Int
        } else R.mipmap.home_tab_ai_assistant

    }

    override fun getTabTag(): String {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, 4862562)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 4862562) as String
        } else "tag_ai_assistant"
    }

    /**
     * The text is read from context on each call, so it follows that context's current resources.
     */
    override fun getTabText(): String {
        val patch = changeQuickRedirect
        return if (patch != null && PatchProxy.isSupport(arrayOfNulls(0), this, patch, 13022970)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 13022970) as String
        } else context.getString(R.string.home_tab_text_ai_assistant)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Runs once, when the class is first loaded, before any instance is built.
            com.meituan.android.paladin.a.c(-989168050623312881L)
        }
    }
}
