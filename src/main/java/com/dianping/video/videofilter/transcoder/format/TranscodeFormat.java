/*
 * Abstract base that gives each subclass instance an initialized flag, private here, and a
 * disabled flag that subclasses can read and change.
 */
package com.dianping.video.videofilter.transcoder.format;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TranscodeFormat {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean initialized;
    protected boolean disabled;

    public TranscodeFormat() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy takes this call, the constructor returns early and both flags keep their
        // default false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e04e9624af52c4dc6b9fa2a6eaff9c2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e04e9624af52c4dc6b9fa2a6eaff9c2b");
            return;
        }
        this.initialized = true;
        this.disabled = false;
    }
}
