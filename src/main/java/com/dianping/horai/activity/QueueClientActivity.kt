/*
 * Shows the queue client layout with a custom action bar whose menu view opens a drop-down popup.
 * onCreate builds that popup once with buildQueueClientMenu and reuses it on each tap. Its single
 * entry opens the queue settings and then closes the popup.
 */
package com.dianping.horai.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.view.QueuePopupMenuNew
import com.dianping.horai.view.QueueMenuView

class QueueClientActivity : BaseHoraiActivity() {
    lateinit var popupMenu: QueuePopupMenuNew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_queue_client)
        initActionBar(R.layout.actionbar_queue_client_layout)

        popupMenu = buildQueueClientMenu(this)
        findViewById<TextView>(R.id.menuView).setOnClickListener {
            // Anchored under the action bar's custom view and shifted right by 3 dp converted to
            // pixels.
            popupMenu.showAsDropDown(supportActionBar?.customView, DeviceUtils.dip2px(this, 3f), 0)
        }
    }

    fun buildQueueClientMenu(activity: Activity): QueuePopupMenuNew {
        val context: Context = activity
        val popupMenu = QueuePopupMenuNew(context)
        popupMenu.reset()
        val settingMenuView = QueueMenuView(context)
        settingMenuView.setValue("设置")
        // The listener gets the popup so it can dismiss it after opening settings.
        settingMenuView.setOnClickListener(SettingsClickListener(activity, popupMenu))
        popupMenu.addView(settingMenuView)
        return popupMenu
    }

    override fun pageName(): String {
        return "queue_client"
    }
}
