package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Result of a to-do change: a code, the new unread count and the changed card. The fields stay 0
 * or null until they are set.
 */
@Keep
public class MessageTodoChangeResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private int unreadCnt;
    private MessageCardItem msg;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUnreadCnt() {
        return this.unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public MessageCardItem getMsg() {
        return this.msg;
    }

    public void setMsg(MessageCardItem msg) {
        this.msg = msg;
    }

    public MessageTodoChangeResult() {
    }

    static {
        b.a("34842efed9d4ea1235423d611efe40fa");
    }
}
