/*
 * Asks the server for the current account's cancellation status and logs the user out when that
 * status is 1 or 2. queryAccountCancelStatus sends the account id through the homepage API.
 * AccountCancelStatusCallback handles the reply: it stops at a null body, a non-200 code or null
 * data, and otherwise calls UserManager.logoutWithSerialFlags. That call gets a callback that
 * ignores the returned bundle. Failures and exceptions are only logged, so the session is left as
 * it was.
 */
package com.sankuai.merchant.home.service

import android.os.Bundle
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.merchant.home.data.AccountCancelStatusModel
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.user.UserManager
import unnamed.HomepageApiHolder2
import unnamed.LogUtils
import unnamed.NetworkCallback4
import unnamed.RouteCallback
import java.util.HashMap

/**
 * 账号注销状态管理器
 * 直接调用queryAccountCancelStatus()，内部会自动发起网络请求判断
 */
class AccountCancelManager {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-7896935675797620258L)
        }
    }

    /**
     * Logout needs a RouteCallback. This one shared instance discards the bundle because nothing
     * here uses it.
     */
    private class AccountCancelNoOpBundleCallback : RouteCallback {
        override fun onResult(bundle: Bundle?) {
        }

        companion object {
            val INSTANCE = AccountCancelNoOpBundleCallback()
        }
    }

    fun queryAccountCancelStatus() {
        val params = HashMap<String, Any>()
        params["accountId"] = AppShellGlobal.getAccountId()
        // The outcome is delivered only to the callback, so this method gives its caller no
        // result.
        HomepageApiHolder2.getHomepageApi().queryAccountCancelStatus(params)
            .enqueue(AccountCancelStatusCallback())
    }

    class AccountCancelStatusCallback : NetworkCallback4<ApiResponse<AccountCancelStatusModel>?> {
        override fun onResponse(
            call: Call<ApiResponse<AccountCancelStatusModel>?>,
            response: Response<ApiResponse<AccountCancelStatusModel>?>
        ) {
            try {
                val responseBody = response.body()
                // A null body or any HTTP code other than 200 ends handling without logout.
                if (responseBody == null || response.code() != 200) {
                    LogUtils.debugWithFormat("%s", "queryAccountCancelStatus failed: response body is null or code != 200")
                    return
                }
                val data = responseBody.data
                if (data == null) {
                    LogUtils.debugWithFormat("%s", "queryAccountCancelStatus failed: cancelData is null")
                    return
                }
                val status = data.accountStatus
                // Only statuses 1 and 2 trigger logout; any other value, such as 0, leaves the
                // user signed in.
                if (status == 1 || status == 2) {
                    UserManager.getInstance().logoutWithSerialFlags(false, true, true, true, "", "",
                            AccountCancelNoOpBundleCallback.INSTANCE)
                }
            } catch (e: Exception) {
                // Exceptions raised while reading the reply or during logout are swallowed here,
                // so the caller never sees them.
                LogUtils.debugWithFormat("%s", "queryAccountCancelStatus failed")
            }
        }

        /**
         * A network failure changes no state; it is only logged.
         */
        override fun onFailure(call: Call<ApiResponse<AccountCancelStatusModel>?>, t: Throwable) {
            LogUtils.debugWithFormat("%s", "queryAccountCancelStatus failed")
        }
    }
}
