/*
 * Plain data holder grouping a short appId, a string thirdId, a numeric uid and a chatRoomId, with
 * no behavior of its own.
 */
package com.sankuai.xm.live.room.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class ChatRoomUser {

    public static ChangeQuickRedirect changeQuickRedirect;
    public short appId;
    public String thirdId;
    public long uid;
    public long chatRoomId;

    static {
        a.c(-2306584404774586618L);
    }
}
