/*
 * Hosts the UGC camera screen: createRootBlock hands BaseUGCActivity a new UgcCameraFragment as
 * page content, and onResume reports the camera page id from AppConfig6's page configs through
 * ExportReporter while HornConfigCenter enables the new Judas tracking.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;

import unnamed.AppConfig6;
import unnamed.FragmentRootBlock;
import unnamed.UgcCameraFragment;
import unnamed.ExportReporter;

public class UgcCameraActivity extends BaseUGCActivity {
    /**
     * PatchProxy consults this hook at the top of each method, paired with that method's own
     * numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7579499026895581005L);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = UgcCameraActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2198036)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2198036);
            return;
        }
        // The report is sent before super.onResume, and with the flag off only super.onResume
        // runs; the null argument means no extra parameters.
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            ExportReporter.reportPage(this, AppConfig6.getPageConfigs().cameraPageId, null);
        }
        super.onResume();
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = UgcCameraActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2716357)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2716357);
        }
        return new UgcCameraFragment();
    }
}
