/*
 * Runs the queue screen for the HD layout by giving BaseQueueActivity its page and action-bar
 * layouts and filling in its hooks for the action bar, the popup menu, the network indicator and
 * the red-point badge. Almost every method first asks PatchProxy whether a patch is registered for
 * it, and runs its own body only when none is. The back button reads isInHistoryFragment to decide
 * between leaving the screen and calling transactQueue, which puts the queue fragment back in the
 * container and resets the title, the menu button and the flag.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.manager.redpoint.RedPointManager
import com.dianping.horai.mapimodel.OQWPosVersion
import com.dianping.horai.mapimodel.OQWQueueVersionMsg
import com.dianping.horai.mapimodel.OQWShopConfigDetail
import com.dianping.horai.model.MessageInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.NetworkUtils
import com.dianping.horai.utils.buildQueueMenu
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.QueuePopupMenuNew
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * HD 排队页面 Activity
 */
class HoraiQueueHDActivity : BaseQueueActivity() {
    /**
     * Assigned only in initHoraiMenuPopup, and the menu button's click listener reads it, so any
     * access before that method runs throws UninitializedPropertyAccessException.
     */
    private lateinit var popupMenu: QueuePopupMenuNew
    /**
     * When true, the back button returns to the queue fragment instead of finishing; transactQueue
     * clears it once the swap succeeds.
     */
    private var isInHistoryFragment: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports a patch for this method, the arguments are dispatched to the
        // patch and the normal body below is skipped; the same guard opens the other overridden
        // methods.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "c7354b53935b37c772cea1e6623fc41e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "c7354b53935b37c772cea1e6623fc41e")
        } else {
            // super.onCreate must run first, because the backBtn lookup dereferences its result
            // and only works once that view exists in the activity's hierarchy.
            super.onCreate(savedInstanceState)
            findViewById<ImageView>(R.id.backBtn).setOnClickListener {
                if (isInHistoryFragment) {
                    transactQueue()
                } else {
                    finish()
                }
            }
        }
    }

    override fun refreshRedPoint() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "e40454110b9ca6958e51085546e7158b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "e40454110b9ca6958e51085546e7158b")
        } else if (isFinishing) {
        } else {
            // A null red point counts as false through the safe call, so the badge is visible only
            // when at least one of the two red points reports true, for example a new message with
            // no popup red point.
            if (RedPointManager.getRedPoint(RedPointManager.POPUP_WINDOW_RP)?.showRedPoint() == true
                    || RedPointManager.getRedPoint(RedPointManager.MESSAGE_NEW)?.showRedPoint() == true) {
                findViewById<ImageView>(R.id.redPoint)?.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the badge's space in the layout, so the action bar does not
                // shift when the badge toggles.
                findViewById<ImageView>(R.id.redPoint)?.visibility = View.INVISIBLE
            }
        }
    }

    override fun refreshWifi() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "af3ce4c7097d3e07d56e645ca089808f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "af3ce4c7097d3e07d56e645ca089808f")
            return
        }
        // The base implementation runs before the finishing check, so it still executes while the
        // activity is closing; only this class's view update is skipped.
        super.refreshWifi()
        if (isFinishing) {
            return
        }
        if (NetworkUtils.isNetworkConnected()) {
            // The icon is GONE when connected and VISIBLE when offline, so tapping it to open the
            // offline dialog is only possible while the network is down.
            findViewById<ImageView>(R.id.wifiStatus)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.wifiStatus)?.visibility = View.VISIBLE
        }
    }

    override fun initHoraiMenuPopup() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "aeb09bd5ed6341e8398c33adb1d03e03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "aeb09bd5ed6341e8398c33adb1d03e03")
        } else {
            popupMenu = buildQueueMenu(this, pageName())//新建弹层
            popupMenu.setBgResource(R.drawable.horai_popup_menu_bg_p)//设置弹层背景
            findViewById<ImageView>(R.id.menuView).setOnClickListener {
                //点击之后显示弹层
                popupMenu.showAsDropDown(findViewById<RelativeLayout>(R.id.queueLayout), DeviceUtils.dpToPx(this@HoraiQueueHDActivity, 3.0f), 0)
            }
        }
    }

    override fun initQueueActionBar() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "27a949f4ed9df46196c9402ee1e625ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "27a949f4ed9df46196c9402ee1e625ed")
        } else {
            // The action bar is inflated first, because the wifiStatus and searchBox lookups below
            // need its views to exist.
            initActionBar(actionbarLayoutId())
            findViewById<ImageView>(R.id.wifiStatus).setOnClickListener {
                val dialog = ConfirmDialog(this)
                dialog.setTitle("网络连接已断开")
                val config = ShopConfigManager.getInstance()
                // When the shop config's open field is 1, the message lists a third unavailable
                // feature; any other value lists only two.
                if (config.getShopConfig().open == 1) {
                    dialog.setMessage("当前无网络连接，请检查网络设置\n您当前可继续使用排队基础功能，但以下功能暂时无法使用：\n1、扫码查看进度\n2、示例平台在线取号\n3、扫码取号")
                } else {
                    dialog.setMessage("当前无网络连接，请检查网络设置。\n您当前可继续使用排队基础功能，但以下功能暂时无法使用：\n1、扫码查看进度\n2、示例平台在线取号\n")
                }
                dialog.setPositiveButton("知道了") { dialog.dismiss() }
                // An exception thrown while showing the dialog is caught and printed, so a tap at
                // a bad moment does not crash the screen.
                try {
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            //搜索框
            findViewById<TextView>(R.id.searchBox).setOnClickListener {
                DeviceUtils.openSearch(this@HoraiQueueHDActivity, "searchbox")
            }
        }
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "b1844258494cec5f3fe502238dff7e13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "b1844258494cec5f3fe502238dff7e13")
        } else {
            super.onResume()
            // Runs after super.onResume, so the badge reflects red-point changes made while the
            // screen was in the background.
            refreshRedPoint()
        }
    }

    private fun transactQueue() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1322158f456cade0610861f322477537", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "1322158f456cade0610861f322477537")
        } else {
            val fragment = queueFragment
            // With no queue fragment, nothing changes: the title, the menu visibility and
            // isInHistoryFragment all stay as they were, so the back button keeps calling this
            // method.
            if (fragment != null) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragmentContainer, fragment)
                // commit() is asynchronous; the title and menu updates below happen at once,
                // before the fragment swap is executed.
                fragmentTransaction.commit()
                findViewById<TextView>(R.id.titleTextView).text = "排队"
                findViewById<FrameLayout>(R.id.menuButtonContainer).visibility = View.VISIBLE
                isInHistoryFragment = false
            }

        }
    }

    /**
     * Supplies the base class with the page layout, which must contain the backBtn, redPoint,
     * queueLayout, fragmentContainer and menuButtonContainer views used here.
     */
    override fun layoutId(): Int {
        return R.layout.activity_queue_layout
    }

    /**
     * Passed to initActionBar, and must contain the wifiStatus, searchBox, menuView and
     * titleTextView views this class looks up.
     */
    override fun actionbarLayoutId(): Int {
        return R.layout.actionbar_queue_layout
    }

    //处理APP 更新消息
    override fun onAppUpdateHandler(queueversion: OQWQueueVersionMsg, posversion: OQWPosVersion) {
        if (PatchProxy.isSupport(arrayOf<Any>(queueversion, posversion), this, changeQuickRedirect, false, "b70f3f1008d652b92665c5e467f31c24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(queueversion, posversion), this, changeQuickRedirect, false, "b70f3f1008d652b92665c5e467f31c24")
        }
    }

    override fun onConfigRefresh(config: OQWShopConfigDetail?) {
    }


    companion object {
        /**
         * Exposed as a static Java field, and PatchProxy reads it in every guarded method; while
         * it is null, the normal bodies run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun showMessagePop(messageInfo: MessageInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(messageInfo), this, changeQuickRedirect, false, "e734f2fcea50c8c0569bb78da99d8e0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(messageInfo), this, changeQuickRedirect, false, "e734f2fcea50c8c0569bb78da99d8e0a")
        }
    }
}
