/*
 * Request body for dttSystemShare: one string field, body, which MsiDttSystemShare logs before
 * delegating; @Keep keeps it from removal when the code is minified.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.systemshare;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SystemShareParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8131464313643435393L);
    }

    public String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
