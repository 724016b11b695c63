/*
 * Carries a preload failure message and its cause as a NoStackRuntimeException. The constructor
 * hands both to super, after which PatchProxy may run a registered replacement for id 3757213.
 */
package com.meituan.msc.modules.preload;

import com.meituan.msc.common.exception.NoStackRuntimeException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadException extends NoStackRuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1623598259898206118L);
    }

    public PreloadException(String str, Throwable th) {
        super(str, th);
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3757213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3757213);
        }
    }
}
