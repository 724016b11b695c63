package com.sankuai.merchant.food.selfsettled;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.merchant.selfsettled.ClaimPoiActivity;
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

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The settle-in router (merchant://app.example/settled/pagerouter), opened by a signed-in merchant, asks the merchant
 * server (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host) for the
 * settle state; a merchant with no shop yet (poiStatus 0) is sent on to claim one: the claim screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleRouterScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            String reply = path.endsWith("/settle/biz/info")
                    ? "{\"data\":{\"bizAcctId\":42,\"poiStatus\":0,\"qualificationStatus\":0}}" : "{\"data\":{}}";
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

    @Test
    public void aMerchantWithoutAShopIsSentToClaimOne() throws Exception {
        ShadowLooper.idleMainLooper();
        BizAccStore.saveAccount(RuntimeEnvironment.getApplication(), new BizAccData("42", "t", "demo", true, "", ""));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://app.example/settled/pagerouter"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(SelfSettledPageRouterActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(SelfSettledPageRouterActivity.class, link).setup().get();

        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = StartedActivities.next();
            if (next == null) {
                Thread.sleep(25);
            } else if (next.getData() == null || !next.getData().getPath().startsWith("/settled/")) {
                next = null; // the older base screen's own starts (its permission check's splash route)
            }
        }
        assertNotNull("the router opened nothing", next);
        assertTrue(asked.toString(), asked.stream().anyMatch(p -> p.endsWith("/settle/biz/info")));
        assertEquals("/settled/claimpoi", next.getData().getPath());
        ResolveInfo claim = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for " + next, claim);
        assertEquals(ClaimPoiActivity.class.getName(), claim.activityInfo.name);
        ClaimPoiActivity screen = Robolectric.buildActivity(ClaimPoiActivity.class, next).setup().get();
        assertNotNull(screen.mSearchBlock);
    }
}
