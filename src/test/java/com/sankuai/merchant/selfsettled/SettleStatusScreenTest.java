package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The settle-in status (merchant://e.meituan.com/settled/status?page_source=qualification, where the flow goes once
 * the qualification is handed in), for a signed-in merchant: each step shows the state the merchant server (here one
 * on loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host) gives; a rejected
 * qualification offers its button, which opens the qualification page again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleStatusScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            String reply = exchange.getRequestURI().getPath().endsWith("/settle/biz/infoV2")
                    ? "{\"data\":{\"poiStatus\":3,\"qualificationStatus\":2,"
                    + "\"poiInfo\":{\"processType\":1,\"status\":3,\"hint\":{\"statusName\":\"审核通过\",\"message\":\"门店信息已通过\"}},"
                    + "\"qualificationInfo\":{\"processType\":4,\"status\":2,\"hint\":{\"statusName\":\"已驳回\",\"message\":\"营业执照不清晰\"},"
                    + "\"showButton\":{\"show\":true,\"buttonName\":\"修改资质\",\"buttonUrl\":\"merchant://portal.example/settled/qualification\"}}}}"
                    : "{\"data\":{}}";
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
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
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
    public void theStepsShowTheServersStateAndARejectedQualificationCanBeRedone() throws Exception {
        ShadowLooper.idleMainLooper();
        UserManager.getInstance().updateModelAndInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                        + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}",
                TokenBaseModel.class), null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/settled/status?page_source=qualification"));
        link.setClassName(RuntimeEnvironment.getApplication(), SettleStatusActivity.class.getName());
        SettleStatusActivity screen = Robolectric.buildActivity(SettleStatusActivity.class, link).setup().get();

        assertFalse("sent to sign-in", screen.isFinishing());
        TextView qualificationTag = screen.findViewById(R.id.settle_add_qualification_tag);
        assertTrue(asked.toString(), await(() -> asked.stream().anyMatch(p -> p.endsWith("/settle/biz/infoV2")) ? true : null));
        await(() -> "已驳回".contentEquals(qualificationTag.getText()) ? qualificationTag : null);
        assertEquals("审核通过", ((TextView) screen.findViewById(R.id.settle_add_poi_tag)).getText().toString());
        assertEquals("门店信息已通过", ((TextView) screen.findViewById(R.id.settle_add_poi_dsc)).getText().toString());
        assertEquals("营业执照不清晰", ((TextView) screen.findViewById(R.id.settle_add_qualification_dsc)).getText().toString());
        assertEquals(View.GONE, screen.poiButton.getVisibility());
        assertEquals(View.VISIBLE, screen.qualificationButton.getVisibility());
        assertEquals("修改资质", screen.qualificationButton.getText().toString());

        screen.qualificationButton.performClick();
        Intent next = await(() -> {
            Intent started = StartedActivities.next();
            return started != null && started.getData() != null
                    && "/settled/qualification".equals(started.getData().getPath()) ? started : null;
        });
        assertTrue(next.getData().toString().startsWith("merchant://portal.example/"));
    }
}
