/*
 * Reads and writes a boolean under "lyrebird_on" and a string under "urlLyrebirdEditText" through
 * o.a with the application context, "environment" and 2. Each getter and its setter share one key
 * string, so renaming a key on only one side breaks the pairing.
 */
package com.dianping.autotest

import android.content.Context
import com.meituan.android.cipstorage.o

object LyrebirdConfig {
    /**
     * 是否开启了轻量级（Lyrebird）联调模式
     */
    @JvmStatic
    fun isLyrebirdOn(context: Context): Boolean{
        // Takes the application context rather than the passed one, so any Context may be
        // supplied.
        val cip = o.a(context.applicationContext,"environment", 2)
        return cip.b("lyrebird_on",false)
    }

    /**
     * 获取轻量级联调的mockUrl
     */
    @JvmStatic
    fun getMockUrl(context: Context) : String {
        val cip = o.a(context.applicationContext,"environment", 2)
        val mockUrl = cip.b("urlLyrebirdEditText","")
        return mockUrl
    }

    /**
     * 开关轻量级联调
     */
    @JvmStatic
    fun setLyrebirdOn(context: Context, boolean: Boolean) {
        val cip = o.a(context.applicationContext,"environment", 2)
        cip.a("lyrebird_on",boolean)
    }

    @JvmStatic
    fun setMockUrl(context: Context, mockUrl: String) {
        val cip = o.a(context.applicationContext,"environment", 2)
        cip.a("urlLyrebirdEditText",mockUrl)
    }
}
