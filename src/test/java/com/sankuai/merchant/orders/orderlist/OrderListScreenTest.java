package com.sankuai.merchant.orders.orderlist;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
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
import java.util.concurrent.TimeUnit;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's to-do order panel links to merchant://orders.example/orderCenter/orderList: for a signed-in
 * merchant the order list opens on all orders and shows the orders the order server answers (here one on
 * loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host); its to-do tab swaps
 * the lists and shows the server's to-do orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            String reply;
            if (path.endsWith("/api/order/v2/all/getOrders")) {
                reply = orders("A-1", "双人午市套餐", "已完成");
            } else if (path.endsWith("/api/order/v2/todo/getOrders")) {
                reply = orders("T-7", "外卖订单 #7", "待接单").replace("\"nextPollingInterval\":0", "\"nextPollingInterval\":1");
            } else if (path.endsWith("/api/order/v2/todo/getNewestOrders")) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            } else if (path.endsWith("/api/order/v2/todo/getOrderCnt")) {
                reply = "{\"data\":{\"todoOrderCnt\":1,\"timestamp\":1,\"poiId\":0}}";
            } else if (path.endsWith("/api/order/getBizAndOrderStatus")) {
                reply = "{\"data\":[{\"bizId\":1,\"bizName\":\"到店餐饮\",\"orderStatuses\":[{\"statusId\":3,\"statusName\":\"已完成\"}]}]}";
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

    private static String orders(String id, String title, String status) {
        return "{\"data\":{\"hasMore\":false,\"nextPollingInterval\":0,\"lastUpdateTime\":1,\"items\":[{\"orderId\":\"" + id
                + "\",\"bizId\":1,\"title\":\"" + title + "\",\"status\":\"" + status + "\",\"statusId\":3,"
                + "\"noticeTime\":\"12:00\",\"noticeTimestamp\":1000,\"coreInfo\":\"¥88\",\"otherInfo\":[],\"ops\":[]}]}}";
    }

    @Test
    public void theOrderPanelLinkShowsTheServersOrdersAndTheTodoTabItsTodoOrders() throws Exception {
        ShadowLooper.idleMainLooper();
        // signed in as the sign-up screen stores an account
        UserManager.getInstance().updateModelAndInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                        + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}",
                TokenBaseModel.class), null);
        assertTrue(UserManager.getInstance().isLogin());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://orders.example/orderCenter/orderList"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(OrderListActivity.class.getName(), target.activityInfo.name);

        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, link).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.orders_rb_all_orders)).isChecked());
        assertTrue(screen.allOrdersFragment.isAdded());
        assertFalse(screen.allOrdersFragment.isHidden());
        assertNotNull("the all-orders list shows no order of the server", await(screen.allOrdersFragment.getView(), "双人午市套餐"));
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.contains("/api/order/v2/all/getOrders?")));

        ((RadioButton) screen.findViewById(R.id.orders_rb_option_orders)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.todoOrdersFragment.isAdded());
        assertFalse(screen.todoOrdersFragment.isHidden());
        assertTrue(screen.allOrdersFragment.isHidden());
        assertNotNull("the to-do list shows no to-do order of the server", await(screen.todoOrdersFragment.getView(), "外卖订单 #7"));
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.contains("/api/order/v2/todo/getOrders?")));

        // a poll for changed to-do orders that fails is sent again at the next interval
        for (int i = 0; i < 100 && polls() < 2; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(asked.toString(), polls() >= 2);
    }

    private long polls() {
        return asked.stream().filter(a -> a.contains("/api/order/v2/todo/getNewestOrders?")).count();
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
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
