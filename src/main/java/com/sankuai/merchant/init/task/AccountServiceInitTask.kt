/*
 * Installs a MerchantAccount instance as ServiceContext's sideHandler. It then attaches a listener
 * to that handler that refreshes the WebView default cookie whenever the account or profile
 * changes. isReady reads the same sideHandler, so it can only report true once runTask has set it.
 */
package com.sankuai.merchant.init.task

import android.app.Application
import com.dianping.accountservice.AccountService
import com.meituan.android.merchant.appshell.AppShellGlobal
import unnamed.AccountChangeListener
import com.sankuai.merchant.launcher.base.LaunchTask
import unnamed.MerchantAccount
import unnamed.WebViewCookieUtils

/**
 * 账户服务初始化
 */
class AccountServiceInitTask : LaunchTask {
    companion object {
        init {
            com.meituan.android.paladin.a.c(5268612188495411539L)
        }
    }

    constructor() : super("AccountServiceInit") {}
    constructor(priority: Int) : super("AccountServiceInit", priority) {}

    override fun runTask(application: Application?) {
        com.dianping.app.ServiceContext.getInstance().sideHandler = MerchantAccount.getInstance(application)
        // The handler is read back from ServiceContext, and the safe call skips adding the
        // listener if it is null.
        val loginService = com.dianping.app.ServiceContext.getInstance().sideHandler
        loginService?.addListener(CookieUpdateListener())
    }

    /**
     * 账户登录监听器
     */
    class CookieUpdateListener : AccountChangeListener {
        override fun onAccountChanged(accountService: AccountService?) {
            WebViewCookieUtils.getInstance().updateDefaultCookie(AppShellGlobal.getContext())
        }

        override fun onProfileChanged(accountService: AccountService?) {
            // A profile change is handled exactly like an account change: the default cookie is
            // rebuilt.
            onAccountChanged(accountService)
        }
    }

    fun isRequired(): Boolean {
        return true
    }

    fun isReady(): Boolean {
        return com.dianping.app.ServiceContext.getInstance().sideHandler != null
    }

    override fun isMultiProcessEnabled(): Boolean {
        return false
    }
}
