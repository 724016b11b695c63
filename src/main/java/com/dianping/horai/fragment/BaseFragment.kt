/*
 * Base for fragments that need an animated swap of one fragment for another, or a loading dialog
 * kept in one field; dismissLoadingDialog only closes a dialog that showLoadingDialog created.
 */
package com.dianping.horai.fragment

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.support.v4.app.Fragment
import com.dianping.horai.R

open class BaseFragment : Fragment() {

    private var alertDialog: AlertDialog? = null

    fun replaceFragmentWithAnim(resId: Int, fragment: BaseFragment) {
        // Does nothing when fragmentManager is null.
        fragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.layout_in, R.anim.layout_out)
            ?.replace(resId, fragment)?.commit()
    }

    fun showLoadingDialog() {
        alertDialog = AlertDialog.Builder(activity).create()
        // A default ColorDrawable is transparent, so only the loading layout shows.
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable())
        alertDialog!!.setCancelable(true)
        alertDialog!!.show()
        // Set after show() so that it replaces the layout the AlertDialog installs.
        alertDialog!!.setContentView(R.layout.dialog_loading_view_layout)
        alertDialog!!.setCanceledOnTouchOutside(false)
    }

    fun dismissLoadingDialog() {
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
        }
    }
}
