/*
 * Models a module as plain data: it extends BaseModuleInfo and implements ScrollEvent, backing
 * each overridden scroll property with its own nullable field.
 */
package com.dianping.shield.dynamic.model.module

import com.dianping.shield.dynamic.model.extra.ScrollEvent
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class ModuleInfo : BaseModuleInfo(), ScrollEvent {


    /**
     * Nullable, so an unset value stays distinct from false.
     */
    var enableOnScreenNotice: Boolean? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("d9cf080f6e1f701da0d04daae179c5b8")
        }
    }

    /**
     * Scroll callbacks are stored as strings, and all start null.
     */
    override var onScroll: String? = null

    override var identifier: String? = null

    override var onMomentumScrollBegin: String? = null

    override var onMomentumScrollEnd: String? = null

    /**
     * No range check is applied here.
     */
    override var scrollEventThrottle: Int? = null

    override var onScrollBeginDrag: String? = null

    override var onScrollEndDrag: String? = null


}
