/*
 * Base record for live-room messages. Subclass constructors set msgType, which the converters
 * switch on, and the remaining public fields are filled from the PCRSendRoomMsg envelope on
 * receipt.
 */
package com.sankuai.xm.live.message.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2998883131514694802L);
    }

    public LiveMessage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6119041))
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6119041);
        else
            priority = 10;

    }

    public short priority;

    public String fromName;

    public long fromUid;

    public long crId;

    public long cts;

    public int msgType;

    public String msgUuid;

    public long msgId;

    public String extension;

    public interface SendLiveMsgCallBack {
        void onSendMessageRes(String msgUuid, int code, long msgId);
    }
}
