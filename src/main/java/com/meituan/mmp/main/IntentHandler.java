/*
 * Non-final class whose handleIntent, as written, ignores its string and Intent; subclasses can
 * override it.
 */
package com.meituan.mmp.main;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;

public class IntentHandler  {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("61054ebac69a64be8c83faf5ba1407a7");
    }

    public void handleIntent(String s, Intent intent) {
    }
}
