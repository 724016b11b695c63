package com.dianping.horai.utils

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.dianping.horai.LoginStatus2
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.LoginInfo

/**
 * Logs the queue in for the shop of the signed-in account, on the queue server's calls: reads
 * whether the shop's queue is open, whether another device holds it, then logs in and loads the
 * shop's waiting orders. The calls block, so they run on a thread of their own; the [callback] is
 * told on the main thread.
 */
class LoginPresenter(private val callback: LoginView.Callback) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Logs in for the current shop. */
    fun login() {
        val loginInfo = LoginInfo()
        loginInfo.shopId = ShopConfigManager.getInstance().shopId
        login(loginInfo)
    }

    /**
     * Logs in as loginInfo says: with open set, the queue's home page opens after the login; with
     * isForce set, a shop held by another device is taken over.
     */
    fun login(loginInfo: LoginInfo) {
        val activity = callback.getActivity()
        Thread({
            try {
                loginBlocking(activity, loginInfo)
            } catch (e: Exception) {
                // The queue server could not be asked (no connection, no service): no login.
                mainHandler.post {
                    callback.dismissProgressDialog()
                    callback.checkOpenError()
                }
            }
        }, "horai-login").start()
    }

    private fun loginBlocking(activity: FragmentActivity, loginInfo: LoginInfo) {
        // first: the state could be read; second: the queue is not open yet.
        val openState = getShopOpenQueue(activity, mainHandler)
        if (!openState.first) {
            mainHandler.post {
                callback.dismissProgressDialog()
                callback.checkOpenError()
            }
            return
        }
        val needOpen = openState.second
        val shopConfig = ShopConfigManager.getInstance()
        loginInfo.shopId = shopConfig.shopId
        loginInfo.shopName = shopConfig.shopName
        val online = getShopOnline(activity, loginInfo.shopId, mainHandler)
        if (online == null) {
            mainHandler.post { callback.dismissProgressDialog() }
            return
        }
        loginInfo.online = online.online
        loginInfo.changeDevice = online.changeDevice
        loginInfo.multiLoginSwitch = online.multiLoginSwitch
        // Another device holds the shop and several devices may not share it: ask first.
        if (online.online && online.changeDevice && online.multiLoginSwitch == 0 && !loginInfo.isForce) {
            mainHandler.post {
                callback.dismissProgressDialog()
                callback.showOnlineDialog(loginInfo)
            }
            return
        }
        if (!getLogin(activity, mainHandler)) {
            mainHandler.post {
                callback.dismissProgressDialog()
                callback.showCommonDialog("登录排队失败，请稍后重试")
            }
            return
        }
        LoginStatus2.login()
        if (!needOpen) {
            getQueueOrder(activity, mainHandler)
        }
        mainHandler.post {
            callback.dismissProgressDialog()
            callback.showOpen(needOpen)
            if (!needOpen && (loginInfo.open || loginInfo.isForce)) {
                val scheme = if (TextUtils.isEmpty(loginInfo.callbackUrl)) DeviceUtils.urlConfig.homeScheme else loginInfo.callbackUrl
                callback.startActivity(scheme, Intent())
            }
        }
    }

    /** Opens the shop's queue on the server. */
    fun openQueue() {
        val activity = callback.getActivity()
        Thread({
            val result = try {
                openShopQueue(activity, mainHandler)
            } catch (e: Exception) {
                Pair(false, false)
            }
            mainHandler.post {
                callback.dismissProgressDialog()
                if (result.first) {
                    callback.showMainLayout(result.second)
                }
            }
        }, "horai-open-queue").start()
    }
}
