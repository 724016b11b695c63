package com.sankuai.titans.widget.media;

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

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.MMediaActivity;
import com.sankuai.titans.widget.MediaWidget;
import com.sankuai.titans.widget.PickerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media picker (action com.sankuai.titans.widget.mmediapicker, as the dawn page opens it) lists the device's
 * images from the media store, and its done item answers with the picked file's path under SELECTED_PHOTOS.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerScreenTest {
    static String imagePath;

    /** The media store, holding the one image file of the test. */
    public static class OneImageStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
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
    public void thePickerListsTheStoredImageAndAnswersThePickedPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "picked.jpg");
        assertTrue(image.createNewFile() || image.isFile());
        imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(OneImageStore.class, "media");

        Intent open = new Intent("com.sankuai.titans.widget.mmediapicker").setPackage(app.getPackageName());
        open.putExtras(new PickerBuilder().maxCount(1).getBundle());
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the picker action", target);
        assertEquals(MMediaActivity.class.getName(), target.activityInfo.name);
        open.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        MMediaActivity picker = Robolectric.buildActivity(MMediaActivity.class, open).setup().get();

        RecyclerView grid = picker.findViewById(R.id.__picker_grid);
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        shadowOf(picker).clickMenuItem(R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Collections.singletonList(imagePath),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(MediaWidget.SELECTED_PHOTOS));
    }
}
