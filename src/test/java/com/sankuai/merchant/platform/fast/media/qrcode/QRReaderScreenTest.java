package com.sankuai.merchant.platform.fast.media.qrcode;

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
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The QR scanner: the link that the web bridge and the scan API open (merchant://merchant.example/commonQRReader)
 * starts the declared scanner screen, which shows its viewfinder.
 */
@RunWith(RobolectricTestRunner.class)
public class QRReaderScreenTest {

    @Test
    public void theScanLinkShowsTheViewfinder() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/commonQRReader"));
        link.setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the scan link", target);
        assertEquals(CommonQRReaderActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        CommonQRReaderActivity screen = Robolectric.buildActivity(CommonQRReaderActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.viewfinderView);
    }
}
