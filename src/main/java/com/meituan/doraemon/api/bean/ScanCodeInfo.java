/*
 * Pairs an Intent with a result key string, both set by the constructor and read back through the
 * two getters; the public fields can also be written directly.
 */
package com.meituan.doraemon.api.bean;

import android.content.Intent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 扫码信息模型类
 */
public class ScanCodeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8094214479578944448L);
    }

    public Intent mIntent;
    public String mResultKey;

    /**
     * When PatchProxy reports support, the call goes to accessDispatch and returns early, leaving
     * both fields null.
     */
    public ScanCodeInfo(Intent mIntent, String mResultKey) {
        if (PatchProxy.isSupport(new Object[]{mIntent, mResultKey}, this, changeQuickRedirect, 3411810)) {
            PatchProxy.accessDispatch(new Object[]{mIntent, mResultKey}, this, changeQuickRedirect, 3411810);
            return;
        }
        this.mIntent = mIntent;
        this.mResultKey = mResultKey;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public String getResultKey() {
        return mResultKey;
    }
}
