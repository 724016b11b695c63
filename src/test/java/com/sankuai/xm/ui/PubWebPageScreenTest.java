package com.sankuai.xm.ui;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A public account menu's web page (link_url): a page that asks for sign-in (the auth flag) gets the user's uid
 * cookie on the portal host, and none on another host.
 */
@RunWith(RobolectricTestRunner.class)
public class PubWebPageScreenTest {

    @Test
    public void onlyThePortalGetsTheUserCookies() {
        open("http://" + WebViewActivity.HOST_URL + "/notice?id=1&__SAit=1");
        assertTrue(CookieManager.getInstance().getCookie(WebViewActivity.HOST_URL).contains("uid="));
        open("http://news.other.example/notice?id=1&__SAit=1");
        assertNull(CookieManager.getInstance().getCookie("news.other.example"));
    }

    private static void open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.KEY_LINK, link);
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }
}
