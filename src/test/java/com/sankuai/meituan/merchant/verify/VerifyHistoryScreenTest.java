package com.sankuai.meituan.merchant.verify;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.model.SuperVerify;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older platform's verify history, opened by class as the verify tab does: the account's deals come from the
 * merchant server (on loopback, through the older API's "merchant.api.base" setting), the first is chosen and the
 * coupons verified for it today are listed with their count; a code searched from there is looked up, shown and
 * goes on to the verify confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyHistoryScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery() + "&"
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            String reply = path.endsWith("/couponinfo")
                    ? "{\"data\":{\"couponCode\":\"123456789012\",\"couponStatus\":0,\"couponStatusDesc\":\"未使用\","
                    + "\"dealTitle\":\"双人午市套餐\",\"dealPrice\":\"100\",\"couponBuyPrice\":\"88\",\"dealBeginTime\":\"2025-12-01\"}}"
                    : path.endsWith("/superverify")
                    ? "{\"data\":{\"shortTitle\":\"双人午市套餐\",\"price\":\"88\",\"beginTime\":\"2025-12-01\",\"num\":1}}"
                    : path.endsWith("/dealpois")
                    ? "{\"data\":[{\"dealId\":\"31\",\"title\":\"双人午市套餐\",\"poiList\":[{\"name\":\"北京\","
                    + "\"list\":[{\"id\":7,\"name\":\"望京店\"}]}]}]}"
                    : path.endsWith("/listcoupon/v2")
                    ? "{\"data\":{\"title\":\"双人午市套餐\",\"price\":\"88\",\"total\":1,\"coupons\":[{\"daytime\":\"12:30\","
                    + "\"code\":\"123456789012\",\"couponBuyPrice\":\"88\",\"poiname\":\"望京店\"}]}}"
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

    private String asked(String path) {
        for (String a = asked.poll(); a != null; a = asked.poll()) {
            if (a.startsWith(path)) {
                return a;
            }
        }
        throw new AssertionError("not asked: " + path);
    }

    @Test
    public void theFirstDealsCouponsOfTodayAreListed() throws Exception {
        ShadowLooper.idleMainLooper();
        VerifyHistoryActivity screen = Robolectric.buildActivity(VerifyHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyHistoryActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.history_list);
        View row = await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                && list.getAdapter().getItem(list.getHeaderViewsCount()) != null
                ? list.getAdapter().getView(list.getHeaderViewsCount(), null, list) : null);
        assertEquals("1234 5678 9012", ((TextView) row.findViewById(R.id.verify_code)).getText().toString());
        assertEquals("双人午市套餐 - 望京店", ((TextView) row.findViewById(R.id.verify_title)).getText().toString());
        assertEquals("双人午市套餐", screen.dealSelect.getText().toString());
        assertTrue(screen.couponVerifyNum.getText().toString().contains("1"));

        assertTrue(asked("/bizapi/dealpois?").contains("filter=all"));
        String coupons = asked("/bizapi/listcoupon/v2?");
        assertTrue(coupons, coupons.contains("dealid=31") && coupons.contains("offset=0"));
    }

    @Test
    public void aSearchedCodeIsShownAndGoesOnToVerify() throws Exception {
        ShadowLooper.idleMainLooper();
        VerifyCouponActivity coupon = Robolectric.buildActivity(VerifyCouponActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), VerifyCouponActivity.class).putExtra("search", "123456789012")).setup().get();
        await(() -> "双人午市套餐".equals(coupon.dealTitleText.getText().toString()) ? true : null);
        assertEquals("验证码 1234 5678 9012", coupon.codeText.getText().toString());
        String looked = asked("/bizapi/couponinfo?");
        assertTrue(looked, looked.contains("code=123456789012") && looked.contains("poiid=7"));
        assertEquals("验证该券", coupon.actionButton.getText().toString());
        coupon.actionButton.performClick();

        Intent next = await(StartedActivities::next);
        assertEquals(SuperConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456789012", next.getStringExtra("coupon_code"));
        assertEquals("双人午市套餐", ((SuperVerify) next.getSerializableExtra("coupon_verify")).getShortTitle());
        assertTrue(asked("/bizapi/superverify?").contains("query=1"));
    }
}
