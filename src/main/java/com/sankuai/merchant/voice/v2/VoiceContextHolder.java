/*
 * Keeps one static Context for the voice package, limited by RestrictTo to use inside the same
 * library.
 */
package com.sankuai.merchant.voice.v2;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VoiceContextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Context context;
    static {
        com.meituan.android.paladin.b.a("4bebe2b837abaae009eab1ba07d24030");
    }
}
