package com.sankuai.meituan.merchant.bills;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.merchant.start.StartTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older platform's bills route (merchant://merchant.example/bills) opens its bills screen: the balance and the
 * settled payments the merchant server (here one on loopback, reached through the older API's "merchant.api.base"
 * setting) answers.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBillsScreenTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String reply = path.equals("/bizapi/balance") ? "{\"data\":{\"balance\":\"1234.50\",\"show\":true}}"
                    : path.equals("/bizapi/shownext") ? "{\"data\":{\"show\":false}}"
                    : path.equals("/bizapi/paylist") ? "{\"data\":[{\"billid\":9,\"addtime\":\"2026-03-01\",\"status\":\"已付款\",\"money\":88.5}]}"
                    : "{\"data\":{}}";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("merchant.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("merchant.api.base");
        server.stop(0);
    }

    @Test
    public void theBillsRouteShowsTheServersBalanceAndPayments() throws Exception {
        ShadowLooper.idleMainLooper();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MerchantURI.startActivity(from, Uri.parse("merchant://merchant.example/bills"), null);
        Intent next = StartTest.nextStartedActivity(from);
        assertNotNull("the route opened nothing", next);
        assertEquals(BillsActivity.class.getName(), next.getComponent().getClassName());

        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class, next).setup().get();
        TextView balance = bills.findViewById(R.id.bills_balance);
        for (int i = 0; i < 200 && (bills.adapter.getCount() == 0 || balance.getText().length() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, bills.adapter.getCount());
        View row = bills.adapter.getView(0, null, bills.listView);
        assertEquals("2026-03-01", ((TextView) row.findViewById(R.id.bills_time)).getText().toString());
        assertEquals("已付款", ((TextView) row.findViewById(R.id.bills_status)).getText().toString());
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("1234.5")
                || balance.getText().toString().contains("1,234.5"));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.INVISIBLE, bills.findViewById(R.id.ll2).getVisibility());
    }
}
