package com.sankuai.merchant.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other web containers, each opened by its link (resolved through the manifest) with the extras its caller passes:
 * each loads the page a local web server serves into its WebView. Robolectric's WebView has no engine: the test
 * fetches the address the container gave it, as the engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainersScreenTest {

    private HttpServer server;
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] page = "<html><head><title>商家帮助</title></head><body>帮助中心</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop(0);
        EHConfigDatabase.getConfig().getAsJsonObject().remove("pages");
    }

    @Test
    public void eachWebLinkShowsTheServedPage() throws Exception {
        String url = Uri.encode(pageUrl);
        List<String> failed = new ArrayList<>();
        // the custom service page (its "key" is the service page), signed out
        showsThePage(failed, "merchant://e.meituan.com/customService?key=" + url, null);
        // the ad web page (StandardKnbRouter's prefix)
        showsThePage(failed, "merchant://e.vendor.example/adwebview?url=" + url, null);
        // the queue's web page (MessageDetailActivity: extras url, titleName)
        Intent horai = new Intent();
        horai.putExtra("url", pageUrl);
        horai.putExtra("titleName", "消息详情");
        showsThePage(failed, "horai_merchant://web", horai);
        // the print help (PrintSettingsActivity: dpmer://newweb with the url extra)
        Intent newweb = new Intent();
        newweb.putExtra("url", pageUrl);
        showsThePage(failed, "dpmer://newweb", newweb);
        // the EH container (EhRouter rewrites a page EH's config holds; EH's server fills the config)
        JsonObject pages = new JsonObject();
        pages.add(pageUrl, new JsonObject());
        EHConfigDatabase.getConfig().getAsJsonObject().add("pages", pages);
        Intent eh = new Intent();
        eh.putExtra("_eh_router_", "web");
        showsThePage(failed, "iexampleapp://www.app.example/eh?url=" + url, eh);
        assertTrue(failed.toString(), failed.isEmpty());
    }

    private void showsThePage(List<String> failed, String link, Intent extras) {
        try {
            showsThePage(link, extras);
        } catch (Throwable e) {
            e.printStackTrace();
            failed.add(link + ": " + e);
        }
    }

    @Test
    public void theKnbPageOpensOnlyHttpsPagesOfItsListedDomains() throws Exception {
        // KNB's security module (KnbSecurityModule, on UrlWhitelist's fixed lists) has no setting for another
        // scheme or host, so a loopback server can't serve this page: the container hands the listed page to
        // its WebView, and refuses the loopback http page with its error page
        String listed = "https://help.shopco.example/page";
        String loaded = shadowOf(open("merchant://www.vendor.example/knb?url=" + Uri.encode(listed), null)).getLastLoadedUrl();
        assertNotNull("the KNB page loaded nothing", loaded);
        assertTrue(loaded, loaded.startsWith(listed));
        assertEquals("file:///android_res/raw/knb_error_common.html?code=1102",
                shadowOf(open("merchant://www.vendor.example/knb?url=" + Uri.encode(pageUrl), null)).getLastLoadedUrl());
    }

    private void showsThePage(String link, Intent extras) throws Exception {
        WebView web = open(link, extras);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertNotNull(link + " loaded nothing", loaded);
        assertTrue(link + " loaded " + loaded, loaded.startsWith(pageUrl));
        asked.clear();
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("帮助中心"));
        }
        assertEquals("/page", asked.get(0));
    }

    private WebView open(String link, Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (extras != null) {
            intent.putExtras(extras);
        }
        ResolveInfo route = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen for " + link, route);
        Class<? extends Activity> screenClass = Class.forName(route.activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(app, route.activityInfo.name);
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(link + " closed", screen.isFinishing());

        WebView web = findWebView(screen.getWindow().getDecorView());
        assertNotNull(link + " shows no web view", web);
        return web;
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
}
