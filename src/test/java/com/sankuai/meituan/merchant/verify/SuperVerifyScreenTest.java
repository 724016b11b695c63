package com.sankuai.meituan.merchant.verify;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.client.android.BarcodeFormat;
import com.google.zxing.client.android.Result;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The older platform's super verify: a code scanned in the verify tab's reader is looked up and opens the confirm
 * screen; that screen, opened with the looked-up coupon as the verify tab passes it, shows the deal; the count is
 * raised and the verify sent, with the code, count and shop, to the merchant server (on loopback, through the older
 * API's "merchant.api.base" setting); the result screen lists the verified codes.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperVerifyScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String sent = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            asked.add(path + "?" + sent);
            String reply = path.endsWith("/superverify") && sent.contains("query=1")
                    ? "{\"data\":{\"shortTitle\":\"双人午市套餐\",\"price\":\"88\",\"beginTime\":\"2025-12-01\",\"num\":3}}"
                    : path.endsWith("/superverify")
                    ? "{\"data\":{\"orderId\":5,\"num\":2,\"codeArr\":[{\"seq\":\"1\",\"code\":\"123456789012\"},"
                    + "{\"seq\":\"2\",\"code\":\"123456789013\"}]}}"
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

    @Test
    public void theChosenCountIsSentToVerify() throws Exception {
        SuperVerify coupon = new Gson().fromJson("{\"shortTitle\":\"双人午市套餐\",\"price\":\"88\",\"beginTime\":\"2025-12-01\","
                + "\"num\":3}", SuperVerify.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperConfirmActivity.class)
                .putExtra("coupon_verify", coupon).putExtra("coupon_code", "123456789012");
        ShadowLooper.idleMainLooper();
        SuperConfirmActivity confirm = Robolectric.buildActivity(SuperConfirmActivity.class, intent).setup().get();
        assertEquals("双人午市套餐", ((TextView) confirm.findViewById(R.id.deal_title)).getText().toString());
        confirm.findViewById(R.id.btn_increase).performClick();
        assertEquals("2", ((EditText) confirm.findViewById(R.id.verifynum)).getText().toString());
        confirm.findViewById(R.id.btn_consume).performClick();

        String sent = await(asked::poll);
        assertTrue(sent, sent.startsWith("/bizapi/superverify?") && sent.contains("code=123456789012")
                && sent.contains("num=2") && sent.contains("query=0") && sent.contains("poiid=7"));

        Intent next = await(StartedActivities::next);
        assertEquals(SuperResultActivity.class.getName(), next.getComponent().getClassName());
        SuperResultActivity result = Robolectric.buildActivity(SuperResultActivity.class, next).setup().get();
        ListView list = (ListView) result.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("1234 5678 9013", ((TextView) row.findViewById(R.id.code)).getText().toString());
    }

    @Test
    public void aScannedCodeIsLookedUpAndConfirmed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeReaderActivity reader = Robolectric.buildActivity(QRCodeReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRCodeReaderActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        reader.handleDecodeResult(new Result("1234 5678 9012", BarcodeFormat.QR_CODE));

        String sent = await(asked::poll);
        assertTrue(sent, sent.startsWith("/bizapi/superverify?") && sent.contains("code=123456789012")
                && sent.contains("query=1") && sent.contains("poiid=7"));
        Intent next = await(StartedActivities::next);
        assertEquals(SuperConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("coupon_source", 0));
        SuperConfirmActivity confirm = Robolectric.buildActivity(SuperConfirmActivity.class, next).setup().get();
        assertEquals("双人午市套餐", ((TextView) confirm.findViewById(R.id.deal_title)).getText().toString());
        assertTrue(reader.isFinishing());
    }
}
