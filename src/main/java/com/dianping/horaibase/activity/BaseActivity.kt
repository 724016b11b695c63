/*
 * Base for the app's activities: each instance registers in ActivityUtils on create and
 * unregisters on destroy, holds at most one progress dialog, and on resume makes its statistics
 * calls only when pageName is non-empty.
 */
package com.dianping.horaibase.activity

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.dianping.horaibase.utils.ActivityUtils
import com.meituan.android.common.statistics.utils.a

open class BaseActivity : AppCompatActivity() {

    open fun pageName() = ""

    private var managerdDialog:Dialog?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.addActivity(this)
    }

    /**
     * Dismisses any current dialog first, so repeated calls keep just one; a null msg falls back
     * to the default loading text.
     */
    fun showProgressDialog(msg: String?) {
        dismissDialog()
        val progressDialog = ProgressDialog(this)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setMessage(msg ?: "载入中...")
        managerdDialog = progressDialog
        progressDialog.show()
    }

    fun dismissDialog() {
        managerdDialog?.dismiss()
        managerdDialog = null
    }

    /**
     * The dialog is dismissed before super so it does not outlive the activity's window.
     */
    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
        ActivityUtils.removeActivity(this)
    }

    override fun onResume() {
        if(!TextUtils.isEmpty(pageName())) {
            com.meituan.android.common.statistics.a.b(a.a(this), "eco")
            com.meituan.android.common.statistics.a.c(a.a(this), pageName())
        }
        super.onResume()
    }
}
