package com.dianping.bizcomponent.photoselect.ui;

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

import com.dianping.bizcomponent.photoselect.bean.PicassoPhotoInfo;
import com.dianping.bizcomponent.photoselect.bean.UIOptions;
import com.dianping.bizcomponent.photoselect.picasso.PhotoSelectLauncher;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo select (bizcomponent://selectphoto, as PhotoSelectLauncher opens it for the Picasso module): the grid shows
 * the media store's image, confirm stays off until one is ticked, and confirm hands the ticked path to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoScreenTest {
    static String imagePath;

    /** The media store, holding the one image file of the test. */
    public static class OneImageStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"dish.jpg", imagePath, 5L, 40, 30, "image/jpeg", 1L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theTickedPhotoGoesToTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(OneImageStore.class, "media");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        List<List<PicassoPhotoInfo>> answers = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSelectLauncher.getInstance().launch(caller, new UIOptions(), (photos, finished) -> answers.add(photos));
        Intent link = StartTest.nextStartedActivity(caller);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(PhotoSelectActivity.class.getName(), target.activityInfo.name);
        PhotoSelectActivity page = Robolectric.buildActivity(PhotoSelectActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();

        RecyclerView grid = page.findViewById(R.id.photo_grid);
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(page.findViewById(R.id.confirm_btn).isEnabled());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.photo_select_layout).performClick();
        assertTrue(page.findViewById(R.id.confirm_btn).isEnabled());
        page.findViewById(R.id.confirm_btn).performClick();

        assertEquals(1, answers.size());
        assertEquals(imagePath, answers.get(0).get(0).getIdentifier());
    }

    @Test
    public void theGridStillShowsThePhotoAfterTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "dish.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        imagePath = image.getAbsolutePath();
        Robolectric.setupContentProvider(OneImageStore.class, "media");
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSelectLauncher.getInstance().launch(caller, new UIOptions(), (photos, finished) -> { });
        Intent link = StartTest.nextStartedActivity(caller);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        ActivityController<PhotoSelectActivity> screen = Robolectric.buildActivity(PhotoSelectActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup();
        waitForPhotos(screen.get().findViewById(R.id.photo_grid));

        // A rotation keeps the loader, which hands its already read cursor to the new screen.
        screen.recreate();
        RecyclerView grid = screen.get().findViewById(R.id.photo_grid);
        waitForPhotos(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    private static void waitForPhotos(RecyclerView grid) throws InterruptedException {
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
