package com.sankuai.meituan.merchant.datacenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.merchant.start.StartTest;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older workbench's data center entry (merchant://merchant.example/mdatacenter_new) opens the business data
 * screen, which shows the totals the merchant server (here one on loopback, reached through the older API's
 * "merchant.api.base" setting) answers for the signed-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessDataScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = ("{\"data\":{\"showBiznews\":false,\"totalData\":{\"pv\":12345,\"sales\":67,\"consumption\":8},"
                    + "\"dateData\":[{\"date\":\"20260301\",\"dealCount\":2,\"pv\":100,\"sales\":3,\"consumption\":1},"
                    + "{\"date\":\"20260302\",\"dealCount\":2,\"pv\":200,\"sales\":4,\"consumption\":2}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("merchant.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("42", "token-42", "shop_admin", true, "7", "Shop"));
    }

    @After
    public void stopServer() {
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("", "", "", false, "", ""));
        System.clearProperty("merchant.api.base");
        server.stop(0);
    }

    private BusinessActivity openLoaded() throws Exception {
        ShadowLooper.idleMainLooper();
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MerchantURI.startActivity(from, Uri.parse("merchant://merchant.example/mdatacenter_new"), null);
        Intent next = StartTest.nextStartedActivity(from);
        assertNotNull("the entry opened nothing", next);
        assertEquals(BusinessActivity.class.getName(), next.getComponent().getClassName());

        BusinessActivity screen = Robolectric.buildActivity(BusinessActivity.class, next).setup().get();
        for (int i = 0; i < 200 && screen.dateData == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    @Test
    public void theDataCenterEntryShowsTheServersTotals() throws Exception {
        BusinessActivity screen = openLoaded();
        assertTrue(asked.toString(), asked.contains("/bizapi/datacenter"));
        assertEquals(View.VISIBLE, screen.mLayoutOverview.getVisibility());
        assertEquals("12,345次", screen.mDataPv.getText().toString());
        assertEquals("67券", screen.mDataSales.getText().toString());
        assertEquals("8券", screen.mDataConsume.getText().toString());
        assertTrue(screen.mTabPv.isSelected());
    }

    @Test
    public void eachTabSelectsItselfAndRedrawsTheChartWithItsMetric() throws Exception {
        BusinessActivity screen = openLoaded();
        assertEquals("销售量", screen.mTabSale.getText().toString());
        screen.mTabSale.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.mTabSale.isSelected() && !screen.mTabPv.isSelected());
        assertTrue(screen.mTvDayData.getText().toString(), screen.mTvDayData.getText().toString().contains("销售量: 4"));

        assertEquals("消费量", screen.mTabConsume.getText().toString());
        screen.mTabConsume.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.mTabConsume.isSelected() && !screen.mTabSale.isSelected());
        assertTrue(screen.mTvDayData.getText().toString(), screen.mTvDayData.getText().toString().contains("消费量: 2"));
    }
}
