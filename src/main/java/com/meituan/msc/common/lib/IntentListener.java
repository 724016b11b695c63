/*
 * Base listener whose onIntent does nothing, so subclasses override it to receive an action string
 * and an Intent.
 */
package com.meituan.msc.common.lib;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;

public class IntentListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("74738717d35cdea8f2885e1e44702f06");
    }

    public void onIntent(String str, Intent intent) {
    }
}
