package com.dianping.horai.view

import android.content.Context
import android.text.TextUtils
import com.dianping.horai.manager.TVUpdateManager

/**
 * Shows the download address of the queue TV app, asked afresh each time it is shown, so it can be
 * typed into a TV.
 */
class TvAppUrlDialog(context: Context) {

    private val dialog = ConfirmDialog(context)
    private val updateManager = TVUpdateManager()

    fun show() {
        dialog.setTitle("示例排队TV版下载地址")
        dialog.setMessage("正在获取…")
        dialog.setPositiveButton("知道了") { dialog.dismiss() }
        dialog.setOnDismissListener { updateManager.release() }
        dialog.show()
        updateManager.checkTVAppVersionInfo({
            val url = it.versionMsg?.androidDownloadURL
            dialog.setMessage(if (TextUtils.isEmpty(url)) "暂无下载地址" else url)
        }, {
            dialog.setMessage("获取失败，请稍后重试")
        })
    }
}
