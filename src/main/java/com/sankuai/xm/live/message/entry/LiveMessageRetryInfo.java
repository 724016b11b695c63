/*
 * Per-message retry state that LiveMessageRetryController keeps under the message uuid. liveMsg
 * holds the original envelope, whose payload is resent on each retry.
 */
package com.sankuai.xm.live.message.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;

public class LiveMessageRetryInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1724574672402597361L);
    }

    /**
     * 重试次数
     */
    public int retries;

    /**
     * 最后发送时间
     */
    public long lastSendStamp;
    /**
     * 消息唯一标志
     */
    public String msgUuid;

    public PCRSendRoomMsg liveMsg;
}
