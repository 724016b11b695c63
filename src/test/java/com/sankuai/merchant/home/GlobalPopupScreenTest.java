package com.sankuai.merchant.home;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.h5.MerchantKNBFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The global popup: with the app in the foreground, a popup pushed on the shark push "popup" command opens
 * GlobalPopupActivity with that popup, which shows the popup's page; the same popup pushed again opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalPopupScreenTest {

    @Test
    public void aPushedPopupOpensWithItsPageOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        while (StartedActivities.next() != null) {
            // what the main screen opened itself
        }

        byte[] popup = "{\"id\":\"popup-7\",\"url\":\"https://merchant.example/popup/7\",\"type\":\"notice\",\"poiId\":0}"
                .getBytes(StandardCharsets.UTF_8);
        com.dianping.sharkpush.a.dispatch("popup", popup);
        ShadowLooper.idleMainLooper();
        Intent opened = StartedActivities.next();
        while (StartedActivities.next() != null) {
            // earlier tests' screens never went to the background, so their registration of the popup listener stays
        }
        ResolveInfo target = app.getPackageManager().resolveActivity(opened, 0);
        assertEquals(GlobalPopupActivity.class.getName(), target.activityInfo.name);
        GlobalPopupActivity screen = Robolectric.buildActivity(GlobalPopupActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.global_popup_container);
        assertTrue(page instanceof MerchantKNBFragment);
        assertEquals("https://merchant.example/popup/7", page.getArguments().getString("url"));

        com.dianping.sharkpush.a.dispatch("popup", popup);
        ShadowLooper.idleMainLooper();
        assertNull("an already shown popup opened again", StartedActivities.next());
    }
}
