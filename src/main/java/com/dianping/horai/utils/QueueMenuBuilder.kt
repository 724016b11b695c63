/*
 * Builds the list page's popup "more" menu by adding QueueMenuView rows in a fixed order to one
 * QueuePopupMenuNew. Each row's click listener captures that same menu, so after its action
 * (logging, opening a page or showing a dialog) it dismisses the popup that holds it. The
 * notification row is a subclass that shows or hides its red dot from RedPointManager's
 * new-message state.
 */
package com.dianping.horai.utils

import android.content.Context
import android.view.View
import com.dianping.horai.activity.BaseQueueActivity
import com.dianping.horai.fragment.PrintStatisticsDialogFragment
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.redpoint.RedPointManager
import com.dianping.horai.view.QueueMenuView
import com.dianping.horai.view.QueuePopupMenuNew

/**
 * 构建列表页的“更多”菜单，返回已 reset 并填好菜单项的 [QueuePopupMenuNew]。
 *
 * 菜单项顺序：顾客自助取号 / 归零排号 / 打印数据 / 门店广播 / 通知中心。
 */
fun buildQueueMenu(activity: BaseQueueActivity, pageId: String): QueuePopupMenuNew {
    val menu = QueuePopupMenuNew(activity)
    // Called before any row is added, so the rows below go into a freshly reset menu.
    menu.reset()
    val app = HoraiInitApp.getInstance()

    // 顾客自助取号（仅在非免登录时显示）
    if (!app.isFreeLogin) {
        // This row is added only outside free-login mode, so the menu then has four rows instead
        // of five.
        val item = QueueMenuView(activity)
        item.setValue("顾客自助取号")
        item.setOnClickListener {
            DeviceUtils.openPage(activity, "usertakenum")
            menu.dismiss()
        }
        menu.addView(item)
    }

    // 归零排号
    val resetItem = QueueMenuView(activity)
    resetItem.setValue("归零排号")
    resetItem.setOnClickListener {
        LogClick(activity, pageId, "reset_click")
        // All three callbacks passed are empty, so nothing runs here after the check besides
        // dismissing the menu.
        commonTableTypeCheck({ }, { }, { }, activity)
        menu.dismiss()
    }
    menu.addView(resetItem)

    // 打印数据
    val printItem = QueueMenuView(activity)
    printItem.setValue("打印数据")
    printItem.setOnClickListener {
        LogClick(activity, pageId, "print_data_click")
        PrintStatisticsDialogFragment().show(activity.supportFragmentManager, "printStatisticsDialog")
        menu.dismiss()
    }
    menu.addView(printItem)

    // 门店广播
    val broadcastItem = QueueMenuView(activity)
    broadcastItem.setValue("门店广播")
    broadcastItem.setOnClickListener {
        DeviceUtils.openPage(activity, "broadcastlist")
        menu.dismiss()
    }
    menu.addView(broadcastItem)

    // 通知中心
    val messageMenuView = NotificationCenterMenuView(activity, activity)
    messageMenuView.setValue("通知中心")
    messageMenuView.setOnClickListener {
        // The schema is read from the screen config at click time, not when the menu is built.
        DeviceUtils.openPage(activity, getScreenConfig().messageListSchema())
        menu.dismiss()
    }
    menu.addView(messageMenuView)
    return menu
}

/**
 * 通知中心菜单项：根据 [RedPointManager] 中新消息的红点状态显示或隐藏红点。
 */
private class NotificationCenterMenuView(
    private val activity: BaseQueueActivity,
    context: Context
) : QueueMenuView(context) {

    /**
     * With no MESSAGE_NEW entry, the dot is hidden, the same as when showRedPoint() is false.
     */
    override fun refreshPoint() {
        val redPoint = RedPointManager.getRedPoint(RedPointManager.MESSAGE_NEW)
        if (redPoint != null && redPoint.showRedPoint()) {
            redPointView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the dot's space reserved.
            redPointView.visibility = View.INVISIBLE
        }
    }
}
