package com.dianping.bizcomponent.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dianping.bizcomponent.preview.bean.LargePreviewConfigModel;
import com.dianping.bizcomponent.preview.ui.BizImagePreviewActivity;
import com.dianping.bizcomponent.preview.ui.LargePhotoPreviewFragment;
import com.dianping.bizcomponent.preview.utils.PreviewJumpUtil;
import com.dianping.bizcomponent.widgets.videoview.bean.BizMixedMediaBean;
import com.dianping.bizcomponent.widgets.videoview.enums.BizMixedMediaType;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MediaCacheManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The large-photo preview page: PreviewJumpUtil.jumpToLargePreview (the MRN preview bridge's call) opens
 * bizcomponent://photopreview, and the page shows the images cached under the group key, starting at the
 * configured index.
 */
@RunWith(RobolectricTestRunner.class)
public class LargePhotoPreviewScreenTest {

    @Test
    public void theJumpShowsTheCachedImagesAtTheChosenIndex() throws Exception {
        ShadowLooper.idleMainLooper();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String key = "preview_bridge_default_key";
        MediaCacheManager2.getInstance().resetModel(key);
        for (int i = 0; i < 3; i++) {
            BizMixedMediaBean bean = new BizMixedMediaBean();
            bean.setType(BizMixedMediaType.IMAGE);
            bean.setUrl("https://img.example/" + i + ".jpg");
            bean.setId("id" + i);
            MediaCacheManager2.getInstance().putBean(key, "id" + i, bean);
        }
        LargePreviewConfigModel config = new LargePreviewConfigModel();
        config.setCurrentIndex(1);

        PreviewJumpUtil.jumpToLargePreview(caller, key, config);
        Intent jump = StartTest.nextStartedActivity(caller);
        ResolveInfo target = caller.getPackageManager().resolveActivity(jump, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for bizcomponent://photopreview", target);
        assertEquals(BizImagePreviewActivity.class.getName(), target.activityInfo.name);

        BizImagePreviewActivity page = Robolectric.buildActivity(BizImagePreviewActivity.class,
                jump.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = page.findViewById(R.id.view_pager);
        assertNotNull("the preview shows no pager", pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aRecreatedPreviewShowsOnePreview() throws Exception {
        ShadowLooper.idleMainLooper();
        ActivityController<BizImagePreviewActivity> controller = Robolectric.buildActivity(BizImagePreviewActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        BizImagePreviewActivity page = controller.get();
        int previews = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LargePhotoPreviewFragment) {
                previews++;
            }
        }
        assertEquals(1, previews);
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.root)).getChildCount());
    }
}
