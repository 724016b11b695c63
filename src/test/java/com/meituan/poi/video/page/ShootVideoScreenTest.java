package com.meituan.poi.video.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.VideoGuideDialog;
import unnamed.VideoPageJumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop-video shooting screen: VideoPageJumper's poivideo://shootvideo opens ShootVideoActivity, which shows its
 * shooting guide first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShootVideoScreenTest {

    @Test
    public void theShootRouteOpensTheScreenWithItsGuide() throws Exception {
        ShadowLooper.idleMainLooper();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPageJumper.jumpToShootVideo(caller);
        Intent route = StartTest.nextStartedActivity(caller);
        ResolveInfo target = caller.getPackageManager().resolveActivity(route, 0);
        assertEquals(ShootVideoActivity.class.getName(), target.activityInfo.name);

        Robolectric.buildActivity(ShootVideoActivity.class, route).setup();
        ShadowLooper.idleMainLooper();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof VideoGuideDialog);
        assertTrue(guide.isShowing());
    }
}
