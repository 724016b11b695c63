package com.sankuai.merchant.pictures.picupload.activity;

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
import android.widget.GridView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.pictures.data.PictureChooseParam;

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
 * Picking one photo (merchant://e.meituan.com/pickPhoto, as createImagePickIntent opens it): the grid shows the
 * camera cell and the media store's image, and tapping the image answers its Uri under result_photos_uri_list.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoScreenTest {
    static String imagePath;

    /** The media store, holding the one image file of the test. */
    public static class OneImageStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            row[Arrays.asList(projection).indexOf("_id")] = 7L;
            row[Arrays.asList(projection).indexOf("_data")] = imagePath;
            cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void thePickLinkListsTheStoredImageAndAnswersTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "shop.jpg");
        assertTrue(image.createNewFile() || image.isFile());
        imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(OneImageStore.class, "media");
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");

        PictureChooseParam single = new PictureChooseParam();
        single.setMaxNum(1);
        Intent link = MTImagePickBaseActivity.createImagePickIntent(single);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MTImagePickActivity.class.getName(), target.activityInfo.name);
        MTImagePickActivity picker = Robolectric.buildActivity(MTImagePickActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();

        GridView grid = picker.findViewById(R.id.gridview);
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getCount() < 2); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> picked = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra("result_photos_uri_list");
        assertEquals(Uri.fromFile(image), picked.get(0));
    }
}
