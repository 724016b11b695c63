/*
 * Serves as the base for the app's screens: on creation it registers the activity with
 * ActivityUtils and fixes the screen orientation from the device type, and on destruction it
 * unregisters it and aborts every request queued through addAutoAbortRequest. Subclasses call one
 * of the initActionBar, initOperateBar or initCenterActionBar variants once the activity has an
 * action bar, and each swaps in a custom layout. One progress dialog is created lazily, reused by
 * showProgressDialog, and hidden again in onStop and dismissProgressDialog. onResume reports
 * pageName to statistics only when a subclass returns a non-empty name.
 */
package com.dianping.horai.activity

import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants
import com.dianping.horai.utils.ActivityUtils
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestExecutor

abstract class BaseHoraiActivity : AppCompatActivity() {

    /**
     * Created on the first showProgressDialog call and kept for the activity's lifetime, so later
     * calls only change its message.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Requests registered by addAutoAbortRequest; the list only grows, and every entry is aborted
     * in onDestroy.
     */
    private val requestList = ArrayList<MApiRequest<Any>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.addActivity(this)
        // Any device type other than the three matched values falls through to portrait, so an
        // orientation is always requested.
        val deviceType = DeviceUtils.deviceType()
        if (deviceType == AppConstants.CallNumType.landscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (deviceType == AppConstants.CallNumType.reverseLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        } else if (deviceType == AppConstants.CallNumType.reversePortrait()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** The page name for statistics; a page that gives none (empty) is not reported. */
    open fun pageName(): String = ""

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    /**
     * 页面Title
     */
    fun initActionBar(title: String, hideBackBtn: Boolean) {
        // Assigning 16 replaces all display flags with the custom-view flag alone, so the default
        // title and home elements are no longer shown.
        supportActionBar?.displayOptions = 16 // DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.actionbar_common_layout)// 加载自定义ActionBar
        supportActionBar?.customView?.findViewById<TextView>(R.id.titleTextView)?.text = title
        supportActionBar?.elevation = 0F //去掉Toolbar下的阴影
        (supportActionBar?.customView?.parent as? View)?.setPadding(0, 0, 0, 0)
        // When the flag is true, the view with id backBtn closes the screen; the non-null call
        // needs that id in the activity's view tree.
        if(hideBackBtn){
            val backBtn = findViewById<View>(R.id.backBtn)
            backBtn.setOnClickListener { finish() }
        }
    }

    /**
     * 页面Title
     */
    fun initActionBar(title: String) {
        initActionBar(title, true)
    }

    /**
     * 操作按钮，取消、保存
     */
    fun initOperateBar(title: String) {
        initOperateBar(title, null, null)
    }

    fun setTitle(title: String) {
        supportActionBar?.customView?.findViewById<TextView>(R.id.titleTextView)?.text = title
    }

    fun initOperateBar(title: String, onSave: ((view: View) -> Unit)?) {
        initOperateBar(title, onSave, null)
    }

    /**
     * 操作按钮，取消、保存
     */
    fun initOperateBar(title: String, onSave: ((view: View) -> Unit)?, onCancel: ((view: View) -> Unit)?) {
        supportActionBar?.displayOptions = 16 // DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.actionbar_operate_layout)// 加载自定义ActionBar
        supportActionBar?.customView?.findViewById<TextView>(R.id.titleTextView)?.text = title
        supportActionBar?.elevation = 0F //去掉Toolbar下的阴影
        (supportActionBar?.customView?.parent as? View)?.setPadding(0, 0, 0, 0)
        // A null onCancel makes the cancel button act like the system back key, while a null
        // onSave leaves the save button doing nothing.
        supportActionBar?.customView?.findViewById<TextView>(R.id.cancelBtn)?.setOnClickListener { view -> if (onCancel == null) onBackPressed() else onCancel(view) }
        supportActionBar?.customView?.findViewById<TextView>(R.id.saveBtn)?.setOnClickListener { view -> onSave?.invoke(view) }
    }

    fun initCenterActionBar(title: String) {
        supportActionBar?.displayOptions = 16 // DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.actionbar_center_layout)// 加载自定义ActionBar
        supportActionBar?.customView?.findViewById<TextView>(R.id.titleTextView)?.text = title
        supportActionBar?.elevation = 0F //去掉Toolbar下的阴影
        (supportActionBar?.customView?.parent as? View)?.setPadding(0, 0, 0, 0)
    }

    /**
     * Works like the title variant, but the caller passes the layout resource id and must fill
     * that layout's views itself, since no title is set here.
     */
    fun initActionBar(type: Int, hideBackBtn: Boolean) {
        supportActionBar?.displayOptions = 16 // DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(type)
        supportActionBar?.elevation = 0F //去掉Toolbar下的阴影
        (supportActionBar?.customView?.parent as? View)?.setPadding(0, 0, 0, 0)

        if(hideBackBtn){
            val backBtn = findViewById<View>(R.id.backBtn)
            backBtn.setOnClickListener { finish() }
        }
    }

    fun initActionBar(type: Int) {
        initActionBar(type, false)
    }

    fun showProgressDialog(text: String?) {
        // Hides a dialog that is already showing before it is reused with the new message.
        dismissProgressDialog()
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog?.setCanceledOnTouchOutside(false)
        }
        // A null text shows the default loading message.
        progressDialog?.setMessage(text ?: "载入中...")
        // If show throws, the exception is printed and the screen carries on without a dialog.
        try {
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides a visible dialog when the screen stops; the dialog object is kept for the next
        // show.
        if (progressDialog?.isShowing == true) {
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    fun dismissProgressDialog() {
        // Does nothing while the activity is finishing, and any error from dismiss is ignored.
        if (progressDialog != null && !isFinishing) {
            try {
                progressDialog!!.dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.removeActivity(this)
        // Each request is aborted in its own try block, so one failure does not stop the rest from
        // being aborted.
        val mapiService = RequestExecutor.mapiService()
        for (request in requestList) {
            try {
                mapiService.abort(request, null, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onResume() {
        // Skipped for the default empty name; pageName is called twice here, so an override should
        // return the same value each time.
        if (!TextUtils.isEmpty(pageName())) {
            com.meituan.android.common.statistics.Statistics.resetPageName(com.meituan.android.common.statistics.utils.a.a(this), pageName())
        }
        super.onResume()
    }

    fun addAutoAbortRequest(request: Any?) {
        // Anything that is not an MApiRequest, null included, is ignored; the cast only changes
        // the generic type so the request fits the list.
        if (request != null && request is MApiRequest<*>) {
            try {
                requestList.add(request as MApiRequest<Any>)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
