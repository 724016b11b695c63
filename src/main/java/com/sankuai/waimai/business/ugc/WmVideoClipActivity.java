/*
 * Hosts the video clip screen by handing BaseUGCActivity a new VideoClipBlock from
 * createRootBlock; it sends no page report on resume.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;

import unnamed.FragmentRootBlock;
import unnamed.VideoClipBlock;

public class WmVideoClipActivity extends BaseUGCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4764957976449087032L);
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = WmVideoClipActivity.changeQuickRedirect;
        // A loaded patch for this method id returns its own block, and no VideoClipBlock is built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9376304)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9376304);
        }
        return new VideoClipBlock();
    }
}
