package com.meituan.android.uitool.utils

import android.content.Context
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun Context.dip(value: Int): Int {
    if (PatchProxy.isSupport(arrayOf<Any>(this, value), null, changeQuickRedirect, 1977112)) return PatchProxy.accessDispatch(arrayOf<Any>(this, value), null, changeQuickRedirect, 1977112) as Int
    // Truncates toward zero. For example, 10 at density 2.75 gives 27.5, which becomes 27.
    return (value * resources.displayMetrics.density).toInt()
}

fun Context.dip(value: Float): Int {
    if (PatchProxy.isSupport(arrayOf<Any>(this, value), null, changeQuickRedirect, 15761766)) return PatchProxy.accessDispatch(arrayOf<Any>(this, value), null, changeQuickRedirect, 15761766) as Int
    // Same truncation. For example, 1.5f at density 3.0 gives 4.
    return (value * resources.displayMetrics.density).toInt()
}

fun Context.px2dip(px: Int): Float {
    if (PatchProxy.isSupport(arrayOf<Any>(this, px), null, changeQuickRedirect, 7331284)) return PatchProxy.accessDispatch(arrayOf<Any>(this, px), null, changeQuickRedirect, 7331284) as Float
    // Returns a fraction and does not round. For example, 30 px at density 2.0 gives 15.0.
    return (px / resources.displayMetrics.density)
}

// 在文件类的静态初始化中执行
private val paladinInit = b.a("a3c5e2f4721fd122cf2db8454fba5e61")
