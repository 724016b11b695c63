package com.sankuai.merchant.pictures.picupload.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.LinearLayout;

import com.sankuai.merchant.R;
import com.sankuai.merchant.pictures.data.PictureChooseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking one photo (the take_photo action, as the picker's camera cell opens it): the shutter's JPEG is saved under
 * DCIM/Camera and its file Uri answered under result_photos_uri_list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TakePhotoScreenTest.JpegCamera.class)
public class TakePhotoScreenTest {
    static final byte[] JPEG = "jpeg from the sensor".getBytes(StandardCharsets.UTF_8);

    /** The phone's camera: its shutter hands over a JPEG (Robolectric's hands over no bytes). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(JPEG, null);
        }
    }

    @Test
    public void theShutterAnswersTheSavedPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent open = MTTakePhotoActivity.getTakePhotoActivity(new ArrayList<Uri>(), new ArrayList<Uri>());
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MTTakePhotoActivity.class.getName(), target.activityInfo.name);
        MTTakePhotoActivity camera = Robolectric.buildActivity(MTTakePhotoActivity.class,
                open.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();

        camera.findViewById(R.id.btn_take_picture).performClick();
        for (int i = 0; i < 200 && !camera.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        ArrayList<Uri> shot = shadowOf(camera).getResultIntent().getParcelableArrayListExtra("result_photos_uri_list");
        assertArrayEquals(JPEG, Files.readAllBytes(new File(shot.get(0).getPath()).toPath()));
    }

    @Test
    public void twoShotsInARowAreBothKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        PictureChooseParam three = new PictureChooseParam();
        three.setMaxNum(3);
        Intent open = MTTakePhotoActivity.getTakePhotoActivity(new ArrayList<Uri>(), new ArrayList<Uri>())
                .putExtra("photo_params", three).setClass(app, MTTakePhotoActivity.class);
        MTTakePhotoActivity camera = Robolectric.buildActivity(MTTakePhotoActivity.class, open).setup().get();
        LinearLayout strip = camera.findViewById(R.id.photo_list);

        camera.findViewById(R.id.btn_take_picture).performClick();
        for (int i = 0; i < 200 && strip.getChildCount() < 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        camera.findViewById(R.id.btn_take_picture).performClick();
        for (int i = 0; i < 200 && strip.getChildCount() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, strip.getChildCount());
        assertNotEquals(strip.getChildAt(0).findViewById(R.id.btn_delete).getTag(),
                strip.getChildAt(1).findViewById(R.id.btn_delete).getTag());
    }
}
