package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The v2 dish management screens as their callers open them, against the dish server (the merchant API's mock host):
 * a delayed coupon is sent to the delay path, and the dish tags screen offers the server's tags and hands back the
 * ones chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class DishManagementV2ScreensTest {
    private HttpServer server;
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = read(exchange.getRequestBody());
            String answer = "{\"error\":{\"code\":1,\"message\":\"unknown\"}}";
            synchronized (sent) {
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (path.endsWith(e.getKey())) {
                        answer = e.getValue();
                        sent.put(e.getKey(), URLDecoder.decode(body, "UTF-8"));
                    }
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        AppEnvironment2.debugEnabled = false;
        AppConfigStore.getInstance().map.remove("mock");
        server.stop(0);
    }

    @Test
    public void theDelayedCouponIsSent() throws Exception {
        answers.put("/api/dish/promotion/delay", "{\"data\":{}}");
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        DishCoupon coupon = new DishCoupon();
        coupon.setPromoId(9);
        coupon.setDishId(5);
        coupon.setDishName("Fish");
        coupon.setDishPrice(30);
        coupon.setPromoPrice(10);
        coupon.setStartTime(now);
        coupon.setEndTime(now + 10 * day);
        coupon.setVerifyStartTime(now);
        coupon.setVerifyEndTime(now + 20 * day);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelayCouponActivity.class)
                .putExtra("intent_key_poi_id", 12L).putExtra("intent_key_poi_name", "Noodle Bar").putExtra("intent_key_dish", coupon);
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(DelayCouponActivity.class, intent).setup().get();
        assertEquals("Fish", ((TextView) screen.findViewById(R.id.tv_coupon_dish_name)).getText().toString());
        assertEquals("Noodle Bar", ((TextView) screen.findViewById(R.id.tv_coupon_poi_name)).getText().toString());

        screen.findViewById(R.id.dm_coupon_save_btn).performClick();
        waitFor(screen::isFinishing);
        String delay = sent.get("/api/dish/promotion/delay");
        assertTrue(delay, delay.contains("\"promoId\":9") && delay.contains("\"poiIdStr\":\"12\""));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theDishTagsOfTheServerAreOfferedAndTheChosenOnesHandedBack() throws Exception {
        answers.put("/api/dish/tag/list", "{\"data\":{\"taste\":[\"Spicy\",\"Sweet\"],\"practise\":[\"Fried\",\"Steamed\"],"
                + "\"material\":[\"Beef\",\"Fish\"]}}");
        ShadowLooper.idleMainLooper();
        DishTagEditActivity screen = Robolectric.buildActivity(DishTagEditActivity.class, DishTagEditActivity.createIntent(
                Robolectric.setupActivity(Activity.class), new ArrayList<>(Arrays.asList("Spicy", "Fried", "Beef")))).setup().get();
        waitFor(() -> screen.tasteBlock.tagViews.size() == 2);
        assertEquals("Spicy", screen.tasteBlock.getChoosedTag());

        screen.tasteBlock.tagViews.get(1).performClick();
        screen.findViewById(R.id.btn_save_tag).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("Sweet", "Fried", "Beef"), shadowOf(screen).getResultIntent().getStringArrayListExtra("key_tag_result"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
