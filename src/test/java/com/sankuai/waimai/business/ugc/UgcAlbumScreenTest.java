package com.sankuai.waimai.business.ugc;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UGC album, opened by its action with the extras the MSI choose-image helper (UgcIntentHelper.createAlbumIntent,
 * images only) gives it: the grid lists the media store's photo, and ticking it and sending answers it, compressed,
 * under media_data and mediaList; its preview's edit goes through the image editor first.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcAlbumScreenTest {
    static String photoPath;

    /** The media store: one photo, no videos. */
    public static class OnePhotoStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("video")) {
                return cursor;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = "_data".equals(column) ? photoPath : "_display_name".equals(column) ? "menu.png"
                        : "mime_type".equals(column) ? "image/png" : "bucket_display_name".equals(column) ? "Camera"
                        : "width".equals(column) || "height".equals(column) ? 64 : 7L;
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theTickedPhotoIsSent() throws Exception {
        UgcAlbumActivity album = openWithThePhotoTicked();
        send(album);
    }

    /** The preview's "编辑" opens the image editor on the photo; its answer (the photo, the Elsa export not being here) is what is sent. */
    @Test
    public void thePreviewsEditGoesThroughTheImageEditor() throws Exception {
        UgcAlbumActivity album = openWithThePhotoTicked();
        TextView hint = album.findViewById(R.id.tv_hint);
        hint.performClick();
        assertEquals("编辑", hint.getText().toString());
        hint.performClick();
        ShadowActivity.IntentForResult edit = StartedActivities.nextForResult();
        assertNotNull("the edit opened nothing", edit);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(UgcImageEditActivity.class.getName(),
                app.getPackageManager().resolveActivity(edit.intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        UgcImageEditActivity editor = Robolectric.buildActivity(UgcImageEditActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.btn_finish).performClick();
        waitFor(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(album).callOnActivityResult(edit.requestCode, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        send(album);
    }

    /** Opened before its permissions are held, the album waits for the user's answer; once granted it lists the photo. */
    @Test
    public void theAlbumWaitsForThePermissionAnswer() throws Exception {
        ActivityController<UgcAlbumActivity> opened = Robolectric.buildActivity(UgcAlbumActivity.class, albumIntent()).setup();
        assertFalse("the album closed before the permission answer", opened.get().isFinishing());
        grantPermissions();
        opened.pause().resume();
        RecyclerView grid = opened.get().findViewById(R.id.wm_ugc_media_rv);
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.CAMERA");
    }

    private static UgcAlbumActivity openWithThePhotoTicked() throws Exception {
        grantPermissions();
        UgcAlbumActivity album = Robolectric.buildActivity(UgcAlbumActivity.class, albumIntent()).setup().get();

        RecyclerView grid = album.findViewById(R.id.wm_ugc_media_rv);
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.wm_ugc_media_grid_check).performClick();
        return album;
    }

    /** The album's intent as UgcIntentHelper gives it, resolved through its action, over a media store of one photo. */
    private static Intent albumIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "menu.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = photo.getAbsolutePath();
        Robolectric.setupContentProvider(OnePhotoStore.class, "media");

        Intent open = new Intent("com.sankuai.waimai.ugc.creator.UGC_ALBUM").setPackage(app.getPackageName())
                .putExtra("biz", 1002).putExtra("permissionToken", "token").putExtra("mediaType", 1)
                .putExtra("sizeType", 2).putExtra("is_ugc_new", true).putExtra("maxMediaCount", 9)
                .putExtra("minSelectDuration", 0).putExtra("maxSelectDuration", 0);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(UgcAlbumActivity.class.getName(), target.activityInfo.name);
        return new Intent(open).setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    /** Sends the ticked photo: it is answered, compressed, under media_data and mediaList. */
    private static void send(UgcAlbumActivity album) throws Exception {
        album.findViewById(R.id.btn_send).performClick();
        waitFor(album);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        Intent answer = shadowOf(album).getResultIntent();
        ArrayList<MediaData> sent = answer.getParcelableArrayListExtra("media_data");
        assertEquals(1, sent.size());
        assertEquals(photoPath, ((ImageData) sent.get(0)).identifier);
        assertTrue(new File(sent.get(0).localPath).isFile());
        assertNotNull(answer.getStringExtra("mediaList"));
    }

    private static void waitFor(Activity page) throws Exception {
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.getClass().getSimpleName() + " did not answer", page.isFinishing());
    }
}
