package com.dianping.ktv.booking.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dianping.archive.DPObject;
import com.dianping.ktv.booking.fragment.KTVOrderManageFragment;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The KTV booking link (dpmer://ktvreserve) asks the mapi server (here one on loopback, reached through the debug
 * build's Lyrebird mock address) for the merchant's entrance: a reserve merchant gets the order management tab, on the
 * server's order pages.
 */
@RunWith(RobolectricTestRunner.class)
public class KTVBookingScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body = (path.endsWith("/ktvmerchantentrance.mp")
                    ? new DPObject("KtvMerchantEntrance").edit().putBoolean("HasKtvReserveBusiness", true)
                            .putObject("KtvMerchantShow", new DPObject("KtvMerchantShow").edit()
                                    .putString("OrderManagerKey", "order")
                                    .putString("AcceptAndProcessOrderUrl", "https://m.example/ktv/accept")
                                    .putString("RefundAuditUrl", "https://m.example/ktv/refund").generate())
                            .putArray("KtvMerchantButtonList", new DPObject[0]).generate()
                    : new DPObject("Result")).toByteArray();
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
    public void aReserveMerchantSeesTheOrderManagementTab() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://ktvreserve")).setPackage(app.getPackageName());
        assertEquals(KTVBookingActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        KTVBookingActivity screen = Robolectric.buildActivity(KTVBookingActivity.class, link).setup().get();
        for (int i = 0; i < 200 && screen.currentFragment == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.endsWith("/ktv/api/ktvmerchantentrance.mp")));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.container.getVisibility());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals(0, screen.tabView.mCurrentSelectedTab);
        assertEquals(screen.getString(com.sankuai.meituan.merchant.R.string.ktv_order_manage_tab_name), screen.tags.get(0).name);
        Fragment orders = screen.currentFragment;
        assertTrue(String.valueOf(orders), orders instanceof KTVOrderManageFragment);
        assertEquals("https://m.example/ktv/accept", orders.getArguments().getString(KTVOrderManageFragment.BUNDLE_KEY_PROCESS_ORDER_URL));
    }
}
