/*
 * Reads and writes clipboard text under a caller-given key, passing the fixed CLIPBOARD_SCENE
 * string with every call. Both static methods return early on a null context, call w(context)
 * whenever u() returns false, and then delegate to the clipboard class, so no state is kept here.
 */
package com.meituan.doraemon.api.clipboard;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LoadCallback9;

public class MCClipboardAdapter {
    static {
        a.c(-6401550189595570347L);
    }

    public static final String TAG = "MCClipboardAdapter";
    public static final String CLIPBOARD_SCENE = "meituan_doraemon_sdk_api";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取剪贴板数据
     */
    public static String getClipboardData(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, 16195391)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, 16195391);
        }
        if (context == null) {
            return null;
        }
        if (!(com.meituan.android.clipboard.a.u())) {
            com.meituan.android.clipboard.a.w(context);
        }
        CharSequence sequence = com.meituan.android.clipboard.a.q(key, CLIPBOARD_SCENE);
        // A null sequence from q stays null; any other value is converted with toString.
        return (sequence != null) ? sequence.toString() : null;
    }

    /**
     * 设置剪贴板数据
     */
    public static boolean setClipboardData(Context context, String key, String data) {
        if (PatchProxy.isSupport(new Object[]{context, key, data}, null, changeQuickRedirect, 7058711)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, data}, null, changeQuickRedirect, 7058711);
        }
        if (context == null) {
            return false;
        }
        if (!(com.meituan.android.clipboard.a.u())) {
            com.meituan.android.clipboard.a.w(context);
        }
        // The one-element array lets the anonymous callback record an outcome that the method
        // reads after m returns.
        final boolean[] isClipSuccess = {false};
        com.meituan.android.clipboard.a.m(data, null, key, CLIPBOARD_SCENE, new LoadCallback9() {
            @Override
            public void onSuccess() {
                isClipSuccess[0] = true;
            }

            @Override
            public void onFail(int i, Exception e) {
                // The failure is logged with its exception and the flag forced to false; the int
                // code is not used.
                MCLog.codeLog("MCClipboardAdapter#setClipboardData", e);
                isClipSuccess[0] = false;
            }
        });

        // Returns the flag as it stands now: true only if onSuccess ran before m returned,
        // otherwise false.
        return isClipSuccess[0];
    }
}
