package com.sankuai.merchant.h5.jsvideo;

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
import android.widget.TextView;

import com.dianping.video.model.UploadVideoData;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.VideoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page's video pick as the upload-video bridge handler (AbUploadVideoJsHandler.exec) opens it, through
 * VideoPicker.configureAndLaunch with a 10 s limit and trimming on: the picker lists the media store's videos; one too
 * long goes to the trim page (/general/editvideo), one short enough to the add page (/general/addshopshortvideo), and
 * the add page's answer is handed back to the bridge (request 201) with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoBridgeTest {
    static String longVideo;
    static String shortVideo;

    /** The media store: a 15 s and a 5 s video. */
    public static class TwoVideoStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row(projection, longVideo, 1, 15000L));
            cursor.addRow(row(projection, shortVideo, 2, 5000L));
            return cursor;
        }
        private static Object[] row(String[] projection, String path, int id, long duration) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_data".equals(projection[i]) ? path : "_id".equals(projection[i]) ? (Object) id : duration;
            }
            return row;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void resetPicker() {
        VideoPicker.trimEnabled = false;
        VideoPicker.maxDurationSeconds = 10;
        VideoPicker.minDurationSeconds = 1;
    }

    @Test
    public void aLongVideoGoesToTrimAShortOneToAddAndItsAnswerToTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        File a = new File(app.getCacheDir(), "long.mp4");
        File b = new File(app.getCacheDir(), "short.mp4");
        assertTrue((a.createNewFile() || a.isFile()) && (b.createNewFile() || b.isFile()));
        longVideo = a.getAbsolutePath();
        shortVideo = b.getAbsolutePath();
        Robolectric.setupContentProvider(TwoVideoStore.class, "media");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();

        VideoPicker.configureAndLaunch(web, 0, 10, true, true, 0, "", 1, 201, "token");
        ShadowActivity.IntentForResult open = StartedActivities.nextForResult();
        assertEquals(201, open.requestCode);
        SelectVideoActivity picker = Robolectric.buildActivity(SelectVideoActivity.class, open.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.ugc_select_video_layout);
        for (int i = 0; i < 300 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the picker listed no videos", grid.getAdapter());
        assertEquals(2, grid.getAdapter().getItemCount());

        RecyclerView.ViewHolder first = tap(grid, 0);
        assertEquals("00:15", ((TextView) first.itemView.findViewById(R.id.ugc_select_video_duration)).getText().toString());
        assertEquals(EditVideoActivity.class.getName(), target(app, StartedActivities.nextForResult()));
        tap(grid, 1);
        ShadowActivity.IntentForResult add = StartedActivities.nextForResult();
        assertEquals(AddShopShortVideoActivity.class.getName(), target(app, add));
        assertEquals(shortVideo, add.intent.getStringExtra("videoPath"));

        UploadVideoData described = new UploadVideoData();
        described.desc = "Our terrace";
        shadowOf(picker).callOnActivityResult(add.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("UploadShopShortVideoItem", described));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        UploadVideoData answered = shadowOf(picker).getResultIntent().getParcelableExtra("UploadShopShortVideoItem");
        assertEquals("Our terrace", answered.desc);
    }

    private static RecyclerView.ViewHolder tap(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.ugc_select_video_thumbnail_image).performClick();
        return holder;
    }

    private static String target(Application app, ShadowActivity.IntentForResult started) {
        assertNotNull("the tap opened nothing", started);
        assertEquals(201, started.requestCode);
        ResolveInfo info = app.getPackageManager().resolveActivity(started.intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no page for " + started.intent.getData(), info);
        return info.activityInfo.name;
    }
}
