/*
 * Hosts the video edit screen with a VideoEditPageDelegate, the same content UgcVideoEditActivity
 * uses, but without that activity's preview report on resume.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;

import unnamed.FragmentRootBlock;
import unnamed.VideoEditPageDelegate;

public class WmVideoEditActivity extends BaseUGCActivity {
    /**
     * PatchProxy reads this hook with the method's numeric id to decide whether a patch replaces
     * createRootBlock.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6672354331882291349L);
    }

    /**
     * A patch may return the block. Otherwise a new VideoEditPageDelegate is built per call.
     */
    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = WmVideoEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3494386)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3494386);
        }
        return new VideoEditPageDelegate();
    }
}
