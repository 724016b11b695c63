package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Claiming a shop (merchant://app.example/settled/claimpoi, where the settle router sends a merchant without one): a
 * name typed in the search finds the shop on the merchant server (here one on loopback, reached through the app's
 * debug host switch, MockUrlInterceptor's "mock" host); its row is checked, the promise agreed to, the claim sent, and
 * the flow goes on to the qualification page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimPoiScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;
    private volatile String validateReply = "{\"data\":{\"message\":\"可以认领\"}}";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(path + "?" + URLDecoder.decode(form + "&" + exchange.getRequestURI().getRawQuery(), "UTF-8"));
            String reply;
            if (path.endsWith("/settle/poi/search/keyword")) {
                reply = "{\"data\":{\"items\":[{\"id\":9001,\"name\":\"老王面馆\",\"districtName\":\"朝阳区\","
                        + "\"address\":\"望京街1号\"}]}}";
            } else if (path.endsWith("/settle/poi/validate")) {
                reply = validateReply;
            } else if (path.endsWith("/settle/poi/claim")) {
                reply = "{\"data\":{\"message\":\"认领成功\"}}";
            } else {
                reply = "{\"data\":{}}";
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

    private String askedFor(String api) throws InterruptedException {
        return await(() -> asked.stream().filter(a -> a.contains(api)).findFirst().orElse(null));
    }

    @Test
    public void aShopFoundBySearchIsClaimed() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/settled/claimpoi"));
        link.setClassName(RuntimeEnvironment.getApplication(), ClaimPoiActivity.class.getName());
        ClaimPoiActivity screen = Robolectric.buildActivity(ClaimPoiActivity.class, link).setup().get();

        screen.mSearchBlock.getEditText().setText("老王");
        assertTrue(askedFor("/settle/poi/search/keyword").contains("keyword=老王"));
        View row = await(() -> screen.mSearchListBlock.adapter.getCount() > 0
                && screen.mSearchListBlock.listView.getVisibility() == View.VISIBLE
                ? screen.mSearchListBlock.adapter.getView(0, null, screen.mSearchListBlock.listView) : null);
        assertEquals("老王面馆", ((TextView) row.findViewById(R.id.poi_name)).getText().toString());
        assertEquals("朝阳区望京街1号", ((TextView) row.findViewById(R.id.poi_address)).getText().toString());

        row.performClick();
        assertTrue(askedFor("/settle/poi/validate").contains("poiId=9001"));
        BaseDialog promise = await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag("dialog");
            return f instanceof BaseDialog && f.getView() != null ? (BaseDialog) f : null;
        });
        promise.getButton(0).performClick();
        assertTrue(askedFor("/settle/poi/claim").contains("poiId=9001"));

        Intent next = await(() -> {
            Intent started = StartedActivities.next();
            return started != null && started.getData() != null
                    && "/settled/qualification".equals(started.getData().getPath()) ? started : null;
        });
        assertEquals("portal.example", next.getData().getHost());
    }

    /** A check reply that can't be read closes the waiting dialog and tells the merchant the claim failed. */
    @Test
    public void anUnreadableCheckReplyEndsTheWait() throws Exception {
        validateReply = "busy";
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/settled/claimpoi"));
        link.setClassName(RuntimeEnvironment.getApplication(), ClaimPoiActivity.class.getName());
        ClaimPoiActivity screen = Robolectric.buildActivity(ClaimPoiActivity.class, link).setup().get();
        screen.mSearchBlock.getEditText().setText("老王");
        View row = await(() -> screen.mSearchListBlock.adapter.getCount() > 0
                ? screen.mSearchListBlock.adapter.getView(0, null, screen.mSearchListBlock.listView) : null);
        row.performClick();

        BaseDialog failed = await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag("dialog");
            return f instanceof BaseDialog && f.getView() != null ? (BaseDialog) f : null;
        });
        assertEquals("认领失败，请稍后重试", failed.getContentTextView().getText().toString());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }
}
