/*
 * Holds one cached JS resource (name, hash, timestamp, content, app version, update version and
 * preload flag) and converts it to and from a DPObject. Two constructors build it in code, and one
 * rebuilds it from a stored DPObject.
 */
package com.dianping.picassocache.model

import com.dianping.archive.DPObject
import com.meituan.android.paladin.a

class JSFileBean {
    companion object {
        init {
            a.c(-2644829446279808048L)
        }
    }

    var jsUpdateVersion: String? = ""
    var name: String? = null
    var time: Long = 0
    var content: String? = null
    var hashcode: String? = null
    var appVersion = 0
    // 资源文件是否是预置的包中包含的文件，默认false
    var isPreLoadCache = false

    /**
     * Leaves jsUpdateVersion at its initializer and isPreLoadCache false; use the seven-argument
     * constructor to set them.
     */
    constructor(name: String, hashcode: String, time: Long, content: String?, appVersion: Int) {
        this.name = name
        this.time = time
        this.content = content
        this.hashcode = hashcode
        this.appVersion = appVersion
    }

    /**
     * Reads the same keys that toDPObject writes, so a key rename must be made in both places or
     * the round trip loses that field.
     */
    constructor(dpObject: DPObject) {
        name = dpObject.B("name")
        time = dpObject.x("time")
        content = dpObject.B("content")
        hashcode = dpObject.B("hashcode")
        appVersion = dpObject.v("appVersion")
        jsUpdateVersion = dpObject.B("jsUpdateVersion")
        isPreLoadCache = dpObject.s("isPreLoadCache")
    }

    constructor(name: String, hashcode: String, time: Long, content: String?, appVersion: Int,
                jsUpdateVersion: String?, isPreLoadCache: Boolean) {
        this.name = name
        this.time = time
        this.content = content
        this.hashcode = hashcode
        this.appVersion = appVersion
        this.jsUpdateVersion = jsUpdateVersion
        this.isPreLoadCache = isPreLoadCache
    }

    fun toDPObject(): DPObject {
        return DPObject()
                .o()
                .putString("name", name)
                .putLong("time", time)
                .putString("hashcode", hashcode)
                .putString("content", content)
                .putInt("appVersion", appVersion)
                .putString("jsUpdateVersion", jsUpdateVersion)
                .putBoolean("isPreLoadCache", isPreLoadCache)
                .generate()
    }
}
