package com.meituan.poi.video.page;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.VideoPageJumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop video's first shoot: once the guide dialog's shoot button is pressed and the permissions are held, the
 * shooting page opens its guide web page once (poivideo://webview), which loads the guide's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopVideoGuidePageTest {

    @Test
    public void theFirstShootOpensTheGuideWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        ShadowLooper.idleMainLooper();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPageJumper.jumpToShootVideo(caller);
        ShootVideoActivity shoot = Robolectric.buildActivity(ShootVideoActivity.class,
                StartTest.nextStartedActivity(caller)).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.guide_dialog_shoot_title).performClick();
        ShadowLooper.idleMainLooper();

        Intent page = StartTest.nextStartedActivity(shoot);
        assertNotNull("the first shoot opened no guide page", page);
        ResolveInfo target = app.getPackageManager().resolveActivity(page, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(VideoWebViewActivity.class.getName(), target.activityInfo.name);
        String url = page.getStringExtra("web_url");
        assertTrue(url, url.startsWith("https://m.video-"));
        VideoWebViewActivity web = Robolectric.buildActivity(VideoWebViewActivity.class,
                new Intent(page).setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        WebView view = findWebView(web.webView);
        assertNotNull(view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
