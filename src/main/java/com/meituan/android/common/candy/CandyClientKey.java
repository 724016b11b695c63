/*
 * Computes a client key once through CandyJni and keeps it in the public static Client_KEY, which
 * starts as null. Readers see null until ClientKey(Context) has succeeded. The static initializer,
 * the constructor and ClientKey can each be taken over by PatchProxy when it reports support.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CandyClientKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String Client_KEY;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "92ca0a0a826a3710b98d4a59a9827fef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "92ca0a0a826a3710b98d4a59a9827fef", new Class[0], Void.TYPE);
        } else {
            // Clears the key so that it stays null unless the PatchProxy branch runs instead.
            Client_KEY = null;
        }
    }

    public CandyClientKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a321f2b55e5f023ba07afacaf2f847f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a321f2b55e5f023ba07afacaf2f847f", new Class[0], Void.TYPE);
        }
    }

    public static void ClientKey(Context context) {
        if (!PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "952884d2a8e39150838e2b39176f0365", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            // Skips the native call once a key is stored, so only the first successful call does
            // the work.
            if (CandyClientKey.Client_KEY == null) {
                try {
                    // Any Throwable from CandyJni.CandyClientKey is printed and leaves Client_KEY
                    // null, so the next call tries again.
                    CandyClientKey.Client_KEY = CandyJni.CandyClientKey(context, "urafukinggay".getBytes(), "lol");
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "952884d2a8e39150838e2b39176f0365", new Class[]{Context.class}, Void.TYPE);
    }
}
