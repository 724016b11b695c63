package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.UserManager;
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

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The finance overview's payment-records row opens the bills (BillsActivity, by class): they list the bills the
 * finance server (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock"
 * host) answers for the signed-in account's deals, and a bill opens its detail with the server's figures.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private boolean debugBefore;
    private volatile boolean ticketsFail;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path.substring(path.lastIndexOf("/financeecom/")) + "?" + exchange.getRequestURI().getQuery());
            if (ticketsFail && path.endsWith("/financeecom/ticketlist")) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            String reply;
            if (path.endsWith("/financeecom/dealidsbybizacctid")) {
                reply = "{\"data\":{\"dealids\":[{\"dealId\":11,\"dealName\":\"双人午市套餐\"}],\"poiids\":[]}}";
            } else if (path.endsWith("/financeecom/ticketlist")) {
                reply = "{\"data\":{\"ticketList\":[{\"ticketId\":77,\"startTime\":\"2026-03-01\",\"endTime\":\"2026-03-07\","
                        + "\"status\":\"已付款\",\"money\":1234.5}]}}";
            } else if (path.endsWith("/financeecom/appticketdetail")) {
                reply = "{\"data\":{\"title\":\"双人午市套餐结算\",\"poiName\":\"望京店\",\"type\":2,\"payType\":\"点付宝\",\"money\":1234.5}}";
            } else {
                reply = "{\"data\":[]}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        debugBefore = AppEnvironment2.debugEnabled;
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
        server.stop(0);
    }

    @Test
    public void theBillsListTheServersBillsAndABillOpensItsDetail() throws Exception {
        ShadowLooper.idleMainLooper();
        TokenBaseModel signedIn = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"token-42\"},"
                + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}", TokenBaseModel.class);
        UserManager.getInstance().updateModel(RuntimeEnvironment.getApplication(), signedIn);

        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillsActivity.class)).setup().get();
        View row = await(bills.getWindow().getDecorView(), "2026-03-01 到 2026-03-07");
        assertNotNull("the bills show no bill of the server: " + asked, row);
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/financeecom/dealidsbybizacctid?") && a.contains("bizacctid=42")));
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/financeecom/ticketlist?") && a.contains("dealids=11,")));

        while (row != null && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertNotNull("the bill's row takes no tap", row);
        row.performClick();
        Intent next = StartTest.nextStartedActivity(bills);
        assertNotNull("the bill opened nothing", next);
        assertEquals(BillsTicketActivity.class.getName(), next.getComponent().getClassName());

        BillsTicketActivity ticket = Robolectric.buildActivity(BillsTicketActivity.class, next).setup().get();
        assertNotNull("the detail shows no title of the server", await(ticket.getWindow().getDecorView(), "双人午市套餐结算"));
        assertNotNull(find(ticket.getWindow().getDecorView(), "望京店"));
        assertNotNull(find(ticket.getWindow().getDecorView(), "点付宝"));
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/financeecom/appticketdetail?") && a.contains("ticketid=77")));
    }

    @Test
    public void aFailedPullToRefreshStopsTheSpinnerSoItCanBePulledAgain() throws Exception {
        ShadowLooper.idleMainLooper();
        TokenBaseModel signedIn = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"token-42\"},"
                + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}", TokenBaseModel.class);
        UserManager.getInstance().updateModel(RuntimeEnvironment.getApplication(), signedIn);
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillsActivity.class)).setup().get();
        assertNotNull("the bills show no bill of the server: " + asked, await(bills.getWindow().getDecorView(), "2026-03-01 到 2026-03-07"));

        ticketsFail = true;
        long before = asked.stream().filter(a -> a.startsWith("/financeecom/ticketlist?")).count();
        bills.onRefresh();
        SwipeRefreshLayout swipe = findSwipe(bills.getWindow().getDecorView());
        assertNotNull(swipe);
        assertTrue("the pull sent no request", swipe.isRefreshing());
        for (int i = 0; i < 200 && (swipe.isRefreshing()
                || asked.stream().filter(a -> a.startsWith("/financeecom/ticketlist?")).count() == before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(asked.toString(), asked.stream().filter(a -> a.startsWith("/financeecom/ticketlist?")).count() > before);
        assertFalse("the spinner keeps turning after the failed refresh", swipe.isRefreshing());
        assertTrue("the list can't be pulled again", swipe.isEnabled());
    }

    private static SwipeRefreshLayout findSwipe(View view) {
        if (view instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeRefreshLayout found = findSwipe(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View await(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
