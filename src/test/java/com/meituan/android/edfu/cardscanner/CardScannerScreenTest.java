package com.meituan.android.edfu.cardscanner;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meituan.android.edfu.cardscanner.fragment.CardFragment;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.merchant.h5.MerchantKNBActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card scanner as a web page starts it (bridge arcamera.startCardScanner): a call without a business id is
 * answered with error 1001; a full one opens democardscanner://www.scanner.example/commonscanner, whose screen puts
 * up the camera scan for the config the page set.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScannerScreenTest {

    @Test
    public void aPagesScanCallOpensTheScannerWithItsConfig() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/scan", exchange -> {
            byte[] page = "<html><head><title>scan</title></head></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowLooper.idleMainLooper();
            String pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/scan";
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/webview?url=" + Uri.encode(pageUrl)))
                    .setClass(app, MerchantKNBActivity.class);
            MerchantKNBActivity page = Robolectric.buildActivity(MerchantKNBActivity.class, link).setup().get();
            ShadowLooper.idleMainLooper();
            WebView web = webIn(page.webFragment.getView());
            String loaded = shadowOf(web).getLastLoadedUrl();
            shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
            shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
            ShadowLooper.idleMainLooper();

            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "js://_?method=arcamera.startCardScanner&args=" + Uri.encode("{\"type\":1}") + "&callbackId=8");
            ShadowLooper.idleMainLooper();
            String refused = shadowOf(web).getLastEvaluatedJavascript();
            assertNotNull("the page got no answer", refused);
            assertTrue(refused, refused.contains("\"8\"") && refused.contains("1001"));

            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js://_?method=arcamera.startCardScanner&args="
                    + Uri.encode("{\"type\":1,\"businessID\":\"bank_card\",\"detectMode\":1}") + "&callbackId=9");
            ShadowLooper.idleMainLooper();
            Intent scan = StartedActivities.next();
            assertNotNull("the scanner did not open", scan);
            assertEquals("democardscanner://www.scanner.example/commonscanner?key_card_type=1&key_business_id=bank_card",
                    scan.getDataString());
            assertEquals(CardScannerActivity.class.getName(), app.getPackageManager().resolveActivity(scan, 0).activityInfo.name);

            CardScannerActivity scanner = Robolectric.buildActivity(CardScannerActivity.class, scan).setup().get();
            ShadowLooper.idleMainLooper();
            assertTrue(scanner.contentFragment instanceof CardFragment);
            assertTrue(scanner.contentFragment.isAdded());
        } finally {
            server.stop(0);
        }
    }

    private static WebView webIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
