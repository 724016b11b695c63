package com.dianping.horai.activity

import android.app.Activity
import android.view.View
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.view.HoraiPopupMenu

class SettingsClickListener(private val activity: Activity, private val popupMenu: HoraiPopupMenu) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DeviceUtils.openUrl(activity, DeviceUtils.getConfig().getSettingsUrl())
        popupMenu.dismiss()
    }
}
