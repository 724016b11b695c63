/*
 * Runs the queue screen's action bar. It wires the back, menu, wifi-status and search views, and
 * keeps the red-point and wifi icons in step with RedPointManager and NetworkUtils. Layout ids
 * come from layoutId and actionbarLayoutId, and onResume re-runs refreshRedPoint so the dot
 * reflects changes made while the screen was away. Most methods, the popupMenu accessors and every
 * click listener first ask PatchProxy, through the shared changeQuickRedirect field, whether to
 * dispatch the call elsewhere; if so, the local body is skipped. The popup menu sits in a lateinit
 * backing field that initHoraiMenuPopup must fill before the menu is used.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.manager.redpoint.RedPointManager
import com.dianping.horai.manager.config.ShopConfigManager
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

class HoraiQueueActivity : BaseQueueActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both accessors defer to PatchProxy first. The getter reads a lateinit field, so any read
     * before initHoraiMenuPopup assigns it throws UninitializedPropertyAccessException.
     */
    var popupMenu: QueuePopupMenuNew
        get() {
            if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "fa98e50e3bdb5c92d744368cf1af0471", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "fa98e50e3bdb5c92d744368cf1af0471") as QueuePopupMenuNew
            }
            return popupMenu_delegate
        }
        set(v) {
            if (PatchProxy.isSupport(arrayOf<Any>(v), this, changeQuickRedirect, false, "a81a52f3550543f3e3019f0f48c0e60a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any>(v), this, changeQuickRedirect, false, "a81a52f3550543f3e3019f0f48c0e60a")
                return
            }
            popupMenu_delegate = v
        }
    private lateinit var popupMenu_delegate: QueuePopupMenuNew

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "3d09f4afa3dc1288564e814624283df4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "3d09f4afa3dc1288564e814624283df4")
            return
        }
        super.onCreate(
            savedInstanceState
        )
        // The safe call means a layout without backBtn gets no listener instead of crashing.
        findViewById<ImageView>(R.id.backBtn)?.setOnClickListener {
        if (PatchProxy.isSupport(arrayOf<Any>(it), this, changeQuickRedirect, false, "7ab0e48a59e5e7481bc78297e5fd8d56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(it), this, changeQuickRedirect, false, "7ab0e48a59e5e7481bc78297e5fd8d56")
            return@setOnClickListener
        }
            finish()
        }
    }

    override fun refreshRedPoint() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "aa35fc95bf5b3677aa886284e50faac0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "aa35fc95bf5b3677aa886284e50faac0")
            return
        }
        // Skips view updates once the activity is closing.
        if (isFinishing) return
        // The dot shows if either the popup-window or the new-message red point wants it. A
        // missing red point counts as false, so a null popup point with a message point that
        // returns true still gives VISIBLE.
        if (RedPointManager.getRedPoint(RedPointManager.POPUP_WINDOW_RP)?.showRedPoint() == true
                || RedPointManager.getRedPoint(RedPointManager.MESSAGE_NEW)?.showRedPoint() == true) {
            findViewById<ImageView>(R.id.redPoint)?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the action bar layout does not
            // shift when it toggles.
            findViewById<ImageView>(R.id.redPoint)?.visibility = View.INVISIBLE
        }
    }

    override fun refreshWifi() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "ac19d3907d091a3aebc764054596774d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "ac19d3907d091a3aebc764054596774d")
            return
        }
        // The base refresh runs before the finishing check, so it happens even for a closing
        // activity.
        super.refreshWifi()
        if (isFinishing) return
        // The icon is hidden while connected and shown only when offline. That makes it the tap
        // target for the offline dialog set up in initQueueActionBar.
        findViewById<ImageView>(R.id.wifiStatus)?.visibility = if (NetworkUtils.isNetworkConnected()) View.GONE else View.VISIBLE
    }

    override fun initHoraiMenuPopup() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "8fc78e01350bae7f22755059835587de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "8fc78e01350bae7f22755059835587de")
            return
        }
        // Each call builds a new menu and assigns it through the setter, replacing any earlier
        // one.
        popupMenu = buildQueueMenu(this, pageName())
        popupMenu.setBgResource(R.drawable.horai_popup_menu_bg_l)
        findViewById<ImageView>(R.id.menuView).setOnClickListener {
        if (PatchProxy.isSupport(arrayOf<Any>(it), this, changeQuickRedirect, false, "01e14294d5ecebb299c7bb77d0792ba7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(it), this, changeQuickRedirect, false, "01e14294d5ecebb299c7bb77d0792ba7")
            return@setOnClickListener
        }
            // The menu drops down under the menu icon, shifted right by 3dp converted to pixels
            // for this device, with no vertical offset.
            popupMenu.showAsDropDown(findViewById<ImageView>(R.id.menuView), DeviceUtils.dip2px(this, 3f), 0)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_queue_layout
    }

    override fun initQueueActionBar() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "8c47fe523801a2270d50c555abf3698e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "8c47fe523801a2270d50c555abf3698e")
            return
        }
        // The action bar must be inflated before the lookups below. Those lookups use no safe
        // call, so the action bar layout must contain wifiStatus and searchBox or a
        // NullPointerException follows.
        initActionBar(actionbarLayoutId())
        findViewById<ImageView>(R.id.wifiStatus).setOnClickListener {
        if (PatchProxy.isSupport(arrayOf<Any>(it), this, changeQuickRedirect, false, "a7d1630f916ff89701f9a4a94195eff5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(it), this, changeQuickRedirect, false, "a7d1630f916ff89701f9a4a94195eff5")
            return@setOnClickListener
        }
            // The dialog is built on every tap, so its message reflects the shop config at that
            // moment.
            val dialog = ConfirmDialog(this)
            dialog.setTitle("网络连接已断开")
            // When the shop config's open flag is 1, the message lists a third unavailable
            // feature, scan-to-take-number. Any other value lists only the first two.
            if (ShopConfigManager.getInstance().shopConfig.open == 1) {
                dialog.setMessage("当前无网络连接，请检查网络设置\n您当前可继续使用排队基础功能，但以下功能暂时无法使用：\n1、扫码查看进度\n2、示例平台在线取号\n3、扫码取号")
            } else {
                dialog.setMessage("当前无网络连接，请检查网络设置。\n您当前可继续使用排队基础功能，但以下功能暂时无法使用：\n1、扫码查看进度\n2、示例平台在线取号\n")
            }
            dialog.setPositiveButton("知道了") {
                dialog.dismiss()
            }
            // A failure to show the dialog is printed instead of crashing the screen.
            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<TextView>(R.id.searchBox).setOnClickListener {
        if (PatchProxy.isSupport(arrayOf<Any>(it), this, changeQuickRedirect, false, "225cc6ac3fbc9ef728c864f48cbd4295", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(it), this, changeQuickRedirect, false, "225cc6ac3fbc9ef728c864f48cbd4295")
            return@setOnClickListener
        }
            // Starts search with the source string "searchbox".
            DeviceUtils.startSearch(this, "searchbox")
        }
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "1bf2b91860d64cd194de3e3177d59a04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "1bf2b91860d64cd194de3e3177d59a04")
            return
        }
        super.onResume()
        // Runs after the base resume so the dot is recomputed each time the screen returns to the
        // foreground.
        refreshRedPoint()
    }

    override fun actionbarLayoutId(): Int {
        return R.layout.actionbar_queue_layout
    }

    override fun onAppUpdateHandler(msg: OQWQueueVersionMsg, version: OQWPosVersion) {
        if (PatchProxy.isSupport(arrayOf<Any>(msg, version), this, changeQuickRedirect, false, "5406da76004c1a363483fbbdc222932f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(msg, version), this, changeQuickRedirect, false, "5406da76004c1a363483fbbdc222932f")
            return
        }
    }

    override fun onConfigRefresh(detail: OQWShopConfigDetail?) {

    }

    override fun showMessagePop(messageInfo: MessageInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(messageInfo), this, changeQuickRedirect, false, "883eb60647e0e117fdb02160082f951c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(messageInfo), this, changeQuickRedirect, false, "883eb60647e0e117fdb02160082f951c")
            return
        }
    }
}
