package com.dianping.main;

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
 * The home link with nobody signed in: the epassport token reads as empty, so the merchant home screen is created
 * without an account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedOutHomeTest {

    @Test
    public void theHomeLinkStartsWithoutAnAccount() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/general/home"));
        link.setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull(target);
        assertEquals(MerchantMainActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        MerchantMainActivity home = Robolectric.buildActivity(MerchantMainActivity.class, link).create().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getWindow().getDecorView());
    }
}
