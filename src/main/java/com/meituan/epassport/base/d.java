package com.meituan.epassport.base;

import android.content.Context;

import unnamed.AppContextHolder9;

/**
 * 账号 SDK 的应用 Context 入口：宿主在 attachBaseContext 时交入，EPassportSdkManager 在未 install
 * 前以此为 Context。
 */
public final class d {

    private d() {
    }

    public static void a(Context context) {
        AppContextHolder9.setAppContext(context);
    }
}
