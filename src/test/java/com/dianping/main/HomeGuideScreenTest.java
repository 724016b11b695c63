package com.dianping.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home guide (dpmer://homeguide, opened before the Dianping home until it was seen): it pages through its guide
 * pictures, and skipping it records it as seen and goes home (after asking the mapi server for the home tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "无").generate().toByteArray();
            exchange.sendResponseHeaders(400, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        MerchantAccount.getInstance(app).setEdper("edper-1");
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        server.stop(0);
    }

    @Test
    public void skippingTheGuideRecordsItAndGoesHome() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://homeguide")).setPackage(app.getPackageName());
        assertEquals(HomeGuideActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        HomeGuideActivity guide = Robolectric.buildActivity(HomeGuideActivity.class, link).setup().visible().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());

        guide.findViewById(R.id.tv_skip).performClick();
        assertTrue(app.getSharedPreferences("hasshowguidepage", Context.MODE_PRIVATE).getBoolean("hasshowguidepage", false));
        Intent home = null;
        for (int i = 0; i < 400 && home == null; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent next = StartedActivities.next(); next != null; next = StartedActivities.next()) {
                android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                if (target != null && MerchantMainActivity.class.getName().equals(target.activityInfo.name)) {
                    home = next;
                }
            }
            Thread.sleep(25);
        }
        assertNotNull("home not opened; asked: " + asked, home);
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(p -> p.endsWith("/gateway/merchant/appindex/bottom/tab")));
    }
}
