package com.sankuai.xm.integration.mediapicker.picchooser;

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
import android.widget.CompoundButton;
import android.widget.GridView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM kit's media pick, opened as MediaPicker.startPick opens it (its action, the type image/*;video/*, the
 * package and the limit): the grid shows the media store's photo, and ticking it then "pick" answers its Uri under
 * EXTRA_STREAM, which MediaPicker turns into the chat's MediaResults.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMediaPickScreenTest {
    static String imagePath;

    /** The media store: one photo in the bucket "Camera", no videos. */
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
                row[i] = "_data".equals(column) ? imagePath : "bucket_id".equals(column) ? "b1"
                        : "bucket_display_name".equals(column) ? "Camera" : "_id".equals(column) ? 5L : 1L;
            }
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The same store with the photo's folder "Camera" and a second folder "Screenshots" holding it too. */
    public static class TwoFolderStore extends OnePhotoStore {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getQueryParameter("distinct") == null) {
                return super.query(uri, projection, selection, args, order);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"b1", "Camera"});
            cursor.addRow(new Object[]{"b2", "Screenshots"});
            return cursor;
        }
    }

    @Test
    public void backShowsEveryPhotoFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "shot.jpg");
        assertTrue(image.createNewFile() || image.isFile());
        imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(TwoFolderStore.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class,
                new Intent().setType("image/*;video/*")).setup().get();

        picker.onBackPressed();
        ShadowLooper.idleMainLooper();
        MediaBucketFragment folders = (MediaBucketFragment) picker.getSupportFragmentManager().findFragmentByTag("imageBucket");
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < 300 && names.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            names.clear();
            for (int j = 0; j < folders.getListAdapter().getCount(); j++) {
                BucketMediaItem item = (BucketMediaItem) folders.getListAdapter().getItem(j);
                if (item.mediaType == 0) {
                    names.add(item.bucketName);
                }
            }
        }
        assertEquals(Arrays.asList("Camera", "Screenshots"), names);
    }

    @Test
    public void theTickedPhotoIsPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "menu.jpg");
        assertTrue(image.createNewFile() || image.isFile());
        imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(OnePhotoStore.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent open = new Intent("com.sankuai.xm.integration.mediaeditor.picchooser.MediaPickActivity")
                .setType("image/*;video/*").setPackage(app.getPackageName())
                .putExtra(MediaFilter.MAX_SELECT_IMAGE_SIZE, 9);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MediaPickActivity.class.getName(), target.activityInfo.name);
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class,
                open.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();

        GridView grid = picker.findViewById(R.id.gridview);
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, grid.getAdapter().getCount());
        ((CompoundButton) grid.getAdapter().getView(0, null, grid).findViewById(R.id.select)).setChecked(true);
        assertTrue(picker.findViewById(R.id.pick).isEnabled());
        picker.findViewById(R.id.pick).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(image), picked.get(0));
    }
}
