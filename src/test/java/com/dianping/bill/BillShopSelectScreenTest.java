package com.dianping.bill;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.widget.ListView;

import com.dianping.archive.DPObject;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bills' shop row opens dpmer://billshopselect with the product and customer: the screen lists the settlement
 * shops the mapi server (here one on loopback, reached through the debug build's Lyrebird mock address) answers, and
 * the shop tapped goes back to the bills with its id and name.
 */
@RunWith(RobolectricTestRunner.class)
public class BillShopSelectScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            byte[] body = new DPObject("ResultList").edit().putBoolean("IsEnd", true).putArray("List", new DPObject[]{
                    new DPObject("SettleShop").edit().putInt("SettleShopId", 501).putString("SettleShopName", "望京店").generate(),
                    new DPObject("SettleShop").edit().putInt("SettleShopId", 502).putString("SettleShopName", "国贸店").generate()})
                    .generate().toByteArray();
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
    public void theTappedShopGoesBackToTheBills() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://billshopselect")).setPackage(app.getPackageName())
                .putExtra("shop_id", 501).putExtra("selected_customer_id", 42).putExtra("product_code", 7);
        assertEquals(BillShopSelectActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BillShopSelectActivity screen = Robolectric.buildActivity(BillShopSelectActivity.class, link).setup().get();
        ListView list = screen.listView.getRefreshableView();
        int row = -1;
        for (int i = 0; i < 200 && row < 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (int p = 0; p < list.getCount(); p++) {
                Object item = list.getItemAtPosition(p);
                if (item instanceof DPObject && "国贸店".equals(((DPObject) item).getString("SettleShopName"))) {
                    row = p;
                }
            }
        }
        assertTrue("the list shows no shop of the server: " + asked, row >= 0);
        String sent = asked.get(0);
        assertTrue(sent, sent.contains("/billapp/settleaccountshoplist.mp") && sent.contains("selectedproductcode=7")
                && sent.contains("selectedcustomerid=42"));

        list.performItemClick(null, row, row);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(502, shadowOf(screen).getResultIntent().getIntExtra("shop_id", 0));
        assertEquals("国贸店", shadowOf(screen).getResultIntent().getStringExtra("shop_name"));
    }
}
