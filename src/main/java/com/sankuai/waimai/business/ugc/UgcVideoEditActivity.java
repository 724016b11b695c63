/*
 * Hosts the video edit screen with a VideoEditPageDelegate as page content, the same block
 * WmVideoEditActivity builds. On resume, when HornConfigCenter enables the new Judas tracking, it
 * sends a preview report tagged with the intent's video_preview_from value rather than a page id
 * from the page configs.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;

import unnamed.FragmentRootBlock;
import unnamed.PageRouter;
import unnamed.VideoEditPageDelegate;
import unnamed.ExportReporter;

public class UgcVideoEditActivity extends BaseUGCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4379373548600490817L);
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect = UgcVideoEditActivity.changeQuickRedirect;
        // If a patch handles this method, it returns before any report or super.onResume.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12966245)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12966245);
            return;
        }
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            // An absent video_preview_from extra is passed as 0; the report precedes
            // super.onResume.
            ExportReporter.reportPreview(this, PageRouter.getIntExtra(getIntent(), "video_preview_from", 0));
        }
        super.onResume();
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = UgcVideoEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 551135)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 551135);
        }
        return new VideoEditPageDelegate();
    }
}
