/*
 * Exposes merchant account management to React Native. It lists the current and stored history
 * accounts, adds an account through the passport login flow, switches accounts, logs out, switches
 * business and launches scan login. Accounts are DPObject records keyed by "ShopAccountId": the
 * current one comes from the MerchantAccount service and the others from DPObjectStore. A switch
 * runs from switchAccount(accountId) through optional remote validation in
 * checkAccountValidAndSwitch, then to switchAccount(DPObject), which finds the passport user by
 * account name, and ends in switchSuccess. Adding an account installs AccountAddHook as the auth
 * handler, and its token callback reaches the same switchSuccess path through refreshUser.
 */
package com.dianping.mrn.modules

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.dianping.app.ConfigManager
import com.dianping.app.DPActivity
import com.dianping.archive.DPObject
import com.dianping.main.ScanLoginAndOpenWebActivity
import com.dianping.networklog.Logan
import com.dianping.titans.js.JsHandlerFactory
import com.dianping.utils.LogoutUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.meituan.android.paladin.Paladin
import com.meituan.epassport.base.EPassportSdkManager
import com.meituan.epassport.base.datastore.AccountHistoryStore
import com.meituan.epassport.base.datastore.User
import com.meituan.epassport.base.network.errorhandling.ServerException
import com.meituan.epassport.base.network.model.TokenBaseModel
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import unnamed.AccountNavigator
import unnamed.AccountNavigator2
import unnamed.AuthErrorHandler
import unnamed.BadgeUtils2
import unnamed.CacheableResource
import unnamed.DPObjectStore
import unnamed.DataRequest
import unnamed.EndCallback
import unnamed.FeatureSwitchManager
import unnamed.LocalBroadcastHelper
import unnamed.MApiService
import unnamed.MApiService2
import unnamed.MerchantAccount
import unnamed.MsgResponse
import unnamed.RequestProgressListener
import unnamed.ScanLoginLauncher
import unnamed.SingletonRegistry
import unnamed.StrategyManager2
import unnamed.ToastUtils3

/**
 * Registered under MODULE_NAME, which getName also returns, so JavaScript reaches the module by
 * that string.
 */
@ReactModule(name = MTAAccountModule.MODULE_NAME)
class MTAAccountModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Every store, preference, broadcast and navigation call below takes this context rather than
     * the base class getter.
     */
    private lateinit var reactContext: ReactApplicationContext
    /**
     * Created lazily on the first refreshUser call and reused for later edper logins.
     */
    private var requestManager: MApiService? = null

    init {
        this.reactContext = reactContext
    }

    /**
     * Checks the target's edper with the server before switching. A null account or empty edper
     * shows a toast and stops. On failure the re-login dialog is opened with remoteValid true, so
     * its button retries the local switch. On success the account is switched directly.
     */
    private fun checkAccountValidAndSwitch(targetAccount: DPObject?) {
        if (targetAccount == null) {
            showToast(reactContext.currentActivity, "暂时无法切换用户，请稍后再试")
            loganW("checkAccountValidAndSwitch, targetAccount is null")
            return
        }

        val edper = targetAccount.getString("Edper")
        if (TextUtils.isEmpty(edper)) {
            showToast(reactContext.currentActivity, "暂时无法切换用户，请稍后再试")
            loganW("checkAccountValidAndSwitch, Edper is null")
            return
        }

        // Only created when an activity exists; both listener callbacks dismiss it through the
        // safe call, so a missing dialog is fine.
        var progressDialog: ProgressDialog? = null
        if (reactContext.currentActivity != null) {
            progressDialog = ProgressDialog(reactContext.currentActivity)
            progressDialog.show()
        }

        val listener = object : RequestProgressListener<CacheableResource<*>, MsgResponse> {

            override fun onRequestFailed(mApi: CacheableResource<*>?, error: MsgResponse?) {
                loganW("targetAccountIsInvalid")
                progressDialog?.dismiss()
                showReLoginDialogAndRemoveAccount(targetAccount, true)
            }

            override fun onRequestProgress(mApi2: CacheableResource<*>?, i: Int, i1: Int) {

            }

            override fun onRequestFinish(mApi: CacheableResource<*>?, response: MsgResponse?) {
                loganW("targetAccountIsValid")
                progressDialog?.dismiss()
                switchAccount(targetAccount)
            }

            override fun onRequestStart(mApi: CacheableResource<*>?) {

            }
        }
        // The edper is the only POST parameter sent for validation.
        val request = DataRequest.createPostWithParams("https://api.merchant.example/mapi/validateaccount.mp", "edper", edper)
        val requestExecutor: MApiService2? = ConfigManager.getServiceManager().getRequestExecutor()
        // When the service manager returns no executor, no request is sent and neither listener
        // callback runs.
        requestExecutor?.exec(request, listener)
    }

    /**
     * Null input gives null, which callers skip. bgSources is the same global list from
     * AccountHistoryStore for every entry, not a per-account value.
     */
    private fun convertToAccountMap(targetAccount: DPObject?, current: Boolean = false): WritableMap? {
        if (targetAccount == null) {
            return null
        }
        val map = Arguments.createMap()
        map.putInt("accountId", targetAccount.getInt("ShopAccountId"))
        map.putString("userName", targetAccount.getString("AccountName"))
        map.putArray("bgSources", Arguments.fromList(AccountHistoryStore.getBgSources()))
        map.putInt("userType", targetAccount.getInt("UserType"))
        map.putString("shopName", targetAccount.getString("ShopName"))
        map.putString("userFace", targetAccount.getString("UserFace"))
        map.putBoolean("selected", current)
        return map
    }

    /**
     * The current account comes first and is marked selected, followed by the history entries.
     * History entries matching the current id are skipped, as in getAccountDPObjectList.
     */
    private val accountArrays: WritableArray
        get() {
            val map = Arguments.createArray()
            // Stays 0 when there is no logged-in MerchantAccount with an edper, and the skip test
            // needs a positive id, so then every history entry is listed.
            var currentAccountId = 0
            if (ConfigManager.getServiceManager().getAccountService() is MerchantAccount) {
                val account = ConfigManager.getServiceManager().getAccountService() as MerchantAccount
                if (!account.edper.isNullOrEmpty()) {
                    val dpObject: DPObject? = account.profile()
                    val currentMap = convertToAccountMap(dpObject, true)
                    currentAccountId = dpObject?.getInt("ShopAccountId") ?: 0
                    if (currentMap != null) {
                        map.pushMap(currentMap)
                    }
                }
            }


            //add accounts from history
            val accounts = DPObjectStore.getInstance(reactContext!!).objects
            // Example: current id 42 with history ids 42 and 7 gives [42 selected, 7 not
            // selected]; null history entries reach convertToAccountMap and are dropped.
            for (history in accounts) {
                if (currentAccountId > 0 && history != null && currentAccountId == history.getInt("ShopAccountId")) {
                    continue
                }
                val historyMap = convertToAccountMap(history, false)
                if (historyMap != null) {
                    map.pushMap(historyMap)
                }
            }
            return map
        }

    /**
     * The current profile is checked first and returned on an id match; otherwise the first
     * history entry with that id is returned, or null when none match.
     */
    private fun getAccountDPObject(accountId: Int): DPObject? {
        if (ConfigManager.getServiceManager().getAccountService() is MerchantAccount) {
            val account = ConfigManager.getServiceManager().getAccountService() as MerchantAccount
            if (!account.edper.isNullOrEmpty()) {
                val dpObject: DPObject? = account.profile()
                if (dpObject != null && accountId == dpObject.getInt("ShopAccountId")) {
                    return dpObject
                }
            }
        }

        //search accounts from history
        val accounts = DPObjectStore.getInstance(reactContext!!).objects
        for (history in accounts) {
            if (history != null && accountId == history.getInt("ShopAccountId")) {
                return history
            }
        }
        return null
    }

    /**
     * Same order as accountArrays (current first, then history without its duplicate) but as raw
     * DPObjects, used by switchSuccess as the list that updateAccount reorders.
     */
    private fun getAccountDPObjectList(): ArrayList<DPObject> {
        val accounts = ArrayList<DPObject>()
        var currentAccountId = 0
        if (ConfigManager.getServiceManager().getAccountService() is MerchantAccount) {
            val account = ConfigManager.getServiceManager().getAccountService() as MerchantAccount
            if (!account.edper.isNullOrEmpty()) {
                val dpObject: DPObject? = account.profile()
                if (dpObject != null) {
                    currentAccountId = dpObject.getInt("ShopAccountId")
                    accounts.add(dpObject)
                }
            }
        }

        //add accounts from history, exclude current account
        val histories = DPObjectStore.getInstance(reactContext!!).objects
        if (histories != null && histories.isNotEmpty()) {
            if (currentAccountId > 0) {
                // Only the last history entry matching the current id is kept here, so a single
                // copy is removed even if several share that id.
                var duplicate: DPObject? = null
                for (history: DPObject in histories) {
                    if (currentAccountId == history.getInt("ShopAccountId")) {
                        duplicate = history
                    }
                }
                if (duplicate != null) {
                    // Dropping the match before addAll keeps the current account from appearing
                    // twice in the result.
                    histories.remove(duplicate)
                }
            }
            accounts.addAll(histories)
        }
        return accounts
    }

    /**
     * Logs only the token length. A null or empty token returns before any request. A successful
     * login passes its DPObject result to switchSuccess with "unify"; a failure toasts the server
     * message when one is present.
     */
    private fun refreshUser(token: String?) {
        loganW("refreshUser, token: ${token?.length?.toString() ?: "null"}")
        if (token == null || token.isEmpty()) {
            return
        }
        if (requestManager == null) {
            requestManager = MApiService(ConfigManager.getServiceManager().getRequestExecutor())
        }
        loganW("loginByEdper")
        // currentActivity comes from the base module and can be null; the failure toast then
        // receives null.
        AccountNavigator2.loginByEdperDefault(requestManager, currentActivity,
                token, object : RequestProgressListener<CacheableResource<Any>, MsgResponse> {

            override fun onRequestStart(mApi: CacheableResource<Any>?) {

            }

            override fun onRequestProgress(mApi: CacheableResource<Any>?, i: Int, i1: Int) {

            }

            override fun onRequestFinish(mApi: CacheableResource<Any>?, response: MsgResponse?) {
                val result = response?.result()
                // A result that is not a DPObject is treated as null, and the finished request
                // then does nothing more.
                val merAccount = if ((result is DPObject)) result as DPObject? else null
                loganW("onRequestFinish, merAccount: $merAccount")
                if (merAccount != null) {
                    switchSuccess(merAccount, "unify")
                }
            }

            override fun onRequestFailed(mApi: CacheableResource<Any>?, response: MsgResponse?) {
                val msg = if (response != null) response.message()?.content() else null
                loganW("onRequestFailed: msg: $msg")
                if (msg != null && !msg.isEmpty()) {
                    ToastUtils3.showMessage(currentActivity, msg)
                }
            }
        }, true)
    }

    /**
     * Returns without removing anything when no activity exists. Otherwise it shows a dialog that
     * outside touches cannot cancel and removes the account from DPObjectStore right away,
     * whatever the user taps. With remoteValid true the button retries switchAccount; with false
     * it only dismisses.
     */
    private fun showReLoginDialogAndRemoveAccount(targetAccount: DPObject?, remoteValid: Boolean) {
        loganW("showReLoginDialogAndRemoveAccount, remoteValid: $remoteValid")
        if (reactContext.currentActivity == null) {
            loganW("showReLoginDialogAndRemoveAccount, activity is null")
            return
        }
        val builder = AlertDialog.Builder(reactContext.currentActivity)
        builder.setMessage("该账号登录信息已过期，请重新登录")
        builder.setPositiveButton("重新登录", object  : DialogInterface.OnClickListener {
            override fun onClick(dg: DialogInterface, di: Int) {
                if (remoteValid) {
                    switchAccount(targetAccount)
                }
                dg.dismiss()
            }
        })
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        // remove targetAccount
        DPObjectStore.getInstance(reactContext!!).removeObject(targetAccount)
    }

    /**
     * The login source is written to preferences and the account list is captured before logout.
     * Only after logout's onEnd are the MerchantAccount updated, the history reordered, every web
     * view told to reload and the home screen restarted.
     */
    private fun switchSuccess(targetAccount: DPObject, loginFrom: String) {
        loganW("switchSuccess, loginfrom: $loginFrom")
        //update loginfrom in sp
        DPActivity.preferences(reactContext).edit().putString("loginfrom", loginFrom).commit()
        // Captured before logoutWithCallback runs, so it holds the accounts as they were when the
        // switch began.
        val newAccounts = getAccountDPObjectList()

        LogoutUtils.logoutWithCallback(reactContext, object : EndCallback {

            override fun onEnd() {
                loganW("switchSuccess, onEnd")
                if (ConfigManager.getServiceManager().getAccountService() is MerchantAccount) {
                    val account = ConfigManager.getServiceManager().getAccountService() as MerchantAccount
                    account.update(targetAccount)
                }
                updateAccount(targetAccount, newAccounts)
                publishKNBAction(KNB_ACTION_RELOAD_ALL_WEB_VIEW)
                if (currentActivity != null) {
                    // NEW_TASK plus CLEAR_TASK replaces the whole task, so no screen from the
                    // previous account stays in the back stack.
                    AccountNavigator2.goHome(currentActivity, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, false, true, null, null)
                }
            }
        })
    }

    /**
     * Puts the target at the index of the entry with the same id, or at the end, then replaces the
     * whole store. Example: ids [5, 9, 3] with target 9 remove index 1 and reinsert there, giving
     * [5, 9, 3] with the new record; target 8 gives [5, 9, 3, 8].
     */
    private fun updateAccount(targetAccount: DPObject, newAccounts: ArrayList<DPObject>) {
        var removedIndex = -1
        for (i in 0 until newAccounts.size) {
            val account = newAccounts.get(i)
            if (account.getInt("ShopAccountId") == targetAccount.getInt("ShopAccountId")) {
                removedIndex = i
                break
            }
        }
        if (removedIndex != -1) {
            newAccounts.removeAt(removedIndex)
        } else {
            removedIndex = newAccounts.size
        }
        newAccounts.add(removedIndex, targetAccount)
        DPObjectStore.getInstance(reactContext!!).replaceAll(newAccounts)
    }

    /**
     * The hook is registered before the add flow starts, so the promise is settled from
     * handleToken or handleError rather than here.
     */
    @ReactMethod
    fun addAccount(promise: Promise?) {
        loganW("addAccount")
        SingletonRegistry.setAuthErrorHandler(AccountAddHook(promise))
        AccountNavigator.startAddAccount(reactContext)
    }

    /**
     * Resolves with the array from accountArrays; rejects when it is empty, e.g. with no logged-in
     * account and no history.
     */
    @ReactMethod
    fun fetchAccountInfo(promise: Promise?) {
        val accounts = accountArrays
        val size = accounts.size()
        loganW("fetchAccountInfo, account size: $size")
        if (size > 0) {
            promise?.resolve(accounts)
        } else {
            promise?.reject("fetch_account_info_fail", "accounts is null")
        }
    }

    @ReactMethod
    fun logout(promise: Promise?) {
        loganW("logout")
        // The badge count is reset before logout starts.
        BadgeUtils2.setBadgeCount(reactContext, 0)
        AccountNavigator2.logout(reactContext)
        promise?.resolve(PROMISE_SUCCESS)
    }

    @ReactMethod
    fun scanLogin() {
        loganW("scanLogin")
        // Only the exact string "false" selects the plain scanner; any other value, including
        // null, opens the combined scan-and-web activity.
        val openWebEnable = StrategyManager2.getInstance().getSecondaryRule("dz_scan_open_web_enable")
        if (openWebEnable == "false") {
            ScanLoginLauncher.launchScanQr(reactContext)
        } else {
            val intent = Intent(reactContext, ScanLoginAndOpenWebActivity::class.java)
            reactContext.startActivity(intent)
        }

    }

    /**
     * Entry point from JavaScript with a boxed id. It rejects with distinct codes for a null id,
     * an account without a name, or an empty passport user map. The feature switch chooses remote
     * validation or a direct switch. The promise is resolved once that step is dispatched, before
     * validation or logout finish, so later outcomes do not reach it.
     */
    @ReactMethod
    fun switchAccount(accountId: Int?, promise: Promise?) {
        loganW("switchAccount, accountId: $accountId")
        if (accountId == null) {
            promise?.reject("switch_account_fail_account_id", "accountId is null")
            return
        }
        val targetAccount = getAccountDPObject(accountId)
        val accountName = if (targetAccount == null) null else targetAccount.getString("AccountName")
        if (accountName == null || accountName.isEmpty()) {
            loganW("switchAccount, account name is null")
            promise?.reject("switch_account_fail_account_name", "account name is null")
            return
        }
        // Checked here so JavaScript gets a rejection code; the private overload repeats the same
        // check for the path through checkAccountValidAndSwitch.
        val accounts = AccountHistoryStore.getUserMap()
        if (accounts == null || accounts.isEmpty()) {
            loganW("switchAccount, account is null")
            promise?.reject("switch_account_fail_account_list", "account is null")
            return
        }

        val managerAccountSwitch = FeatureSwitchManager.getInstance().isEnabled("manager_accounts_switch_v2")
        loganW("switchAccount, managerAccountSwitch: $managerAccountSwitch")
        if (managerAccountSwitch) {
            checkAccountValidAndSwitch(targetAccount)
        } else {
            switchAccount(targetAccount)
        }
        loganW("switchAccount, success")
        promise?.resolve(PROMISE_SUCCESS)
    }

    /**
     * Clears the badge, logs out locally and sends a local broadcast for receivers that handle the
     * business change; resolves without waiting for any of them.
     */
    @ReactMethod
    fun switchBusiness(promise: Promise?) {
        loganW("switchBusiness")
        BadgeUtils2.setBadgeCount(reactContext, 0)
        LogoutUtils.logoutLocally(reactContext)
        val intent = Intent("com.sankuai.merchant.businesschange.generalcheckedout")
        LocalBroadcastHelper.getInstance(reactContext).send(intent)
        promise?.resolve(PROMISE_SUCCESS)
    }

    /**
     * A switch needs a passport user stored under the account name in AccountHistoryStore. If one
     * exists it becomes the active passport user and switchSuccess follows. Otherwise the re-login
     * dialog opens with remoteValid false, and the account is removed from history.
     */
    private fun switchAccount(targetAccount: DPObject?) {
        if (targetAccount == null) {
            loganW("switchAccount, account is null.")
            return
        }
        val accountName = targetAccount.getString("AccountName")
        if (accountName.isNullOrEmpty()) {
            loganW("switchAccount, accountName is null.")
            return
        }
        val accounts = AccountHistoryStore.getUserMap()
        if (accounts == null || accounts.isEmpty()) {
            loganW("switchAccount, accounts is null or empty.")
            return
        }
        if (accounts.containsKey(accountName)) {
            EPassportSdkManager.switchUser(accounts.get(accountName))
            switchSuccess(targetAccount, "unify")
        } else {
            showReLoginDialogAndRemoveAccount(targetAccount, false)
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Holds the promise from addAccount. handleError rejects with the server's errorMsg for a
     * ServerException and the throwable's message otherwise, and returns false; handleToken
     * returns true.
     */
    private inner class AccountAddHook(promise: Promise?) : AuthErrorHandler() {
        private var promise: Promise? = null

        init {
            this.promise = promise
        }

        override fun handleError(activity: FragmentActivity, throwable: Throwable): Boolean {
            var message = throwable.message
            if (throwable is ServerException) {
                message = throwable.errorMsg
            }
            loganW("EPassportAccountAddHook, onFailure: $message")
            promise?.reject("add_count_fail", message)
            return false
        }

        override fun handleToken(activity: FragmentActivity, token: TokenBaseModel): Boolean {
            loganW("EPassportAccountAddHook, onSuccess")
            // The passport user is switched first, then refreshUser logs in with its access token
            // and later calls switchSuccess. The promise resolves and the bind-account view reload
            // is published without waiting for that login.
            val user = User.from(token)
            EPassportSdkManager.switchUser(user)
            refreshUser(user?.accessToken)
            promise?.resolve(PROMISE_SUCCESS)
            publishKNBAction(KNB_ACTION_RELOAD_BIND_ACCOUNT_VIEW)
            return true
        }

    }

    companion object {
        const val MODULE_NAME: String = "MTAAccountModule"

        const val PROMISE_SUCCESS: String = "success"

        const val KNB_ACTION_RELOAD_BIND_ACCOUNT_VIEW: String = "reloadBindAccountView"

        const val KNB_ACTION_RELOAD_ALL_WEB_VIEW: String = "reloadAllWebview"

        /**
         * Runs once when the companion class is loaded.
         */
        init {
            Paladin.record(6121366161126638159L)
        }

        /**
         * Writes at Logan level 3 with a module prefix; any throwable is swallowed, so logging
         * cannot break an account flow.
         */
        @JvmStatic
        private fun loganW(message: String?) {
            try {
                Logan.w("MTAAccountModule:: $message", 3)
            } catch (e: Throwable) {
                // do nothing in catch
            }
        }

        /**
         * Publishes a JSON body {"action": action} through JsHandlerFactory; exceptions, including
         * JSON errors, are ignored.
         */
        @JvmStatic
        private fun publishKNBAction(action: String?) {
            try {
                val body = JSONObject()
                body.put("action", action)
                JsHandlerFactory.publish(body)
            } catch (e: Exception) {
                // do nothing in catch
            }
        }

        /**
         * Skips a null activity or a null or empty message, so callers need no checks of their
         * own.
         */
        @JvmStatic
        fun showToast(activity: Activity?, message: String?) {
            if (activity != null && message != null && !message.isEmpty()) {
                ToastUtils3.show(activity, message)
            }
        }
    }
}
