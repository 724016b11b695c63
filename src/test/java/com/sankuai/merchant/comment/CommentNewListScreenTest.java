package com.sankuai.merchant.comment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.anewcomment.view.ExpandTextView;
import com.sankuai.merchant.coremodule.ui.widget.EditReplyView;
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

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The comment list's new-comment card (merchant://host.example/appeal/newFeedbackList?source=0) opens the new comments
 * of the merchant server (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's
 * "mock" host): each comment shows in full in its row, its video opening the video preview; its reply box refuses an
 * emptied reply, and a reply sent goes to the server and then shows under the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentNewListScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private volatile String replies = "[]";
    private boolean debugBefore;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String sent = URLDecoder.decode(form.isEmpty() ? String.valueOf(query) : form + "&" + query, "UTF-8");
            String reply;
            if (path.endsWith("/api/newFeedback/poiList")) {
                reply = "{\"data\":[{\"cityName\":\"北京\",\"poiList\":[{\"poiId\":\"101\",\"poiName\":\"望京店\"}]}]}";
            } else if (path.endsWith("/api/newFeedback/list")) {
                reply = "{\"data\":[{\"feedbackId\":7001,\"userName\":\"小王\",\"score\":40,\"hasScore\":true,"
                        + "\"content\":\"面很好吃，就是上菜有点慢\",\"feedbackTime\":\"2026-12-15\",\"replyCount\":0,"
                        + "\"videos\":[{\"frameUrl\":\"" + base + "/f.jpg\",\"url\":\"" + base + "/v.mp4\"}]}]}";
            } else if (path.endsWith("/api/feedback/v2/followReply")) {
                replies = "[{\"feedbackId\":7001,\"replyId\":1,\"userName\":\"商家\",\"content\":\"谢谢光临，我们会加快上菜\"}]";
                reply = "{\"data\":{\"feedbackId\":7001,\"replyId\":1,\"userName\":\"商家\",\"content\":\"谢谢光临，我们会加快上菜\"}}";
            } else if (path.endsWith("/api/feedback/v2/replyList")) {
                reply = "{\"data\":" + replies + "}";
            } else {
                reply = "{\"data\":{}}";
            }
            asked.add(path.substring(path.indexOf("/api/") < 0 ? 0 : path.indexOf("/api/")) + "?" + sent);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        debugBefore = AppEnvironment2.debugEnabled;
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", base);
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
        return await(() -> {
            for (String a : asked) {
                if (a.startsWith(api)) {
                    return a;
                }
            }
            return null;
        });
    }

    @Test
    public void theNewCommentsShowAndAReplySentShowsUnderTheComment() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://host.example/appeal/newFeedbackList?isNewFeedbackPage=true&source=0"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(CommentNewListActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        CommentNewListActivity screen = Robolectric.buildActivity(CommentNewListActivity.class, link).setup().get();

        assertEquals("美团新评价", ((TextView) screen.findViewById(R.id.comment_tv_titlebar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.comment_rv_new_comment_list);
        CommentDetailView row = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0) instanceof CommentDetailView
                    ? (CommentDetailView) list.getChildAt(0) : null;
        });
        assertTrue(askedFor("/api/newFeedback/list").contains("platform=0&poiId=101"));
        assertEquals("小王", ((TextView) row.findViewById(R.id.comment_tv_name)).getText().toString());
        assertEquals("面很好吃，就是上菜有点慢",
                ExpandTextView.getContentView(row.findViewById(R.id.comment_etv_content)).getText().toString());

        // the comment's video opens the video preview
        RecyclerView media = row.findViewById(R.id.comment_picture_view);
        View video = await(() -> {
            media.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            media.layout(0, 0, 1080, 1920);
            return media.getChildCount() > 0 ? media.getChildAt(0) : null;
        });
        video.performClick();
        Intent preview = StartedActivities.next();
        assertEquals("merchant://host.example/video_preview", preview.getDataString());
        assertEquals(base + "/v.mp4", preview.getStringExtra("video_url"));

        // the reply box: emptied, it cannot be sent
        row.findViewById(R.id.comment_tv_reply).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        EditReplyView box = (EditReplyView) screen.getSupportFragmentManager().findFragmentByTag("EditReplyView");
        assertNotNull("no reply box", box);
        // The box closes on a layout pass that finds no soft keyboard up, and this host has no keyboard: the test
        // takes the place of the keyboard by leaving the box open.
        screen.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(box);
        View boxView = box.getDialog().findViewById(R.id.comment_ll_reply_container);
        EditText text = boxView.getRootView().findViewById(R.id.comment_et_reply_content);
        TextView send = boxView.getRootView().findViewById(R.id.comment_tv_reply_send);
        text.setText("x");
        text.setText("");
        assertFalse(send.isEnabled());

        text.setText("谢谢光临，我们会加快上菜");
        assertTrue(send.isEnabled());
        send.performClick();
        String sent = askedFor("/api/feedback/v2/followReply");
        assertTrue(sent, sent.contains("feedbackId=7001") && sent.contains("content=谢谢光临，我们会加快上菜"));

        TextView shown = await(() -> {
            RecyclerView floor = row.findViewById(R.id.comment_rv_reply_list);
            floor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            floor.layout(0, 0, 1080, 1920);
            return floor.getChildCount() > 0 ? (TextView) floor.getChildAt(0) : null;
        });
        assertEquals("商家：谢谢光临，我们会加快上菜", shown.getText().toString());
    }
}
