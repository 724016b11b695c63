package com.sankuai.merchant.platform.fast.media.video;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video chooser (merchant://host.example/videoChooser, as the web page's upload-video handler opens it with its
 * videoParams): it lists the media store's video, and tapping it answers its path and id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChooserScreenTest {
    static String videoPath;

    /** The media store, holding the one video file of the test. */
    public static class OneVideoStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{21, videoPath, "shop.mp4", 12000L, 10L, 1L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theTappedVideoIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "shop.mp4");
        assertTrue(video.createNewFile() || video.isFile());
        videoPath = video.getAbsolutePath();
        Robolectric.setupContentProvider(OneVideoStore.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://host.example/videoChooser"))
                .setPackage(app.getPackageName()).putExtra("videoParams", new VideoChooserParams());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(VideoChooserActivity.class.getName(), target.activityInfo.name);
        VideoChooserActivity page = Robolectric.buildActivity(VideoChooserActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();

        RecyclerView list = page.findViewById(R.id.recycler_view);
        View cell = null;
        for (int i = 0; i < 200 && cell == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int c = 0; c < list.getChildCount(); c++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(c));
                if (holder instanceof VideoItemViewHolder && ((VideoItemViewHolder) holder).videoData != null
                        && ((VideoItemViewHolder) holder).videoData.position == 2) {
                    cell = holder.itemView;
                }
            }
        }
        assertNotNull("the chooser lists no video", cell);
        cell.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(videoPath, shadowOf(page).getResultIntent().getStringExtra("videoFile"));
        assertEquals(21, shadowOf(page).getResultIntent().getIntExtra("videoFileId", 0));
    }
}
