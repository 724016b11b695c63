package com.sankuai.waimai.business.ugc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UGC camera, opened by its action with the extras the MSI choose-image helper (UgcIntentHelper.createCameraIntent,
 * photos) gives it: once its permissions are held it shows the capture button; the picture itself comes from the Elsa
 * record view's camera, a device that is not here, so the test leaves by the close button, which answers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcCameraScreenTest {

    @Test
    public void theCameraShowsItsCaptureAndItsCloseAnswersNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent open = new Intent("com.sankuai.waimai.ugc.creator.UGC_CAMERA").setPackage(app.getPackageName())
                .putExtra("biz", 1002).putExtra("permissionToken", "token").putExtra("mediaType", 1)
                .putExtra("sizeType", 2).putExtra("is_ugc_new", true).putExtra("minCaptureDuration", 0)
                .putExtra("maxCaptureDuration", 0).putExtra("camera", 0).putExtra("saveToAlbum", false);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(UgcCameraActivity.class.getName(), target.activityInfo.name);
        UgcCameraActivity camera = Robolectric.buildActivity(UgcCameraActivity.class,
                new Intent(open).setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(camera.findViewById(R.id.ugc_camera_capture_btn).isShown());
        camera.findViewById(R.id.ugc_camera_close_btn).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }
}
