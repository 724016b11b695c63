/*
 * Hosts the album screen: createRootBlock hands BaseUGCActivity a new MediaAlbumBlock as page
 * content, and onResume reports the album page id from AppConfig6's page configs through
 * ExportReporter while HornConfigCenter enables the new Judas tracking. Both methods first give
 * PatchProxy the chance to run a loaded patch instead.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;

import unnamed.AppConfig6;
import unnamed.FragmentRootBlock;
import unnamed.MediaAlbumBlock;
import unnamed.ExportReporter;

public class UgcAlbumActivity extends BaseUGCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3822719828572180658L);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = UgcAlbumActivity.changeQuickRedirect;
        // A dispatched patch replaces the whole method, so neither the report nor super.onResume
        // runs here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13176749)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13176749);
            return;
        }
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            // The null argument sends this report with no extra parameters.
            ExportReporter.reportPage(this, AppConfig6.getPageConfigs().albumPageId, null);
        }
        super.onResume();
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = UgcAlbumActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12383185)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12383185);
        }
        return new MediaAlbumBlock();
    }
}
