/*
 * Supplies the request service with device and account identity, reading each value from
 * AppShellGlobal at call time, so every request sees the current login. Each override first asks
 * PatchProxy whether the call goes through the shared changeQuickRedirect. If it does, the
 * dispatched value is returned, cast to the expected type. Otherwise the method falls back to the
 * AppShellGlobal lookup.
 */
package unnamed

import com.dianping.apache.http.NameValuePair
import com.dianping.apache.http.message.BasicNameValuePair
import com.dianping.dataservice.mapi.MApiServiceProvider
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * MApiService配置接口
 */
open class ShellApiServiceProvider : MApiServiceProvider() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-9168804277447039172L)
        }
    }

    override fun dpid(): String? {
        val os = arrayOf<Any?>()
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, patchRedirect, 1290254)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 1290254) as String?
        } else AppShellGlobal.getDeviceId()
    }

    override fun token(): String? {
        val os = arrayOf<Any?>()
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, patchRedirect, 11358012)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 11358012) as String?
        } else AppShellGlobal.getLoginToken()
    }

    override fun unionid(): String? {
        val os = arrayOf<Any?>()
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, patchRedirect, 11855426)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 11855426) as String?
        } else AppShellGlobal.getUnionId()
    }

    /**
     * Returns the same login token as token(), so the two always match unless one call is
     * redirected.
     */
    override fun newToken(): String? {
        val os = arrayOf<Any?>()
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, patchRedirect, 8365660)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 8365660) as String?
        } else AppShellGlobal.getLoginToken()
    }

    /**
     * Headers are rebuilt on every call, so AppShellGlobal changes show up on the next request.
     * The mutable working list is handed back as a read-only copy through toList.
     */
    override fun defaultHeaders(): List<NameValuePair> {
        val os = arrayOf<Any?>()
        val patchRedirect = changeQuickRedirect
        // The generic cast is unchecked, so a redirected list with the wrong element type fails
        // only when an element is used.
        return if (PatchProxy.isSupport(os, this, patchRedirect, 7303841)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 7303841) as List<NameValuePair>
        } else mutableListOf(BasicNameValuePair("User-Agent", AppShellGlobal.getAccountName()),
            BasicNameValuePair("pragma-os", AppShellGlobal.getAccountName()),
            BasicNameValuePair("pragma-device", AppShellGlobal.getDeviceKey()),
            BasicNameValuePair("pragma-uuid", AppShellGlobal.getUuid()),
            BasicNameValuePair("pragma-unionid", AppShellGlobal.getUnionId()),
            BasicNameValuePair("mkappname", AppShellGlobal.getAccountId()),
            BasicNameValuePair("mkappversion", AppShellGlobal.getAppVersionName()),
            BasicNameValuePair("mkappid", AppShellGlobal.getAppId().toString())).apply {
            AppShellGlobal.getDeviceId()?.let { s ->
                if (s.isNotBlank()) {
                    add(BasicNameValuePair("pragma-dpid", s))
                }
            }
            AppShellGlobal.getLoginToken()?.let { s ->
                if (s.isNotBlank()) {
                    add(BasicNameValuePair("pragma-token", s))
                    add(BasicNameValuePair("pragma-newtoken", s))
                }
            }
        }.toList()
    }
}
