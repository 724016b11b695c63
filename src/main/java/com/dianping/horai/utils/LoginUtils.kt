/*
 * Context extensions for entering and leaving a session. commonLogin opens the login page through
 * a view intent. commonLogout may toast a message, returns to the main queue page when a queue
 * screen is active, then stops syncing and posts a kick-out event on the default EventBus.
 */
package com.dianping.horai.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import com.dianping.horai.SyncManager
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.constants.EventManager
import com.dianping.horai.manager.config.ConfigManager

import org.greenrobot.eventbus.EventBus

/**
 * 用户跳转登录
 */
fun Context.commonLogin(url: String) {
    // The login page's name is a page of the queue's own scheme, as every other page link.
    val uri = Uri.parse(getUriScheme() + getScreenConfig().LoginSchema())
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // The caller's url travels under the "callbackurl" key for the login page to read.
    intent.putExtra("callbackurl", url)
    startActivity(intent)
}

/**
 * 用户退出登录
 */
fun Context.commonLogout(text: String) {
    if (!TextUtils.isEmpty(text))
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    if (ConfigManager.isActiveQueueActivity) {
        val uri = Uri.parse(HoraiInitApp.getInstance().uriScheme + "horaimain")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Flags are assigned first and NEW_TASK is added after, so both are kept; NEW_TASK lets a
        // non-Activity Context start this page.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
    SyncManager.syncStop()
    EventBus.getDefault().post(EventManager.EVENT_KICK_OUT_OTHER)
}

/**
 * 用户退出登录
 */
fun Context.commonLogout() {
    commonLogout("")
}
