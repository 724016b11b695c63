package com.sankuai.merchant.h5;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dianping.titans.js.JsHandlerFactory;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web link opens in the merchant web container once the start's web task (H5InitTask) has set up the KNB runtime:
 * the screen loads the page that a local web server serves into its WebView and shows its title, and a bridge call of
 * the page is answered to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    @Test
    public void aWebLinkShowsTheServedPageAndItsBridgeCallIsAnswered() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> asked = new ArrayList<>();
        server.createContext("/notice", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] page = "<html><head><title>门店公告</title></head><body>今日营业</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            ShadowLooper.idleMainLooper();
            String pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/notice";
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/webview?url=" + Uri.encode(pageUrl)));
            link.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MerchantKNBActivity.class);
            MerchantKNBActivity screen = Robolectric.buildActivity(MerchantKNBActivity.class, link).setup().get();
            ShadowLooper.idleMainLooper();
            assertNotNull(screen.webFragment);
            WebView web = findWebView(screen.webFragment.getView());
            assertNotNull(web);

            // Robolectric's WebView has no engine: it is told the address, and the test fetches and reports the page
            // as the engine would.
            String loaded = shadowOf(web).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(pageUrl));
            String html;
            try (InputStream in = new URL(loaded).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertEquals(Collections.singletonList("/notice"), asked);
            shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
            shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
            ShadowLooper.idleMainLooper();
            assertTrue("the page's title is not shown", hasShownText(screen.getWindow().getDecorView(), "门店公告"));

            // The page asks the bridge for the user agent; the answer comes back to the page's callback.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js://_?method=getUA&args=%7B%7D&callbackId=7"));
            ShadowLooper.idleMainLooper();
            String answer = shadowOf(web).getLastEvaluatedJavascript();
            assertNotNull("the page got no answer", answer);
            assertTrue(answer, answer.contains("window.DPApp.callback(\"7\",") && answer.contains("\"ua\"")
                    && answer.contains("\"status\":\"success\""));
        } finally {
            server.stop(0);
        }
    }

    /** After the start, a page's call of a bridge method that the merchant or the payment module lists reaches its handler. */
    @Test
    public void aPageReachesTheMerchantBridgeHandlers() {
        ShadowLooper.idleMainLooper();
        assertNotNull(JsHandlerFactory.createJsHandler(null, "merchant.downloadVideo", "{}", "1"));
        assertNotNull(JsHandlerFactory.createJsHandler(null, "getUA", "{}", "2"));
        assertNotNull(JsHandlerFactory.createJsHandler(null, "pay.identifyIdCard", "{}", "3"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasShownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasShownText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
