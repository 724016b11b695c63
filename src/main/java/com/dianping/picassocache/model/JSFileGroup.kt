/*
 * Holds a named list of JSFileBean entries and converts it to and from a DPObject, nesting each
 * bean's own DPObject under the "jsFiles" key.
 */
package com.dianping.picassocache.model

import com.dianping.archive.DPObject
import com.meituan.android.paladin.a

class JSFileGroup {
    companion object {
        init {
            a.c(-3080265654356500684L)
        }
    }

    var name: String? = null

    var jsFiles: ArrayList<JSFileBean> = ArrayList()

    constructor(name: String, jsFiles: ArrayList<JSFileBean>) {
        this.name = name
        this.jsFiles = jsFiles
    }

    constructor(dpObject: DPObject) {
        name = dpObject.B("name")
        // Reset here so that when "jsFiles" yields null or an empty array, the group ends with an
        // empty list.
        jsFiles = ArrayList()
        val objects = dpObject.q("jsFiles")
        objects?.let {
            if (objects.isEmpty()) {
                return
            }
            objects.forEach {
                jsFiles.add(JSFileBean(it))
            }
        }
    }

    fun toDPObject(): DPObject {
        // Beans are converted in list order, so the stored array follows the order of jsFiles.
        val dpJsFiles = jsFiles.map {
            it.toDPObject()
        }
        return DPObject()
                .o()
                .putString("name", name)
                .c("jsFiles", dpJsFiles.toTypedArray())
                .generate()
    }
}
