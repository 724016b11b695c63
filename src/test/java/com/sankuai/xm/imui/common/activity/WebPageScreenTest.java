package com.sankuai.xm.imui.common.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.xm.imui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat link opens in the IM web page (link_url, as the link message passes it) and the page is loaded; a link on the
 * page to another app (an intent: link) is started as a browsable view of its data, never as the component it names.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageScreenTest {

    @Test
    public void anAppLinkOnThePageOpensAsABrowsableViewOfItsData() {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(app, WebViewActivity.class);
        link.putExtra(WebViewActivity.KEY_TITLE, "门店公告");
        link.putExtra(WebViewActivity.KEY_LINK, "https://news.example/notice");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("https://news.example/notice", shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://route/start#Intent;scheme=mapsapp;component=com.example.maps/.RouteActivity;end"));
        Intent opened = StartedActivities.next();
        assertEquals(Uri.parse("mapsapp://route/start"), opened.getData());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(opened.getComponent());
    }
}
