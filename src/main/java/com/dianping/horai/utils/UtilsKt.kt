/*
 * Shows short and long transient messages on an Activity through `a`. Each function first asks
 * PatchProxy whether changeQuickRedirect claims the call, and if so hands the arguments to
 * accessDispatch instead of running its own body.
 */
@file:JvmName("UtilsKt")

package com.dianping.horai.utils

import android.app.Activity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.android.ui.widget.a

fun shortToast(activity: Activity, text: String): Unit {
    if (PatchProxy.isSupport(arrayOf<Any?>(activity, text),null, changeQuickRedirect, true, "0b2474e44169cee9f2dbd762a3c43bb0", 4611686018427387904L, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(activity, text),null, changeQuickRedirect, true, "0b2474e44169cee9f2dbd762a3c43bb0", arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE)
    } else {
        // Passes -1 as the third argument, while longToast passes 0 here; that is the only
        // difference between the two functions.
        a(activity,text,-1).a()
    }
}
fun longToast(activity: Activity, text: String): Unit {
    if (PatchProxy.isSupport(arrayOf<Any?>(activity, text),null, changeQuickRedirect, true, "b23b97bd2a28d3da6a2b66fb5f24b204", 4611686018427387904L, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(activity, text),null, changeQuickRedirect, true, "b23b97bd2a28d3da6a2b66fb5f24b204", arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE)
    } else {
        a(activity,text,0).a()
    }
}
/**
 * File-level redirect slot that both functions in this file pass to PatchProxy before running
 * their own bodies.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
