/*
 * Read-only holder for an access_token string, an int expires_in, an int errcode and an errmsg
 * string, exposed by getters; no shown method assigns the fields.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScanTokenBean {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0368b28f34e36350d02ee10232af8c48");
    }

    private String access_token;
    private int expires_in;
    /**
     * Reads 0 when never assigned, as Java zero-initialises int fields.
     */
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
