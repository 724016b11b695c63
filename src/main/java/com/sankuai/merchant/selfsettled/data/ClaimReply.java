/*
 * Carries one message string, read and written through a getter and setter with no checks; it is
 * null until set.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ClaimReply {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String message;

    static {
        b.a("6af46c56ad7885906bf59b167142e1be");
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
