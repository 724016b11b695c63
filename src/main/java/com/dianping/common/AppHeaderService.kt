/*
 * Overrides a and b of the base class i. a returns the AppShellGlobal token, and b builds a header
 * list from AppShellGlobal values that are read anew on each call.
 */
package com.dianping.common

import com.dianping.apache.http.a
import com.dianping.apache.http.message.BasicNameValuePair
import com.dianping.dataservice.mapi.i
import com.meituan.android.merchant.appshell.AppShellGlobal

open class AppHeaderService : i() {
    override fun a(): String? {
        return AppShellGlobal.getToken()
    }

    override fun b(): List<a> {
        val headers: MutableList<a> = mutableListOf(
                BasicNameValuePair("User-Agent", AppShellGlobal.getUserAgent()),
                BasicNameValuePair("pragma-os", AppShellGlobal.getUserAgent()),
                BasicNameValuePair("pragma-device", AppShellGlobal.getDeviceKey()),
                BasicNameValuePair("pragma-uuid", AppShellGlobal.getUuid()),
                BasicNameValuePair("pragma-unionid", AppShellGlobal.getUnionId()),
                BasicNameValuePair("mkappname", AppShellGlobal.getAppName()),
                BasicNameValuePair("mkappversion", AppShellGlobal.getAppVersionName()),
                BasicNameValuePair("mkappid", AppShellGlobal.j().toString())
        )

        // Optional headers are only sent when a non-blank value is present
        AppShellGlobal.getDpid().takeIf() { !it.isNullOrBlank()  }?.let {
            headers.add(BasicNameValuePair("pragma-dpid", it))
        }

        AppShellGlobal.getToken().takeIf() { !it.isNullOrBlank()  }?.let {
            headers.add(BasicNameValuePair("pragma-token", it))
            headers.add(BasicNameValuePair("pragma-newtoken", it))
        }

        // Returns a copy, so the caller's list is separate from the mutable one built here.
        return headers.toList()
    }
}
