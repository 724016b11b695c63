package com.sankuai.meituan.merchant.jsBridge;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.sankuai.meituan.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceConfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's web screen: a page of the app's own domains opens with the common parameters (the device's
 * uuid among them); a page of any other host opens as given.
 */
@RunWith(RobolectricTestRunner.class)
public class MTNBWebviewScreenTest {

    @Test
    public void onlyTheAppsOwnPagesGetTheCommonParams() {
        DeviceConfig.uuid = "device-1";
        assertTrue(open("https://e.examplemerchant.example/deal?id=3").contains("uuid=device-1"));
        assertFalse(open("https://e.examplemerchant.org/deal?id=3").contains("uuid="));
    }

    private static String open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MTNBWebviewActivity.class).putExtra("url", url);
        MTNBWebviewActivity screen = Robolectric.buildActivity(MTNBWebviewActivity.class, intent).setup().get();
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
