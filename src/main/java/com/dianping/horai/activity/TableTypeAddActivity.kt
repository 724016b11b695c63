/*
 * Opens a screen that holds a TableTypeAddFragment. The fragment gets the type query parameter
 * from the launching intent's data URI, or "1" when there is no URI or no such parameter.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.dianping.horai.fragment.TableTypeAddFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TableTypeAddActivity : BaseHoraiActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // As in the other activities, a patch found by PatchProxy runs in place of the body.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "fb68dc036c0f09dc0a544b9995aecbb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "fb68dc036c0f09dc0a544b9995aecbb3")
        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_table_type_add)
            hideActionBar()
            var type = "1"
            intent.data?.getQueryParameter("type")?.let { uriType ->
                type = uriType
            }
            val fragment = TableTypeAddFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.tableTypeAddFrame, fragment)
            // commitAllowingStateLoss adds the fragment even after the activity state was saved,
            // but that change is then not kept if the state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "b402dec884e7f8beb08c6e0f43a15fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "b402dec884e7f8beb08c6e0f43a15fcb")
        } else {
            // Without a patch, this only delegates to the base class.
            super.onDestroy()
        }
    }

    override fun pageName(): String {
        return "horai_table_edit"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
