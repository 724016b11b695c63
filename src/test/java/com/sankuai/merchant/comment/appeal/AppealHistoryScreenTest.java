package com.sankuai.merchant.comment.appeal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The comment list's "my appeals" link (merchant://host.example/appeal/history) opens the appeal history screen, which
 * shows its pending and finished appeal lists; the pending list shows the appeals of the merchant server (here one on
 * loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host), and an appeal under review
 * opens its result page, which shows the server's result of the appeal.
 */
@RunWith(RobolectricTestRunner.class)
public class AppealHistoryScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path.substring(Math.max(0, path.indexOf("/api/"))) + "?" + exchange.getRequestURI().getQuery());
            String reply = path.endsWith("/api/feedback/appealResult/V2")
                    ? "{\"data\":{\"appealStatus\":{\"statusId\":1,\"statusName\":\"审核中\",\"statusDesc\":\"预计3个工作日内完成\"},"
                    + "\"feedback\":{\"feedbackId\":12,\"userName\":\"小王\",\"feedback\":\"菜是凉的\"},"
                    + "\"appealInfo\":{\"feedbackId\":12,\"typeId\":2,\"typeName\":\"恶意差评\",\"appealText\":\"用户当天未到店消费\","
                    + "\"addTime\":\"2026-12-15 10:00\"}}}"
                    : path.endsWith("/api/feedback/appealList") && exchange.getRequestURI().getQuery().contains("&status=0&")
                    ? "{\"data\":{\"hasOpenAppeal\":true,\"total\":1,\"appealList\":[{\"statusName\":\"审核中\",\"appealId\":31,"
                    + "\"source\":0,\"statusId\":1,\"statusDesc\":\"预计3个工作日内完成\",\"feedback\":{\"feedbackId\":12,"
                    + "\"userName\":\"小王\",\"feedback\":\"菜是凉的\",\"feedbackTime\":\"2026-12-15\"}}]}}"
                    : "{\"data\":{\"hasOpenAppeal\":true,\"total\":0,\"appealList\":[]}}";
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
    public void theMyAppealsLinkOpensTheAppealHistory() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://host.example/appeal/history"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(AppealHistoryActivity.class.getName(), target.activityInfo.name);

        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        AppealHistoryActivity screen = Robolectric.buildActivity(AppealHistoryActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());

        View pending = screen.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = pending.findViewById(R.id.recycler_view);
        View card = await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.feedback_username) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
        assertTrue(asked.toString(), asked.toString().contains("&offset=0&") && asked.toString().contains("&status=0&"));
        assertEquals("小王", ((TextView) card.findViewById(R.id.feedback_username)).getText().toString());
        assertEquals("审核中", ((TextView) card.findViewById(R.id.appeal_lable)).getText().toString());
        assertEquals("预计3个工作日内完成", ((TextView) card.findViewById(R.id.appeal_reason)).getText().toString());

        assertTrue("the appeal takes no tap", card.performClick());
        ShadowLooper.idleMainLooper();
        Intent next = StartedActivities.next();
        assertNotNull("the appeal opened nothing", next);
        assertEquals("merchant://app.example/appeal/result?feedbackID=12&source=0", next.getDataString());

        next.setClassName(RuntimeEnvironment.getApplication(), AppealResultDetailActivity.class.getName());
        AppealResultDetailActivity result = Robolectric.buildActivity(AppealResultDetailActivity.class, next).setup().get();
        TextView reason = await(() -> {
            TextView text = result.findViewById(R.id.reason_text);
            return text.getText().length() > 0 ? text : null;
        });
        assertEquals("用户当天未到店消费", reason.getText().toString());
        assertEquals("审核中", ((TextView) result.findViewById(R.id.status_title)).getText().toString());
    }

    @Test
    public void aRecreatedHistoryHoldsOnePairOfTabs() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://host.example/appeal/history"));
        link.setClassName(RuntimeEnvironment.getApplication(), AppealHistoryActivity.class.getName());
        ActivityController<AppealHistoryActivity> controller = Robolectric.buildActivity(AppealHistoryActivity.class, link).setup();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
