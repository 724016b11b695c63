/*
 * Holds an emotion message, type 2. Its type, category and name strings are copied one-to-one to
 * and from PCRFaceInfo by LiveMessageUtils.
 */
package com.sankuai.xm.live.message.entry;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveEmotionMessage extends LiveMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7453340136640320683L);
    }

    public LiveEmotionMessage(){
        if(PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,2592600))
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,2592600);
        else
            msgType = 2;
    }

    public String type;
    public String category;
    public String name;
}
