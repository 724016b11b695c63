package com.sankuai.meituan.merchant.dawn;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.dawn.video.VideoCropActivity;
import com.sankuai.meituan.merchant.dawn.video.VideoFilterActivity;
import com.sankuai.titans.widget.MediaWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.KeyValueStore2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dawn video flow as the web bridge's DawnEditImageJsHandler opens it (merchant://e.meituan.com/dawn/home?type=video):
 * the home's video entry opens the media picker; the picked video goes to the crop page (dawn://edit/video_crop),
 * which reads it from the media store, and its commit opens the filter page (dawn://edit/video_filter). The filter's
 * commit composes the clip through the video engine, which is a device's and not here, so the answer that comes back
 * through crop and home is the export error the page is told of.
 */
@RunWith(RobolectricTestRunner.class)
public class DawnVideoFlowTest {
    static String videoPath;

    /** The media store: the one picked video, 8 s long. */
    public static class OneVideoStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_data".equals(projection[i]) ? videoPath : "duration".equals(projection[i]) ? 8000L : 3L;
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void clearStore() {
        KeyValueStore2.getInstance().clear();
    }

    @Test
    public void thePickedVideoIsCroppedFilteredAndItsExportAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        File video = new File(app.getCacheDir(), "terrace.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        videoPath = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        Robolectric.setupContentProvider(OneVideoStore.class, "media");

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://e.meituan.com/dawn/home?type=video&bizType=1&onlyCrop=0"));
        link.setPackage(app.getPackageName());
        DawnMainActivity home = Robolectric.buildActivity(DawnMainActivity.class, resolve(app, link, DawnMainActivity.class))
                .setup().get();
        home.videoLayout.performClick();
        ShadowActivity.IntentForResult pick = StartedActivities.nextForResult();
        assertNotNull("the video entry opened no picker", pick);
        resolve(app, pick.intent, MMediaActivity.class);

        ArrayList<String> picked = new ArrayList<>();
        picked.add(videoPath);
        shadowOf(home).callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MediaWidget.SELECTED_PHOTOS, picked));
        ShadowActivity.IntentForResult crop = StartedActivities.nextForResult();
        assertNotNull("the picked video opened no crop page", crop);
        VideoCropActivity cropPage = Robolectric.buildActivity(VideoCropActivity.class,
                resolve(app, crop.intent, VideoCropActivity.class)).setup().get();
        for (int i = 0; i < 500 && cropPage.templateModel == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the crop page did not load the video", cropPage.templateModel);
        assertEquals("修剪", cropPage.titleView.getText().toString());

        cropPage.commitButton.performClick();
        ShadowActivity.IntentForResult filter = StartedActivities.nextForResult();
        assertNotNull("the commit opened no filter page", filter);
        VideoFilterActivity filterPage = Robolectric.buildActivity(VideoFilterActivity.class,
                resolve(app, filter.intent, VideoFilterActivity.class)).setup().get();
        filterPage.commitButton.performClick();
        for (int i = 0; i < 1000 && !filterPage.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the export did not end", filterPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filterPage).getResultCode());
        Intent answer = shadowOf(filterPage).getResultIntent();

        shadowOf(cropPage).callOnActivityResult(filter.requestCode, Activity.RESULT_OK, answer);
        assertTrue(cropPage.isFinishing());
        shadowOf(home).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, shadowOf(cropPage).getResultIntent());
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        String resultData = shadowOf(home).getResultIntent().getStringExtra("resultData");
        assertTrue(resultData, resultData.contains("10001"));
    }

    private static Intent resolve(Application app, Intent intent, Class<?> expected) {
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for " + intent, target);
        assertEquals(expected.getName(), target.activityInfo.name);
        return new Intent(intent).setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }
}
