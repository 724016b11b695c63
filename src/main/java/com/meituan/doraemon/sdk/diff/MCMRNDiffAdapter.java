/*
 * Hands an MCRootView to an MRNFsTimeLoggerImpl's tiggerFmpJudgeWithAllView and returns that
 * boolean, or false when no logger is given. When PatchProxy.isSupport reports a patch for this
 * method, the result of PatchProxy.accessDispatch is returned instead.
 */
package com.meituan.doraemon.sdk.diff;

import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.prerender.MCRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 本地差异化通用逻辑
 */
public class MCMRNDiffAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f8460fdcbdbf669855f5f75afd67c225");
    }

    public static boolean triggerFmpJudgeWithAllView(MRNFsTimeLoggerImpl nuniidFsTimeLogger, MCRootView mcRootView){
        Object[] objArr = new Object[]{nuniidFsTimeLogger, mcRootView};
        // hotfix patch redirect
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b540109674ac7a49cb450c5063ad81a8", 4611686018427387904L))
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b540109674ac7a49cb450c5063ad81a8");
        // With a null logger nothing is judged, so the method reports false rather than throwing.
        if(nuniidFsTimeLogger != null)
            return nuniidFsTimeLogger.tiggerFmpJudgeWithAllView(mcRootView);
        return false;
    }
}
