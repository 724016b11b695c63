/*
 * Non-cancellable dialog with title and content TextViews and two buttons. One button closes the
 * dialog and opens settings through SettingsNavigator; the other only closes it. onCreateDialog
 * inflates the layout, passes the root to initView to bind the views and click handlers, and then
 * sizes the window to 90% of the width from getScreenWidth. Each method defers to
 * changeQuickRedirect through PatchProxy when it applies.
 */
package com.sankuai.meituan.ditto.base.platform.location.track

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.dialog.fragment.DttBaseDialogFragment
import com.sankuai.meituan.merchant.R
import unnamed.SettingsNavigator

class DttTrackDialog : DttBaseDialogFragment() {
    @JvmField
    var mTvTitle: TextView? = null
    @JvmField
    var mTvContent: TextView? = null
    @JvmField
    var mBtnSetting: TextView? = null
    @JvmField
    var mBtnCancel: TextView? = null

    private fun initView(view: View?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, DttTrackDialog.changeQuickRedirect, 7395528)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, DttTrackDialog.changeQuickRedirect, 7395528)
            return
        }
        // Requires a non-null view whose layout holds all four ids; a missing one fails the
        // non-null cast and throws.
        mTvTitle = view!!.findViewById<View>(R.id.tv_title) as TextView
        mTvContent = view.findViewById<View>(R.id.tv_content) as TextView
        mBtnSetting = view.findViewById<View>(R.id.btn_set) as TextView
        mBtnCancel = view.findViewById<View>(R.id.btn_cancel) as TextView
        mBtnSetting?.setOnClickListener { _ ->
            dismissAllowingStateLoss()
            val activity: FragmentActivity? = activity
            if (activity != null) {
                SettingsNavigator.openSettings(activity)
            }
        }

        mBtnCancel?.setOnClickListener { _ -> dismissAllowingStateLoss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, DttTrackDialog.changeQuickRedirect, 8704018)) {
            return PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, DttTrackDialog.changeQuickRedirect, 8704018) as Dialog
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With isCancelable also false, back presses and outside taps leave the dialog open, so
        // only the buttons close it.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        val mActivity: FragmentActivity = getActivity()!!

        val view = mActivity.getLayoutInflater().inflate(com.meituan.android.paladin.a.d(R.layout.dialog_track_guide), null)
        dialog.setContentView(view)
        initView(view)
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            // E.g. a 1080-pixel screen gives 972 pixels; the height follows the content.
            params.width = (getScreenWidth(mActivity).toFloat() * 0.9f).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
        return dialog
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6298473737428719177L)
        }
    }
}
