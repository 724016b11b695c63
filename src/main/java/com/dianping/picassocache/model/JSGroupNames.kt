/*
 * Records a set of group names with a timestamp and app version, and converts them to and from a
 * DPObject.
 */
package com.dianping.picassocache.model

import com.dianping.archive.DPObject
import com.meituan.android.paladin.a

class JSGroupNames {
    companion object {
        init {
            a.c(-5365236591809999988L)
        }
    }

    var names: Array<String>? = null
    var time: Long = 0
    var appVersion = 0

    constructor(names: Array<String>, time: Long, appVersion: Int) {
        this.names = names
        this.time = time
        this.appVersion = appVersion
    }

    constructor(dpObject: DPObject) {
        // The names live under the key "groupName", not "names", and toDPObject writes that same
        // key.
        names = dpObject.D("groupName")
        time = dpObject.x("time")
        appVersion = dpObject.v("appVersion")
    }

    fun toDPObject(): DPObject {
        return DPObject()
                .o()
                .b("groupName", names)
                .putLong("time", time)
                .putInt("appVersion", appVersion)
                .generate()
    }
}
