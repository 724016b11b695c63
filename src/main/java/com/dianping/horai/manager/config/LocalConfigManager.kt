/*
 * Keeps one screen setting in memory and persists it under screen_config in the private
 * local_config preferences file.
 */
package com.dianping.horai.manager.config

import android.content.Context

/***
 * 本地存储的配置信息类
 */
object LocalConfigManager {
    /***
     * 屏幕配置
     */
    var screenConfig: Int = 0
    fun saveLocalConfig(context: Context) {
        // apply() updates memory at once and writes to disk asynchronously, without reporting any
        // failure.
        context.getSharedPreferences("local_config", Context.MODE_PRIVATE)
            .edit()
            .putInt("screen_config", screenConfig)
            .apply()
    }

    fun loadLocalConfig(context: Context) {
        context.getSharedPreferences("local_config", Context.MODE_PRIVATE)
            .getInt("screen_config", 0).let {
                screenConfig = it
            }
    }

}
