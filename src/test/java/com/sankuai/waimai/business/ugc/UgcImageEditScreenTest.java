package com.sankuai.waimai.business.ugc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.meituan.msi.api.image.CropImage;
import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The UGC image editor in crop-only mode, as the MSI cropImage API opens it (CropImage.createCropIntent): "完成"
 * exports the crop through the Elsa engine, which is not here, so the editor falls back to the picture as it was and
 * answers it under mediaList, where cropImage reads its path.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcImageEditScreenTest {

    @Test
    public void theFinishedCropIsAnsweredToCropImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = CropImage.createCropIntent(app, photo.getAbsolutePath(), 32, 24, 32, 32);
        assertNotNull("no editor for the crop", open);
        ResolveInfo target = app.getPackageManager().resolveActivity(open, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(UgcImageEditActivity.class.getName(), target.activityInfo.name);
        UgcImageEditActivity editor = Robolectric.buildActivity(UgcImageEditActivity.class,
                new Intent(open).setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();

        editor.findViewById(R.id.btn_finish).performClick();
        for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the editor did not answer", editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(photo.getAbsolutePath(), CropImage.getFirstLocalPath(shadowOf(editor).getResultIntent()));
    }
}
