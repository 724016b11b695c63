package com.sankuai.meituan.merchant.dawn.video;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dawn filter step: committing a crop opens dawn://edit/video_filter for a result, and that link reaches the
 * filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFilterLinkTest {

    @Test
    public void committingACropOpensTheFilterScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        Intent crop = new Intent(app, VideoCropActivity.class);
        crop.putExtra("showStyleSelect", true);
        crop.putStringArrayListExtra("SELECTED_PHOTOS", photos);
        VideoCropActivity screen = Robolectric.buildActivity(VideoCropActivity.class, crop).setup().get();
        ShadowLooper.idleMainLooper();

        screen.commitButton.performClick();
        ShadowActivity.IntentForResult opened = StartedActivities.nextForResult();
        assertNotNull("the commit opened nothing", opened);
        ResolveInfo target = app.getPackageManager().resolveActivity(opened.intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for " + opened.intent.getData(), target);
        assertEquals(VideoFilterActivity.class.getName(), target.activityInfo.name);
    }
}
