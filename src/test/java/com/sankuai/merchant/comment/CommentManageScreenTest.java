package com.sankuai.merchant.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.anewcomment.view.ExpandTextView;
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;

/**
 * The comment management screen (the home's comment tab, CommentFragment) shows the comments of the merchant server
 * (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host) for the store
 * and platform chosen: the Dianping line first, and the Meituan line once its tab is tapped; its comment analysis
 * opens in the web container.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentManageScreenTest {
    private HttpServer server;
    private boolean debugBefore;
    private volatile String bizTypes = "[{\"bizId\":0,\"bizTitle\":\"全部业务\"}]";
    private final AtomicInteger bizTypeRequests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String reply;
            if (path.endsWith("/feedback/v3/getPoiList")) {
                reply = "{\"data\":{\"cityPoiList\":[{\"cityName\":\"北京\",\"poiList\":[{\"poiId\":\"101\",\"poiName\":\"望京店\"}]}]}}";
            } else if (path.endsWith("/feedback/v3/getBizTypeList")) {
                bizTypeRequests.incrementAndGet();
                reply = "{\"data\":{\"bizTypes\":" + bizTypes + "}}";
            } else if (path.endsWith("/feedback/v3/summary")) {
                reply = "{\"data\":{\"poiScore\":4.5,\"totalCount\":1,\"goodCount\":1,\"badCount\":0,"
                        + "\"jumpUrl\":\"https://analysis.example/comment?poiId=101\"}}";
            } else if (path.endsWith("/feedback/v3/tags")) {
                reply = "{\"data\":[{\"tag\":\"全部\",\"count\":1}]}";
            } else if (path.endsWith("/api/feedback/v3/list")) {
                boolean meituan = query.contains("&platform=0&");
                reply = "{\"data\":{\"totalNum\":1,\"records\":[{\"feedbackId\":" + (meituan ? 8001 : 9001)
                        + ",\"userName\":\"" + (meituan ? "美团用户" : "点评用户") + "\",\"score\":50,\"hasScore\":true,"
                        + "\"content\":\"" + (meituan ? "团购套餐很划算" : "环境干净，服务热情") + "\"}]}}";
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

    private static String shownComment(RecyclerView list, String user) throws InterruptedException {
        return await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row instanceof CommentDetailView
                        && user.equals(((TextView) row.findViewById(R.id.comment_tv_name)).getText().toString())) {
                    return ExpandTextView.getContentView(row.findViewById(R.id.comment_etv_content)).getText().toString();
                }
            }
            return null;
        });
    }

    @Test
    public void theCommentsOfBothPlatformsShow() throws Exception {
        ShadowLooper.idleMainLooper();
        CommentManageActivity screen = Robolectric.buildActivity(CommentManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentManageActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        assertEquals("环境干净，服务热情", shownComment(list, "点评用户"));
        assertEquals("望京店", ((TextView) screen.findViewById(R.id.comment_dropdown_poi)).getText().toString());

        screen.findViewById(R.id.view_right).performClick();
        assertEquals("团购套餐很划算", shownComment(list, "美团用户"));

        // the comment analysis opens in the web container
        screen.findViewById(R.id.comment_analysis_btn).performClick();
        Intent analysis = StartedActivities.next();
        assertEquals("merchant://e.meituan.com/webview", analysis.getDataString());
        assertEquals("https://analysis.example/comment?poiId=101", analysis.getStringExtra("url"));
    }

    @Test
    public void aStoreWithNoBusinessTypeIsNotLeftUnderALoadingDialogWhenItsTabShowsAgain() throws Exception {
        bizTypes = "[]";
        ShadowLooper.idleMainLooper();
        CommentManageActivity screen = Robolectric.buildActivity(CommentManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentManageActivity.class)).setup().get();
        CommentFragment comments = (CommentFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> comments.commentEmptyLayoutAll.getEmptyState() == 3 ? true : null);

        // the home's tab switch hides the comments and shows them again, which reloads the business types
        screen.getSupportFragmentManager().beginTransaction().hide(comments).commitNow();
        screen.getSupportFragmentManager().beginTransaction().show(comments).commitNow();
        ShadowLooper.idleMainLooper();
        await(() -> bizTypeRequests.get() >= 2 && !comments.isProgressDialogShowing() ? true : null);
        assertEquals(3, comments.commentEmptyLayoutAll.getEmptyState());
    }
}
