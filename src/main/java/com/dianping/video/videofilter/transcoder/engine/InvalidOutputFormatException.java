/*
 * Unchecked exception that carries a message about a rejected output format. The message is set
 * first, and then the constructor hands off to a PatchProxy replacement when one is registered.
 */
package com.dianping.video.videofilter.transcoder.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//输出格式不合法时抛出。
public class InvalidOutputFormatException extends RuntimeException {
    static {
        com.meituan.android.paladin.a.c(-3569995401947156184L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public InvalidOutputFormatException(String detailMessage) {
        super(detailMessage);
        Object[] objArr = {detailMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16478624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16478624);
        }
    }
}
