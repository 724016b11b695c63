/*
 * Holds parameters for Gson serialization, with JSON keys pinned by SerializedName and Keep so
 * shrinking cannot rename or drop them. Defaults are set twice: first by the property
 * initializers, then by the init block. Because the init block is declared last, it runs after
 * them, and its string assignments pass through the custom setters.
 */
package com.sankuai.merchant.business.setting.data

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
class ReportNotifyParams {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(2033694074746210292L)
        }
    }

    @SerializedName("actionType")
    @Keep
    var actionType: Int = 0

    @SerializedName("botId")
    @Keep
    var botId: Int = 1

    @SerializedName("mtShopId")
    @Keep
    var mtShopId: String = ""
        set(value) {
            // Each string setter first offers the value to PatchProxy with its own method id. When
            // a redirect handles it, field keeps its previous value.
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4094866)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4094866)
                return
            }
            field = value
        }

    @SerializedName("notifyType")
    @Keep
    var notifyType: Int = 1

    @SerializedName("notifySubType")
    @Keep
    var notifySubType: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 9741813)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 9741813)
                return
            }
            field = value
        }

    @SerializedName("mtAccountId")
    @Keep
    var mtAccountId: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 4355055)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 4355055)
                return
            }
            field = value
        }

    /**
     * actionType is not reassigned here, so it keeps its initializer value 0. If the redirect
     * handles construction, this whole block is skipped and only the initializer values stand.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 2333485)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 2333485)
        } else {
            botId = 1
            mtShopId = ""
            notifyType = 1
            notifySubType = ""
            mtAccountId = ""
        }
    }

}
