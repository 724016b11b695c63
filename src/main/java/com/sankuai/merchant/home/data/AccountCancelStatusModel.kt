/*
 * Holds an account's cancellation status in a serializable bean kept by @Keep; every field starts
 * at zero or null until a caller sets it.
 */
package com.sankuai.merchant.home.data

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import java.io.Serializable

@Keep
class AccountCancelStatusModel : Serializable {
    var accountStatus: Int = 0

    var accountType: String? = null

    /**
     * 注销原因
     */
    var cancelReason: String? = null

    var effectiveTime: String? = null

    /**
     * 操作时间
     */
    var operateTime: String? = null

    companion object {
        init {
            a.c(8429299410834524568L)
        }
    }
}
