package com.dianping.screenshot;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.ScreenShotConfig;
import unnamed.ScreenShotMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The screenshot editor: the float window's link (demoapp://www.demoapp.example/screenshot) with the image path opens
 * the editor, under the theme the screenshot config's builder gives, which has an action bar (the back arrow).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotScreenTest {

    @Test
    public void theLinkOpensTheEditorWithItsActionBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenShotMonitor.getInstance().setConfig(app, new ScreenShotConfig.Builder(app).build());
        File shot = File.createTempFile("shot", ".png");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("demoapp://www.demoapp.example/screenshot"))
                .setPackage(app.getPackageName()).putExtra("screen_shot_img_uri", shot.getPath());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the screenshot link", target);
        assertEquals(ScreenShotActivity.class.getName(), target.activityInfo.name);

        ScreenShotActivity screen = Robolectric.buildActivity(ScreenShotActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        assertFalse(screen.isFinishing());
        assertNotNull("no action bar", screen.getSupportActionBar());
    }
}
