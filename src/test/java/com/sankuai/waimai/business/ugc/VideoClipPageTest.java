package com.sankuai.waimai.business.ugc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PageRouter;
import unnamed.VideoClipBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UGC clip page, opened by its page action as the album opens it: the composed clip comes back under
 * "output_media_data", the key the album and the camera read the edited item from.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipPageTest {

    @Test
    public void theComposedClipComesBackUnderTheKeyTheAlbumReads() {
        Application app = RuntimeEnvironment.getApplication();
        VideoData video = new VideoData("v1", "/sdcard/DCIM/v1.mp4", 720, 1280, 1024, "", "", 1L, 15000L, "u1");
        Intent open = new Intent(PageRouter.pageRoutes.get("VIDEO_CLIP_PAGE")).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no page for the clip action", target);
        assertEquals(WmVideoClipActivity.class.getName(), target.activityInfo.name);
        open.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        open.putExtra("input_media_data", video);

        WmVideoClipActivity page = Robolectric.buildActivity(WmVideoClipActivity.class, open).setup().get();
        VideoClipBlock block = (VideoClipBlock) page.lifecycleDelegate.rootBlock;
        block.onVideoLoaded(video);

        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        VideoData out = shadow.getResultIntent().getParcelableExtra("output_media_data");
        assertNotNull("no output_media_data in the result", out);
        assertEquals("/sdcard/DCIM/v1.mp4", out.localPath);
    }
}
