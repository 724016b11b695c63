package com.dianping.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.View;

import com.dianping.archive.DPObject;
import com.dianping.reputation.view.NewReputationMainActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;
import unnamed.OpenScreenAdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Dianping home's open-screen ad: the home asks the ads server (mapi, through the debug build's Lyrebird address)
 * for its ads and fetches their pictures; once a picture is there the ad screen shows it, and tapping the ad leaves for
 * the ad's link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String picUrl = "http://127.0.0.1:%d/ad/splash-1.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            byte[] body;
            if (path.endsWith("/merchant/ads/fetchdelivery.mp")) {
                DPObject pic = new DPObject("PicAd").edit().putString("picUrl", String.format(picUrl, server.getAddress().getPort()))
                        .putString("jumpUrl", "dpmer://newreputation").generate();
                body = new DPObject("ResourceAd").edit().putArray("openScreenAd", new DPObject[]{new DPObject("OpenScreenAd").edit()
                        .putInt("subType", 128).putInt("deliveryId", 7).putString("beginTime", "0").putString("showTime", "0")
                        .putString("endTime", String.valueOf(System.currentTimeMillis() + 86400000L))
                        .putArray("pic", new DPObject[]{pic}).generate()}).generate().toByteArray();
            } else {
                body = png.toByteArray();
            }
            exchange.sendResponseHeaders(200, body.length);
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
        // the manager is a process singleton that the start initialises once: an earlier test class's app left its own
        OpenScreenAdManager.getInstance().clearAll();
        OpenScreenAdManager.getInstance().init(app);
    }

    @After
    public void stopServer() {
        OpenScreenAdManager.getInstance().clearAll();
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        server.stop(0);
    }

    @Test
    public void theServersAdShowsAndItsTapOpensItsLink() throws Exception {
        ShadowLooper.idleMainLooper();
        OpenScreenAdManager ads = OpenScreenAdManager.getInstance();
        ads.refreshAds(); // what the home does each time it shows
        boolean ready = false;
        for (int i = 0; i < 400 && !ready; i++) {
            ShadowLooper.idleMainLooper();
            ready = ads.hasAdToShow();
            Thread.sleep(25);
        }
        assertTrue("no ad to show; asked: " + asked, ready);
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(s -> s.contains("/merchant/ads/fetchdelivery.mp?") && s.contains("resourceIdsJson=[2,3]")));

        HomeAdActivity screen = Robolectric.buildActivity(HomeAdActivity.class, new Intent(app, HomeAdActivity.class)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertNotNull("no ad shown", screen.secondaryAdView);
        assertEquals(1, screen.secondaryAdView.pagerAdapter.getCount());
        View ad = screen.findViewById(R.id.rl_root);
        assertNotNull("the ad's page is not shown", ad);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.tv_skip).getVisibility());
        while (StartedActivities.next() != null) {
            // what the screen's start opened
        }
        ad.performClick();
        assertTrue(screen.isFinishing());
        Intent opened = StartedActivities.next();
        assertNotNull(opened);
        assertEquals(NewReputationMainActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }
}
