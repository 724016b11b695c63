package com.dianping.debug.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The debug screen's Shield button opens dpmer://shield: the Shield config screen, which shows the config in force.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldConfigScreenTest {

    @Test
    public void theShieldLinkShowsTheConfigPanel() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://shield")).setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for dpmer://shield", target);
        assertEquals(DebugShieldConfigActivity.class.getName(), target.activityInfo.name);

        DebugShieldConfigActivity screen = Robolectric.buildActivity(DebugShieldConfigActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment panel = screen.getSupportFragmentManager().findFragmentByTag("DebugFragment");
        assertNotNull("no Shield panel", panel);
        assertTrue(texts(panel.getView()).contains("enabled: "));
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
