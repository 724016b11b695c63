package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * One page of message cards, plus the unread count and the last id, offset and send time.
 * lastSendTime is an int.
 */
@Keep
public class MessageItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<MessageCardItem> msgs;
    public int unreadCnt;
    public long lastId;
    public int lastOffset;
    public int lastSendTime;
    public int code;

    public MessageItemInfo() {
    }

    static {
        b.a("e3749d5bc265272d6e04fdc785cd2604");
    }
}
