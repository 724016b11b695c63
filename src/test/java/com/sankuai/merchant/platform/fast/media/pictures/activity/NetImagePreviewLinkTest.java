package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The two image_preview links, each opened with the bundle its intent builder puts in (as the comment and message
 * rows open them): the pager holds every picture and starts at the tapped one; a tap past the end shows the last.
 */
@RunWith(RobolectricTestRunner.class)
public class NetImagePreviewLinkTest {
    private final List<String> urls = Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg", "https://img.example/c.jpg");

    private <T extends Activity> ViewPager open(Intent link, Class<T> screen) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(screen.getName(), target.activityInfo.name);
        T page = Robolectric.buildActivity(screen, link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        assertTrue(!page.isFinishing());
        return page.findViewById(R.id.image_view_pager);
    }

    @Test
    public void theMessageRowsLinkShowsThePictures() {
        ViewPager pager = open(NetImagePreviewActivity.createIntentForUrls(urls, 1), NetImagePreviewActivity.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theCommentPicturesLinkShowsThePictures() {
        ViewPager pager = open(com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity.buildIntent(urls, 9)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()),
                com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
