package com.dianping.reputation.view;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.dianping.archive.DPObject;
import com.dianping.base.entity.FragmentPage;
import com.dianping.reputation.fragment.ShopReputationFragment;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reputation link (dpmer://newreputation?shopid=...) builds its tabs from the list the mapi server (here one on
 * loopback, reached through the debug build's Lyrebird mock address) answers: the shop review tab for the link's shop
 * and a web tab at the server's address. When the review server fails to say which review sources the shop has, the
 * shop review tab still shows the first source's page for the link's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class NewReputationScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            boolean failed = path.endsWith("/businesstab.mp");
            byte[] body = (failed ? new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "服务繁忙").generate()
                    : path.endsWith("/querykoubeitablist.mp")
                    ? new DPObject("KoubeiTabList").edit().putArray("List", new DPObject[]{
                            new DPObject("KoubeiTab").edit().putString("TabName", "店铺口碑")
                                    .putString("ActionUrl", "dpmer://dpmtshopreview").generate(),
                            new DPObject("KoubeiTab").edit().putString("TabName", "顾客问答").putBoolean("IsH5Page", true)
                                    .putString("ActionUrl", "https://m.example/ask").generate()}).generate()
                    : new DPObject("Result")).toByteArray();
            exchange.sendResponseHeaders(failed ? 400 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        MerchantAccount.getInstance(app).setEdper("edper-1");
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        server.stop(0);
    }

    @Test
    public void theTabsAreTheServersForTheLinksShop() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://newreputation?shopid=501")).setPackage(app.getPackageName());
        assertEquals(NewReputationMainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        NewReputationMainActivity screen = Robolectric.buildActivity(NewReputationMainActivity.class, link).setup().get();
        for (int i = 0; i < 200 && screen.tabTags.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.endsWith("/shopmanage/app/querykoubeitablist.mp")));
        assertEquals(Arrays.asList("dpmtshopreview", "https://m.example/ask"), screen.tabTags);
        List<FragmentPage> pages = screen.getPages();
        assertEquals("店铺口碑", pages.get(0).tabItem.tabTitle);
        assertEquals("501", pages.get(0).argBundle.getString("shopid"));
        assertEquals("顾客问答", pages.get(1).tabItem.tabTitle);
        assertEquals("https://m.example/ask", pages.get(1).argBundle.getString("url"));
        ShopReputationFragment review = (ShopReputationFragment) screen.getFragmentAtIndex(0);
        for (int i = 0; i < 200 && !String.valueOf(review.getWebUrl()).contains("dpppm"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(review.getWebUrl()), String.valueOf(review.getWebUrl()).contains("/product/app/dpppm?shopid=501"));
    }
}
