/*
 * Plain mutable holder for a result: a success flag, a title, a message and a list of
 * DigitalDishModel entries, all starting as false or null.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model

import android.support.annotation.Keep

import com.meituan.android.paladin.PaladinLoader
import com.meituan.robust.ChangeQuickRedirect

@Keep
class DigitalDishOcrDishModel {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            PaladinLoader.register("005b229db875809802f63c45e428cda0")
        }
    }

    var success: Boolean = false

    var title: String? = null

    var msg: String? = null

    /**
     * Stays null until set, which is distinct from an empty list.
     */
    var merchantDishVOs: MutableList<DigitalDishModel>? = null

}
