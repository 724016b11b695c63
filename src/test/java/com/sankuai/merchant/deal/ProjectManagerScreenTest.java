package com.sankuai.merchant.deal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.applyoffline.ApplyOfflineActivity;
import com.sankuai.merchant.start.StartTest;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The coupon project list (merchant://e.meituan.com/projectmanagercoupon) asks the deal server (here one on
 * loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host) whether the merchant is
 * a partner yet: a partner sees the server's deals, and a row's apply-offline button opens the offline form, which
 * wants a reason and then sends the application; a new partner is sent to the project introduction instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private volatile int newPartner;
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(path.substring(path.indexOf("/api/")) + "?" + URLDecoder.decode((query != null ? query + "&" : "") + form, "UTF-8"));
            String reply;
            if (path.endsWith("/api/dealmanage/partner/new/check")) {
                reply = "{\"data\":{\"isNewPartner\":" + newPartner + "}}";
            } else if (path.endsWith("/api/dealmanage/needpromise")) {
                reply = "{\"data\":{\"needPromise\":false,\"promised\":true}}";
            } else if (path.endsWith("/api/dealmanage/list/part")) {
                reply = "{\"data\":[{\"dealid\":11,\"stringDealId\":\"11\",\"stringProductId\":\"12\",\"dealType\":1,"
                        + "\"dealTitle\":\"双人午市套餐\",\"dealStatusDesc\":\"售卖中\",\"curNumber\":5,\"canShowDetail\":true,"
                        + "\"buttons\":[\"offlineapply\"]}]}";
            } else if (path.endsWith("/api/dealmanage/product/count")) {
                reply = "{\"data\":{\"waitConfirm\":0}}";
            } else if (path.endsWith("/api/dealmanage/offline/apply")) {
                reply = "{\"data\":\"ok\"}";
            } else if (path.endsWith("/api/dealmanage/sh/open")) {
                reply = "{\"data\":{\"hasDialog\":0,\"jumpUrl\":\"merchant://e.meituan.com/projectmanagercoupon\"}}";
            } else if (path.endsWith("/api/dealmanage/smartrecommend/bluehint")) {
                reply = "{\"data\":{\"needSmartRecommend\":0}}";
            } else if (path.endsWith("/api/dealmanage/smartrecommend/dialog")) {
                reply = "{\"data\":{\"hasDialog\":0}}";
            } else {
                reply = "{\"data\":[]}";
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

    private ProjectManagerCouponActivity openCouponList() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/projectmanagercoupon"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(ProjectManagerCouponActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(ProjectManagerCouponActivity.class, link).setup().get();
    }

    @Test
    public void aPartnerSeesTheServersDealsAndAppliesToTakeOneOffline() throws Exception {
        ProjectManagerCouponActivity list = openCouponList();
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (list.listCount > 0) {
                // the deal's row, below the list's header
                list.scrollToPosition(list.adapter.getHeaderCount());
                ShadowLooper.idleMainLooper();
                row = find(list.getWindow().getDecorView(), "双人午市套餐");
            }
        }
        assertNotNull("the list shows no deal of the server: rows " + list.listCount + " of " + list.adapter.getItemCount()
                + ", list height " + list.recyclerView.getHeight() + ", children " + list.recyclerView.getChildCount()
                + ", content height " + list.listContentView.getHeight() + ", root " + list.getWindow().getDecorView().getHeight(), row);
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/api/dealmanage/list/part?") && a.contains("productType=1")));

        View offline = await(list.getWindow().getDecorView(), "申请下线");
        assertNotNull("the row has no apply-offline button", offline);
        offline.performClick();
        Intent form = StartTest.nextStartedActivity(list);
        assertNotNull("no offline form opened", form);
        assertEquals(ApplyOfflineActivity.class.getName(), form.getComponent().getClassName());

        ApplyOfflineActivity apply = Robolectric.buildActivity(ApplyOfflineActivity.class, form).setup().get();
        assertNotNull(find(apply.getWindow().getDecorView(), "双人午市套餐"));
        // no reason picked: the form says so and sends nothing
        apply.findViewById(R.id.offline_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(apply.getString(R.string.deal_apply_offline_select_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(asked.stream().anyMatch(a -> a.startsWith("/api/dealmanage/offline/apply")));

        apply.findViewById(R.id.receive).performClick();
        apply.findViewById(R.id.transfer).performClick();
        apply.findViewById(R.id.offline_confirm).performClick();
        for (int i = 0; i < 200 && !apply.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String sent = asked.stream().filter(a -> a.startsWith("/api/dealmanage/offline/apply?")).findFirst().orElse(null);
        assertNotNull(asked.toString(), sent);
        assertTrue(sent, sent.contains("webDealId=11") && sent.contains("productId=12") && sent.contains("transfer"));
        assertTrue("the form stayed open", apply.isFinishing());
        assertEquals(apply.getString(R.string.deal_apply_offline_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, shadowOf(apply).getResultCode());
    }

    @Test
    public void aNewPartnerIsShownTheProjectIntroduction() throws Exception {
        newPartner = 1;
        ProjectManagerCouponActivity list = openCouponList();
        for (int i = 0; i < 200 && !list.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the list stayed", list.isFinishing());
        Intent next = StartTest.nextStartedActivity(list);
        assertNotNull("no introduction opened", next);
        assertEquals(ProjectIntroduceActivity.class.getName(), next.getComponent().getClassName());

        ProjectIntroduceActivity intro = Robolectric.buildActivity(ProjectIntroduceActivity.class, next).setup().get();
        assertFalse(intro.isFinishing());
        assertEquals(intro.getString(R.string.deal_projectmanager_coupon_title), intro.titleView.getText().toString());
        assertEquals(intro.getString(R.string.deal_projectmanager_bottom_btn), intro.bottomButton.getText().toString());
        assertFalse(asked.stream().anyMatch(a -> a.startsWith("/api/dealmanage/list/part")));

        intro.bottomButton.performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            opened = StartTest.nextStartedActivity(intro);
        }
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/api/dealmanage/sh/open?")
                && a.contains("productType=" + intro.attributeConfig.introUrl)));
        assertNotNull("the server's page did not open", opened);
        assertEquals("merchant://e.meituan.com/projectmanagercoupon", String.valueOf(opened.getData()));
    }

    private static View await(View root, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
