package com.dianping.my.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check of the about screen (dpmer://about): the user's check asks the upgrade service, which here (a
 * stand-in, see the README) knows no newer version, and the screen tells the user the app is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckScreenTest {

    @Test
    public void aCheckWithNoNewerVersionSaysTheAppIsUpToDate() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://about")).setPackage(app.getPackageName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class,
                link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.version_update).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the check told nothing", tip);
        assertTrue("the tip is not the up-to-date answer", hasText(tip.getContentView(), "您当前软件为最新版本，不需要更新"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
