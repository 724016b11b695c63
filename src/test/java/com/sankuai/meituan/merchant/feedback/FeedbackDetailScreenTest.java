package com.sankuai.meituan.merchant.feedback;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Feedback;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older feedback detail screen opens, with the Feedback extra of its deal, on its unread tab: it asks the
 * merchant server (here one on loopback, reached through the older API's "merchant.api.base" setting) for the
 * deal's unread feedback and lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDetailScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            byte[] body = ("{\"data\":{\"feedbacks\":[{\"username\":\"小王\",\"score\":4,\"feedbackTime\":\"2026-03-01\","
                    + "\"dealTitle\":\"双人午市套餐\",\"comment\":\"菜很好吃\"}]}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("merchant.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("merchant.api.base");
        server.stop(0);
    }

    @Test
    public void theUnreadTabListsTheServersFeedback() throws Exception {
        Feedback feedback = new Gson().fromJson("{\"id\":7,\"averageScore\":\"4.5\",\"num\":\"10\",\"badnum\":\"1\","
                + "\"unread\":\"1\",\"scores\":{\"5\":6,\"4\":3,\"1\":1}}", Feedback.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailActivity.class)
                .putExtra("feedback", feedback);
        ShadowLooper.idleMainLooper();
        FeedbackDetailActivity screen = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && screen.adapter == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("未读 (1)", screen.tabUnread.getText().toString());
        assertTrue(screen.tabUnread.isSelected());
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/bizapi/feedbacklist/0/7?") && a.contains("type=unread")));
        View unreadTab = screen.tabViews.get(2);
        assertEquals(View.VISIBLE, unreadTab.findViewById(R.id.list).getVisibility());
        ListAdapter rows = screen.listView.getAdapter();
        assertNotNull("the tab lists nothing", rows);
        View row = screen.adapter.getView(0, null, screen.listView);
        assertEquals("小王", ((TextView) row.findViewById(R.id.username)).getText().toString());
        assertEquals("菜很好吃", ((TextView) row.findViewById(R.id.comment)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.reply).getVisibility());
    }
}
