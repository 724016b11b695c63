package com.sankuai.meituan.merchant.dawn.video;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dawn crop link (dawn://edit/video_crop) opens the crop screen; for photos (showStyleSelect) it shows the crop
 * strip and the style strip, which lists the slideshow styles.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCropScreenTest {

    @Test
    public void theCropLinkShowsTheCropStripAndTheStyles() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dawn://edit/video_crop"));
        link.setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the crop link", target);
        assertEquals(VideoCropActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        link.putExtra("showStyleSelect", true);

        VideoCropActivity screen = Robolectric.buildActivity(VideoCropActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        View crop = screen.findViewById(R.id.layout_video_crop);
        assertNotNull(crop);
        assertEquals(View.VISIBLE, crop.getVisibility());
        assertNotNull(screen.styleView);
        assertTrue(screen.styleView.recyclerView.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void committingBeforeAnythingHasLoadedOpensNothing() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class);
        link.putExtra("showStyleSelect", true);
        VideoCropActivity screen = Robolectric.buildActivity(VideoCropActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        screen.commitButton.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
