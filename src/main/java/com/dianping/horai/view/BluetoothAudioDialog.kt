package com.dianping.horai.view

import android.content.Context
import com.dianping.horai.fragment.BluetoothAudioFragment
import com.dianping.horai.utils.DeviceUtils

/**
 * Shown on the queue page when calls go to a Bluetooth speaker and none is connected; offers the
 * Bluetooth speaker page.
 */
class BluetoothAudioDialog(private val context: Context) {

    fun show() {
        val dialog = ConfirmDialog(context)
        dialog.setTitleText("您尚未连接蓝牙音箱")
        dialog.setMessage("请检查蓝牙音箱是否打开且已配对")
        dialog.setNegativeButton("取消") {
            dialog.dismiss()
        }
        dialog.setPositiveButton("前往设置") {
            DeviceUtils.openFragment(context, BluetoothAudioFragment::class.java)
            dialog.dismiss()
        }
        dialog.show()
    }
}
