/*
 * Read-only holder for a ticket string, an int expires_in, an int errcode and an errmsg string,
 * exposed by getters; no shown method assigns the fields.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScanSdkTicketBean {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("55f01a25af0a3d75de720cc2335a463e");
    }

    private String ticket;
    /**
     * Int fields read as 0 and string fields as null when never assigned.
     */
    private int expires_in;
    private int errcode;
    private String errmsg;

    public String getTicket() {
        return ticket;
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
