/*
 * Keeps an Android Context in a public static field, null until some code assigns it.
 */
package com.sankuai.merchant.platform.net;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 网络的上下文对象
 */
public class NetContext {

    public static Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0c3efad65823d8a725ebd5631540f1fa");
    }
}
