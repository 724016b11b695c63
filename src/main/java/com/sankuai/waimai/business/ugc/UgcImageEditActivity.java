/*
 * Hosts the image edit screen: createRootBlock supplies a UgcImageEditBlock, and onResume picks
 * which of three page ids to report from the launching intent. The choice depends on the int extra
 * imageEditSource and on the ImageData parcelled under input_media_data, and is made only while
 * HornConfigCenter enables the new Judas tracking.
 */
package com.sankuai.waimai.business.ugc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.ugc.creator.base.BaseUGCActivity;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;

import unnamed.AppConfig6;
import unnamed.FragmentRootBlock;
import unnamed.PageConfigs;
import unnamed.PageRouter;
import unnamed.UgcImageEditBlock;
import unnamed.ExportReporter;

public class UgcImageEditActivity extends BaseUGCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8055481466432683636L);
    }

    @Override
    public void onResume() {
        // Stays false when tracking is off, when the image extra is missing, or when the image is
        // not both selected and valid.
        boolean selectedAndValid = false;
        ChangeQuickRedirect changeQuickRedirect = UgcImageEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11175267)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11175267);
            return;
        }
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            ImageData imageData = (ImageData) PageRouter.getParcelableExtra(getIntent(), "input_media_data");
            // A missing imageEditSource extra reads as 0, so that case takes the default edit
            // page.
            boolean fromSource2 = PageRouter.getIntExtra(getIntent(), "imageEditSource", 0) == 2;
            if (imageData != null && imageData.selected && imageData.valid) {
                selectedAndValid = true;
            }
            PageConfigs configs = AppConfig6.getPageConfigs();
            // edit source 2 reports one of two dedicated pages, every other source the default edit page
            if (fromSource2) {
                // For example, source 2 with an image whose selected and valid flags are both true
                // reports sourceSelectedImageEditPageId, while the same image arriving from source
                // 0 reports imageEditPageId.
                if (selectedAndValid) {
                    ExportReporter.reportPage(this, configs.sourceSelectedImageEditPageId, null);
                } else {
                    ExportReporter.reportPage(this, configs.sourceImageEditPageId, null);
                }
            } else {
                ExportReporter.reportPage(this, configs.imageEditPageId, null);
            }
        }
        super.onResume();
    }

    @Override
    public FragmentRootBlock createRootBlock() {
        ChangeQuickRedirect changeQuickRedirect = UgcImageEditActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7038918)) {
            return (FragmentRootBlock) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7038918);
        }
        return new UgcImageEditBlock();
    }
}
