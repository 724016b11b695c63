/*
 * Wraps a single message string, stored and returned as-is with no default, so getMessage returns
 * null until setMessage is called.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class RevokeMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f7eed6c73723bfa6e02fbebc7bd32c84");
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
