/*
 * Pairs a CustomMsgModel payload with a message uuid string through plain getters and setters.
 * None of its methods goes through the patch hook.
 */
package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ImCustomData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CustomMsgModel data;
    public String msgUuid;

    static {
        com.meituan.android.paladin.a.c(-7725911065148466115L);
    }

    public CustomMsgModel getData() {
        return this.data;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    public void setData(CustomMsgModel customMsgModel) {
        this.data = customMsgModel;
    }

    public void setMsgUuid(String str) {
        this.msgUuid = str;
    }
}
