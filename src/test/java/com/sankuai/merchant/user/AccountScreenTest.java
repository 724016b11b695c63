package com.sankuai.merchant.user;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The mine tab's account link (merchant://app.example/account) opens the account screen, whose sign-out asks first
 * in a dialog that back and outside touches can't dismiss.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

    @Test
    public void theAccountLinkOpensTheAccountScreenWhoseSignOutAsksFirst() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/account"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(AccountActivity.class.getName(), target.activityInfo.name);

        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.user_biz_logout).performClick();
        ShadowLooper.idleMainLooper();

        MTAlertDialog ask = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MTAlertDialog) {
                ask = (MTAlertDialog) fragment;
            }
        }
        assertNotNull("sign-out asked nothing", ask);
        assertTrue(ask.getDialog().isShowing());
        assertFalse(ask.isCancelable());
        assertFalse(screen.isFinishing());
    }
}
