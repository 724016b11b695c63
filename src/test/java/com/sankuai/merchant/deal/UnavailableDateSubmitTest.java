package com.sankuai.merchant.deal;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The deal's add-unavailable-date screen, opened with the deal's date range as the unavailable-date list passes it,
 * submits through its layout's button: the tap asks the merchant to confirm adding the picked dates, and the
 * confirmation sends them to the deal server (here one on loopback, reached through the app's debug host switch,
 * MockUrlInterceptor's "mock" host), whose answer the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnavailableDateSubmitTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(path.substring(path.lastIndexOf('/') + 1) + "?" + URLDecoder.decode(form, "UTF-8"));
            byte[] body = (path.endsWith("/api/dealmanage/addunavailabledate")
                    ? "{\"data\":{\"result\":0,\"msg\":\"已添加为不可用日期\"}}" : "{\"data\":[]}").getBytes(StandardCharsets.UTF_8);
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
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
        server.stop(0);
    }

    @Test
    public void theSubmitButtonAsksToConfirmTheDatesAndSendsThem() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnavailableDateAddActivity.class)
                .putExtra("dealid", "1001").putExtra("mindate", "2026-01-01").putExtra("maxdate", "2026-12-31")
                .putStringArrayListExtra("dates", new ArrayList<String>())
                .putExtra("food_deal_detail_type", 1).putExtra("food_deal_detail_productid", "12");
        UnavailableDateAddActivity screen = Robolectric.buildActivity(UnavailableDateAddActivity.class, intent).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        Button submit = (Button) find(screen.findViewById(android.R.id.content),
                screen.getString(R.string.deal_unavailabledate_add_submit));
        assertNotNull(submit);
        submit.performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        assertTrue(confirm.isShowing());
        assertNotNull(find(confirm.getWindow().getDecorView(), screen.getString(R.string.deal_projectmanager_add_unavailable_date)));

        find(confirm.getWindow().getDecorView(), screen.getString(R.string.deal_biz_dialog_positive)).performClick();
        View answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Dialog latest = ShadowDialog.getLatestDialog();
            answer = latest == confirm ? null : find(latest.getWindow().getDecorView(), "已添加为不可用日期");
        }
        assertNotNull("the server's answer is not shown", answer);
        String sent = asked.stream().filter(a -> a.startsWith("addunavailabledate?")).findFirst().orElse(null);
        assertNotNull(asked.toString(), sent);
        assertTrue(sent, sent.contains("dealid=1001") && sent.contains("startDate[]=2026-") && sent.contains("productId=12"));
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
