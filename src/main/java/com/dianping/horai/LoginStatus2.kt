package com.dianping.horai

import com.dianping.horai.initapplication.HoraiInitApp

/**
 * Login state of the queue module for the merchant account signed in to the app.
 * The queue counts as logged in after [login] succeeded for an account (account id above 0) and
 * until that account signs out or another account signs in; [checkStatus] notices that and tells
 * the [Callback]. [timestamp] is the time of the last queue action (take, call, remove...).
 */
object LoginStatus2 {

    /** The same holder, for Java callers that go through a field. */
    @JvmField
    val instance: LoginStatus2 = this

    interface Callback {
        fun onLoginStatusChanged(loggedIn: Boolean)
    }

    private var callback: Callback? = null

    /** The account the queue is logged in for; 0 when logged out. */
    @Volatile
    private var loginAccountId = 0

    /** Time (ms) of the last queue action. */
    @Volatile
    @JvmField
    var timestamp: Long = 0

    /** True once keep-alive was started (common_config alive_status 1). */
    @Volatile
    var keepAlive = false
        private set

    @JvmStatic
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    private fun accountId(): Int = HoraiInitApp.getInstance().userAccountId

    @JvmStatic
    fun isLoggedIn(): Boolean {
        val id = loginAccountId
        return id > 0 && id == accountId()
    }

    /**
     * Logs the queue in for the signed-in account. Without a signed-in account it stays logged out.
     * Returns whether the queue is logged in afterwards.
     */
    @JvmStatic
    fun login(): Boolean {
        val wasLoggedIn = isLoggedIn()
        val id = accountId()
        loginAccountId = if (id > 0) id else 0
        if (loginAccountId > 0) {
            timestamp = System.currentTimeMillis()
        }
        val loggedIn = isLoggedIn()
        if (loggedIn != wasLoggedIn) {
            callback?.onLoginStatusChanged(loggedIn)
        }
        return loggedIn
    }

    @JvmStatic
    fun logout() {
        val wasLoggedIn = isLoggedIn()
        loginAccountId = 0
        if (wasLoggedIn) {
            callback?.onLoginStatusChanged(false)
        }
    }

    /**
     * Drops the login when the account it was made for is no longer the signed-in one.
     */
    @JvmStatic
    fun checkStatus() {
        if (loginAccountId > 0 && !isLoggedIn()) {
            loginAccountId = 0
            callback?.onLoginStatusChanged(false)
        }
    }

    fun updateLastActionTime(time: Long) {
        timestamp = time
    }

    /**
     * Keeps the queue logged in while the app runs in the background: the login is renewed for the
     * signed-in account.
     */
    @JvmStatic
    fun startKeepAlive() {
        keepAlive = true
        if (!isLoggedIn()) {
            login()
        }
    }
}
