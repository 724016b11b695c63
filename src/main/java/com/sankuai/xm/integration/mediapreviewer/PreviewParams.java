/*
 * Carries the options that MediaPreviewBuilder collects for the previewer: the start index, the
 * session id and the message uuid.
 */
package com.sankuai.xm.integration.mediapreviewer;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int currentIndex;

    public String msgUuid;
    public String sessionId;
    static {
        a.c(4038429275622314948L);
    }

    public PreviewParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3773847)) {
            PatchProxy.accessDispatch(args, this, redirect, 3773847);
        } else {
            // -1 marks that no start index was chosen. It stays -1 unless setCurrentIndex is
            // called, and the strings stay null unless they are set.
            this.currentIndex = -1;
        }
    }
}
