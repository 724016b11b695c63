/*
 * Shows the broadcast list screen: the activity inflates its layout, hides the action bar and
 * names the page broadcast_list.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BroadcastListActivity : BaseHoraiActivity() {
    override fun pageName(): String = "broadcast_list"

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports a patch for this method, the call is handed to it and the normal
        // body below is skipped.
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "528d67d89ebf454b8de75bf66f1e1323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "528d67d89ebf454b8de75bf66f1e1323")
        } else {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_brcadcast_list)
            hideActionBar()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
