package com.sankuai.merchant.platform.fast.media.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.VideoView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video preview link (merchant://merchant.example/media/preview, as the head-video block builds it with its
 * bottom bar): the video plays from the given address, and "use this video" answers OK.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewLinkTest {

    @Test
    public void theLinkPlaysTheVideoAndUseAnswersOk() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = VideoPreviewActivity.buildPreviewIntent("https://video.example/shop.mp4", true);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(VideoPreviewActivity.class.getName(), target.activityInfo.name);
        VideoPreviewActivity page = Robolectric.buildActivity(VideoPreviewActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();

        VideoView video = page.findViewById(R.id.preview_video_view);
        assertEquals("https://video.example/shop.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_view_bottom_layout).getVisibility());
        page.findViewById(R.id.use_this_video).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
