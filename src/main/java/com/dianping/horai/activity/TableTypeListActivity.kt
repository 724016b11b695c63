/*
 * Shows the table-type list as a portrait activity. Its title comes from a string resource rather
 * than a literal, and the layout and page name are supplied through overrides. As elsewhere, a
 * PatchProxy guard ahead of each body can divert the call to accessDispatch.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TableTypeListActivity:BasePortraitActivity(){
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "7fbe14137acf9bd3720727edd3c686f4", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "7fbe14137acf9bd3720727edd3c686f4", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    /**
     * The title is read through resources after super.onCreate, so it follows the app's string
     * resources. A dispatched call returns first and skips both steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "7d2fe71465855e013e6683e02b868e1b", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "7d2fe71465855e013e6683e02b868e1b", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        title().text = resources.getString(R.string.table_type_list_title)
    }

    override fun layoutId(): Int {
        return R.layout.activity_table_type_list
    }

    override fun pageName(): String {
        return "horai_table_list"
    }

    /**
     * Static field passed by every PatchProxy guard in this class; each activity has its own copy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
