/*
 * Picks page content from the launching intent's action: IMAGE_PREVIEW gets an ImagePreviewPage,
 * any other action a plain FragmentRootBlock. It overrides no onResume, so it sends no page
 * report.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;

import unnamed.FragmentRootBlock;
import unnamed.ImagePreviewPage;

public class WmCameraActivity extends BaseUGCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8699364027644048350L);
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = WmCameraActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12515526)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12515526);
        }
        // Calling equals on the constant keeps a null action from throwing; such an intent gets
        // the default block.
        if ("com.sankuai.waimai.ugc.creator.IMAGE_PREVIEW".equals(getIntent().getAction())) {
            return new ImagePreviewPage();
        }
        return new FragmentRootBlock();
    }
}
