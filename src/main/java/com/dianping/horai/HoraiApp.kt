package com.dianping.horai

import com.dianping.horai.LoginStatus2 as QueueLoginStatus

/**
 * Entry of the queue module's login state (see [com.dianping.horai.LoginStatus2]).
 */
object HoraiApp {

    @JvmField
    val loginStatus: QueueLoginStatus = QueueLoginStatus

    @JvmStatic
    fun isLoggedIn(): Boolean = QueueLoginStatus.isLoggedIn()

    @JvmStatic
    fun login() {
        QueueLoginStatus.login()
    }

    /** Re-checks the login against the signed-in account. */
    @JvmStatic
    fun updateStatus() {
        QueueLoginStatus.checkStatus()
    }

    /** The same login state, for callers that name it through HoraiApp. */
    object LoginStatus2 {
        @JvmStatic
        fun isLoggedIn(): Boolean = QueueLoginStatus.isLoggedIn()

        @JvmStatic
        fun startKeepAlive() {
            QueueLoginStatus.startKeepAlive()
        }
    }
}
