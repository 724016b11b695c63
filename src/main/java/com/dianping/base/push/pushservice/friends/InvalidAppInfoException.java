/*
 * Checked exception with an optional message and no extra state, so callers must catch or declare
 * it.
 */
package com.dianping.base.push.pushservice.friends;

import com.meituan.robust.ChangeQuickRedirect;

public class InvalidAppInfoException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("133ecbffbff25497bd900c58fe6b1672");
    }

    public InvalidAppInfoException() {
    }

    public InvalidAppInfoException(String str) {
        super(str);
    }
}
