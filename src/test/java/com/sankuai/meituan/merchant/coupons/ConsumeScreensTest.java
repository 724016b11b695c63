package com.sankuai.meituan.merchant.coupons;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older platform's coupon consumption, opened by class as the consume tab does, for a master account: the deals,
 * a deal's shops, a shop's days and a day's verified codes, each list from the merchant server (on loopback, through
 * the older API's "merchant.api.base" setting).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeScreensTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            asked.add(path + "?" + query);
            String reply = "{\"data\":{}}";
            if (path.endsWith("/bizapi/dealinfo")) {
                reply = "{\"data\":[{\"id\":\"31\",\"title\":\"双人午市套餐\",\"price\":\"88\",\"begintime\":\"2025-12-01\","
                        + "\"curnumber\":\"5\",\"num\":\"3\"}]}";
            } else if (path.endsWith("/bizapi/bizverifyinfo") && !query.contains("poiid")) {
                reply = "{\"data\":{\"dealtitle\":\"双人午市套餐\",\"begintime\":\"2025-12-01\",\"num\":\"3\","
                        + "\"bizlogininfo\":[{\"poiid\":\"7\",\"bizname\":\"望京店\",\"num\":\"3\"}]}}";
            } else if (path.endsWith("/bizapi/bizverifyinfo")) {
                reply = "{\"data\":{\"dealtitle\":\"双人午市套餐\",\"num\":\"3\",\"couponinfo\":[{\"date\":\"2025-12-16\",\"num\":\"2\"}]}}";
            } else if (path.endsWith("/bizapi/listcoupon")) {
                reply = "{\"data\":[{\"daytime\":\"12:30\",\"code\":\"123456789012\"}]}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("merchant.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("42", "token-42", "shop_admin", true, "7", "望京店"));
    }

    @After
    public void stopServer() {
        System.clearProperty("merchant.api.base");
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("", "", "", false, "", ""));
        server.stop(0);
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            T t = found.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The first row of the screen's list that shows a server item of the given type. */
    private static View row(Activity screen, Class<?> type) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.list);
        return await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (type.isInstance(list.getAdapter().getItem(i))) {
                    return list.getAdapter().getView(i, null, list);
                }
            }
            return null;
        });
    }

    private String asked(String path) {
        for (String a = asked.poll(); a != null; a = asked.poll()) {
            if (a.startsWith(path + "?")) {
                return a;
            }
        }
        throw new AssertionError("not asked: " + path);
    }

    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent next = await(StartedActivities::next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aDealsShopsDaysAndCodesAreListed() throws Exception {
        ShadowLooper.idleMainLooper();
        ConsumeActivity deals = Robolectric.buildActivity(ConsumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConsumeActivity.class)).setup().get();
        View deal = row(deals, com.sankuai.meituan.merchant.model.Deal.class);
        assertEquals("双人午市套餐", ((TextView) deal.findViewById(R.id.deal_title)).getText().toString());
        assertTrue(asked("/bizapi/dealinfo").contains("offset=0"));
        deal.performClick();

        PoiConsumeActivity shops = next(PoiConsumeActivity.class);
        View shop = row(shops, com.sankuai.merchant.food.network.model.PoiConsume.PoiInfo.class);
        assertEquals("望京店", ((TextView) shop.findViewById(R.id.poiName)).getText().toString());
        assertEquals("双人午市套餐", shops.titleView.getText().toString());
        assertTrue(asked("/bizapi/bizverifyinfo").contains("dealid=31"));
        shop.performClick();

        DailyConsumeActivity days = next(DailyConsumeActivity.class);
        View day = row(days, com.sankuai.merchant.food.network.model.PoiConsume.DailyInfo.class);
        assertEquals("2025-12-16", ((TextView) day.findViewById(R.id.date)).getText().toString());
        assertEquals("本店消费 : 3", days.consumeNumView.getText().toString());
        String daysAsked = asked("/bizapi/bizverifyinfo");
        assertTrue(daysAsked, daysAsked.contains("dealid=31") && daysAsked.contains("poiid=7"));
        day.performClick();

        DailyCodesActivity codes = next(DailyCodesActivity.class);
        View code = row(codes, com.sankuai.meituan.merchant.model.DailyConsume.class);
        assertEquals("123456789012", ((TextView) code.findViewById(R.id.code)).getText().toString());
        String codesAsked = asked("/bizapi/listcoupon");
        assertTrue(codesAsked, codesAsked.contains("dealid=31") && codesAsked.contains("poiid=7")
                && codesAsked.contains("date=2025-12-16"));
    }
}
