/*
 * Supplies five bottom tabs with a subclass-defined tab in the middle slot, and makes a tap on
 * that tab open a URL instead of switching content. showContent routes by tag. The subclass tag
 * goes to openAssistant, which loads the auth config, logs a click event and opens the URL from
 * getAssistantUrl. Other non-null tags go to the parent. Each method hands the call to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports support.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.home.api.TuanTuanAuthResponse
import com.sankuai.merchant.home.data.BottomTab

abstract class HomeBottomTabProvider : HomeTabHost {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Chosen once, when the companion is initialised, so a later change in
         * AppEnvironment.isInternalEnabled() does not switch hosts.
         */
        @JvmField
        val baseUrl = if (AppEnvironment.isInternalEnabled()) {
            "https://ecom.test.merchant.example"
        } else {
            "https://ecom.merchant.example"
        }
        /**
         * Built from baseUrl at that same moment; its single %s is filled with UiUtils2.getPoiId()
         * in getAssistantUrl.
         */
        @JvmField
        val assistantUrlFormat = "$baseUrl/intelligent/assistant?notitlebar=1&merchant_notitlebar=1&adjust_keyboard_resize=1&query_source=tab_icon&poiIdStr=%s"
    }

    /**
     * showContent compares tags against this to decide whether to open the URL instead of calling
     * super.
     */
    abstract fun getTabTag(): String

    abstract fun getTabType(): String

    abstract fun getTabText(): String

    abstract fun getTabIconRes(): Int

    /**
     * The super constructor has already run before the PatchProxy check, so a dispatched call
     * still leaves HomeTabHost initialised with context.
     */
    constructor(context: Context) : super(context) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 3450833)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 3450833)
            return
        }
    }

    /**
     * A blank jumpUrl falls back to the format. For example, a jumpUrl of two spaces is discarded
     * and the formatted URL with UiUtils2.getPoiId() is used.
     */
    private fun getAssistantUrl(authConfig: TuanTuanAuthResponse): String {
        if (PatchProxy.isSupport(arrayOf(authConfig), this, changeQuickRedirect, 11020916)) {
            return PatchProxy.accessDispatch(arrayOf(authConfig), this, changeQuickRedirect, 11020916) as String
        }
        return authConfig.jumpUrl.takeUnless { it.isBlank() } ?: String.format(assistantUrlFormat, UiUtils2.getPoiId())
    }

    /**
     * The click event is written before navigation, using the version and bucket from the same
     * loaded config that supplies the URL.
     */
    private fun openAssistant() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 14407947)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 14407947)
            return
        }
        val authConfig = AuthConfigStore.loadAuthConfig(context)
        MerchantStatistics.writeClickTagWithParams("b_merchant_94w6zf8m_mc", WidgetEventParams.buildWidgetEventParams(getTabType(), authConfig.version, authConfig.bucket), "c_merchant_qzf8z2fk")
        UriRouter.openUriDefault(context, Uri.parse(getAssistantUrl(authConfig)))
    }

    /**
     * Appends to the inherited tabs list in a fixed order: workbench, message, subclass tab,
     * operating data, mine. The subclass tab passes -1 where the others pass a raw resource.
     */
    override fun getTabs(): ArrayList<BottomTab> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 13446365)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 13446365) as ArrayList<BottomTab>
        }
        tabs.add(BottomTab("tag_home", context.getString(R.string.home_tab_text_workbench), com.meituan.android.paladin.a.d(R.drawable.home_tab_workbench), R.raw.tab_home_normal))
        tabs.add(BottomTab("tag_message", context.getString(R.string.home_tab_text_message), com.meituan.android.paladin.a.d(R.drawable.home_tab_message_center), R.raw.tab_message))
        tabs.add(BottomTab(getTabTag(), getTabText(), getTabIconRes(), -1))
        tabs.add(BottomTab("tag_operate", context.getString(R.string.home_tab_text_operating_data_2), com.meituan.android.paladin.a.d(R.drawable.home_tab_operating_data), R.raw.tab_operate))
        tabs.add(BottomTab("tag_mine", context.getString(R.string.home_tab_text_mine), com.meituan.android.paladin.a.d(R.drawable.home_tab_mine), R.raw.tab_mine))
        return tabs
    }

    override fun showContent(tabId: ViewGroup?, tag: Any?, animate: Boolean, focus: Boolean, args: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(tabId, tag, animate, focus, args), this, changeQuickRedirect, 7705855)) {
            PatchProxy.accessDispatch(arrayOf(tabId, tag, animate, focus, args), this, changeQuickRedirect, 7705855)
            return
        }
        // A null tag does nothing: no URL is opened and the parent is not asked to show content.
        if (tag == null) {
            return
        } else if (tag == getTabTag()) {
            // The assistant tab opens its page instead of switching the shown content
            openAssistant()
        } else {
            super.showContent(tabId, tag, animate, focus, args)
        }

    }
}
