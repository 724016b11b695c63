package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
 * The qualification page where a created shop goes on (merchant://portal.example/settled/qualification
 * ?page_source=settle_create): it shows the draft the merchant server (here one on loopback, reached through the app's
 * debug host switch, MockUrlInterceptor's "mock" host) keeps; without the ID card and licence photos it cannot be
 * handed in (the submit stays off), and the draft button saves what is filled in to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleQualificationScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(path + "?" + URLDecoder.decode(form, "UTF-8"));
            String reply;
            if (path.endsWith("/settle/qualification/info/v2")) {
                reply = "{\"data\":{\"auditStatus\":0,\"responder\":{\"showTag\":true,\"name\":\"王小明\"},"
                        + "\"license\":{\"hasLicense\":1,\"name\":\"老王面馆\",\"id\":\"91110105MA01\",\"legalPersonName\":\"王小明\"}}}";
            } else if (path.endsWith("/settle/qualification/save/v2")) {
                reply = "{\"data\":{}}";
            } else {
                reply = "{\"data\":null}";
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

    @Test
    public void theDraftShowsCannotBeHandedInIncompleteAndIsSaved() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://portal.example/settled/qualification?page_source=settle_create"));
        link.setClassName(RuntimeEnvironment.getApplication(), SettleQualificationActivity.class.getName());
        SettleQualificationActivity screen = Robolectric.buildActivity(SettleQualificationActivity.class, link).setup().get();
        TextView draft = screen.findViewById(R.id.settle_left_btn);
        TextView submit = screen.findViewById(R.id.settle_right_btn);
        String draftLabel = screen.getString(R.string.selfsettled_qualification_button_draft);
        await(() -> draftLabel.contentEquals(draft.getText()) ? draft : null);
        ShadowLooper.idleMainLooper();

        // no ID card or licence photo yet: it cannot be handed in
        assertFalse(submit.isEnabled());

        draft.performClick();
        String saved = await(() -> asked.stream().filter(a -> a.contains("/settle/qualification/save/v2")).findFirst().orElse(null));
        assertTrue(saved, saved.contains("\"isSubmit\":0"));
        assertTrue(saved, saved.contains("\"name\":\"老王面馆\"") && saved.contains("\"legalPersonName\":\"王小明\""));
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.settle_qualification_commit_success), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
