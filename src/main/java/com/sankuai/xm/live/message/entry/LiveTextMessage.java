/*
 * A text message, type 1. Its text string is copied to and from PCRTextInfo, and msgType is
 * assigned only on the constructor's own path.
 */
package com.sankuai.xm.live.message.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveTextMessage extends LiveMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4796668810559311724L);
    }

    public LiveTextMessage(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,3314611))
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,3314611);
        else
            msgType = 1;
    }

    public String text;
}
