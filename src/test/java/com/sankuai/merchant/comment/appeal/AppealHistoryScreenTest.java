package com.sankuai.merchant.comment.appeal;

import android.app.Activity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The comment list's "my appeals" link (merchant://host.example/appeal/history) opens the appeal history screen, which
 * shows its pending and finished appeal lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealHistoryScreenTest {

    @Test
    public void theMyAppealsLinkOpensTheAppealHistory() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://host.example/appeal/history"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(AppealHistoryActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity screen = Robolectric.buildActivity(AppealHistoryActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertEquals(2, ((AppealHistoryActivity) screen).getSupportFragmentManager().getFragments().size());
    }
}
