/*
 * On click, opens the queue setting schema from the current screen config, then dismisses the
 * popup menu it was given, so the menu closes after each tap.
 */
package com.dianping.horai.activity

import android.app.Activity
import android.view.View
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.getScreenConfig
import com.dianping.horai.view.QueuePopupMenuNew

class SettingsClickListener(private val activity: Activity, private val popupMenu: QueuePopupMenuNew) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DeviceUtils.openUrl(activity, getScreenConfig().QueueSettingSchema())
        popupMenu.dismiss()
    }
}
