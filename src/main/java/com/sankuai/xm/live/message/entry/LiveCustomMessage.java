/*
 * Carries a custom live message as raw bytes with message type 100. LiveMessageUtils copies data
 * unchanged to and from PCRCustomInfo.
 */
package com.sankuai.xm.live.message.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveCustomMessage extends LiveMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8100082713154185920L);
    }

    public LiveCustomMessage(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,16144443))
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,16144443);
        else
            msgType = 100;
    }

    public byte[] data;
}
