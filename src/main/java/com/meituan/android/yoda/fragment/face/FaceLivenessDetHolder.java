/*
 * Keeps one process-wide FaceLivenessDet, created together with the static holder instance and
 * read by the info success handler to apply the decrypted edk.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.facedetection.algo.FaceLivenessDet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceLivenessDetHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("fd0c9bd8abfcdd17520600dc20a4ec81");
    }
    public static final FaceLivenessDetHolder instance = new FaceLivenessDetHolder();
    public FaceLivenessDet detector;

    public FaceLivenessDet getDetector() {
        return this.detector;
    }

    public static FaceLivenessDetHolder getInstance() {
        return instance;
    }

    /**
     * When PatchProxy.isSupport reports a redirect for this constructor, accessDispatch runs
     * instead and detector stays null, so callers of getDetector must handle null.
     */
    public FaceLivenessDetHolder() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6373486)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6373486);
            return;
        }
        this.detector = new FaceLivenessDet();
    }
}
