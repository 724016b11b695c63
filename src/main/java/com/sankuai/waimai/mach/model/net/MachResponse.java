/*
 * Serializable holder for a network reply: a status code, a message, a numeric trace id and a
 * payload typed only as Object, which callers must cast.
 */
package com.sankuai.waimai.mach.model.net;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class MachResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String msg;

    public long traceid;

    public Object data;

    static {
        Paladin.record(8316213877204469722L);
    }
}
