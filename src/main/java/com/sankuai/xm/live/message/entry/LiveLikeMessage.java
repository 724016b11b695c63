/*
 * A like message, type 3. times is the count copied to and from PCRLikeInfo, and msgType is set
 * only on the constructor's own, non-dispatched path.
 */
package com.sankuai.xm.live.message.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveLikeMessage extends LiveMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4705752905350599105L);
    }

    public LiveLikeMessage(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,7959532))
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,7959532);
        else
            msgType = 3;

    }

    public int times;
}
