/*
 * Manages a locally generated free-login token kept in shared preferences together with its save
 * time. newFreeLogin wipes tables and queues and restores default shop settings when no save time
 * is stored, then saves a new token and opens the guide or queue screen. checkValid blanks the
 * token after 15 days, while clearToken resets both values so the next free login starts from a
 * wiped state.
 */
package com.dianping.horai.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.view.CommonDialog
import java.util.UUID

object FreeLoginManager {
    val SP_NAME = "free_login"
    val SP_KEY_ID = "free_login_token"
    val SP_KEY_SAVE_TIME = "free_login_token_save_time"

    /**
     * Cached copy of the token; getToken overwrites it from shared preferences on every call, so
     * the stored value wins.
     */
    var mToken: String = ""

    fun isFreeLogged() = getToken().isNullOrEmpty().not()

    fun getToken() : String {
        mToken = app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.getString(SP_KEY_ID, "").toString()
        return mToken
    }

    fun clearToken() {
        // Setting the save time to 0 makes the next newFreeLogin run clearTableAndQueueInfo as on
        // a first login.
        app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()?.putString(SP_KEY_ID, "")?.apply()
        app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()?.putLong(SP_KEY_SAVE_TIME, 0)?.apply()
    }

    /**
     * 清理所有餐桌、排队信息，并恢复默认的店铺设置
     */
    private fun clearTableAndQueueInfo(){
        tableTypeInfoDao().deleteAll()
        queueInfoDao().deleteAll()
        //这里还需要恢复初始的设置
        applyDefaultSettings()
        ConfigManager.shopInfo.open = 0
        ConfigManager.shopInfo.dpOpen = 0
        ConfigManager.shopInfo.qrCodeUrl = "请登录美团开店宝账号后扫码试用"
        ConfigManager.shopInfo.prompt = ""
        ConfigManager.shopInfo.tipOpen = 0;
        ConfigManager.saveShopInfotoSP(app()!!)
    }

    /**
     * 新建一个免登录Token，并跳转到引导页或排队页
     * 有效期：15天（SP保存当前Token的保存时间，下次登录时进行判断）
     */
    fun newFreeLogin(context: Context, isGuide: Boolean) {
        val sp = app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        //保存时间为空，首次登录
        if (sp != null && sp.getLong(SP_KEY_SAVE_TIME, 0) == 0L) {
            clearTableAndQueueInfo()
        }
        createNewToken()

        val uri = if(isGuide) {
            Uri.parse(getScreenConfig().guideSchema())
        } else {
            Uri.parse(getScreenConfig().QueueSchema())
        }

        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    private fun createNewToken() {
        // The token is the prefix plus 32 hex characters from a UUID with dashes removed; the save
        // time written next starts the 15-day window.
        mToken = "freelogin-" + java.util.UUID.randomUUID().toString().replace("-", "")
        //保存Token和保存时间
        app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()?.putString(SP_KEY_ID, mToken)?.apply()
        app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()?.putLong(SP_KEY_SAVE_TIME, System.currentTimeMillis())?.apply()
    }

    fun checkValid(): Boolean {
        if (!isFreeLogged()) {
            return false
        }
        val curTime = System.currentTimeMillis()
        val saveTime = app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.getLong(SP_KEY_SAVE_TIME, 0)!!
        val difTime = curTime - saveTime
        // 有效期15天，超时则清空Token
        if (difTime < 0 || difTime > 1000 * 3600 * 24 * 15) {
            app()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)?.edit()?.putString(SP_KEY_ID, "")?.apply()
            return false
        }
        return true
    }

    fun showCommonDialog(context: Context) {
        val dialog = CommonDialog(context)
        dialog.setTitle("")
        dialog.setContent("尚未登录美团开店宝账号，登录后即可使用该功能")
        // Confirm only closes the dialog; the cancel button is the one that starts login, passing
        // the queue schema, before closing.
        dialog.setConfirmButton("知道了") {
             dialog.dismiss()
        }
        dialog.setCancelButton("立即登录") {
            context?.let { it.commonLogin(getScreenConfig().QueueSchema()) }
            dialog.dismiss()
        }
        dialog.show()
     }
}
