package com.sankuai.merchant.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.newmodule.AdsBannerModule;
import com.sankuai.merchant.home.newmodule.BottomModule;
import com.sankuai.merchant.home.newmodule.BusinessModuleV2;
import com.sankuai.merchant.platform.fast.widget.InterceptAutoScrollViewPager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's workbench with a merchant server answering (reached through the app's mock-host switch): it
 * shows the modules of the home module config, in its order, the business module shows the menus the server lists,
 * and the ad banner shows the server's ad, whose tap opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchModulesTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private volatile String moduleConfig = "{\"data\":[{\"typeId\":9006,\"moduleId\":11},{\"typeId\":90017,\"moduleId\":12},{\"typeId\":90016,\"moduleId\":13}]}";
    private volatile String ads = "{\"data\":[{\"id\":\"ad-1\",\"imgUrl\":\"\",\"redirectUrl\":\"merchant://home.example/allBusiness\"}]}";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            asked.add(uri);
            String path = exchange.getRequestURI().getPath();
            String body = null;
            if (path.endsWith("/gateway-proxy/homepage/moduleConfig")) {
                body = moduleConfig;
            } else if (path.endsWith("/gateway-proxy/homepage/v6/commonMenu")) {
                body = "{\"data\":{\"countPerLine\":4,\"stableMenus\":[{\"id\":1,\"name\":\"验证团购券\",\"index\":0},"
                        + "{\"id\":2,\"name\":\"门店管理\",\"index\":1}],\"variableMenus\":[]}}";
            } else if (path.endsWith("/gateway-proxy/homepage/ads")) {
                body = ads;
            } else if (path.endsWith("/gateway-proxy/operatingData/v2")) {
                body = "{\"data\":{\"dateType\":0,\"totalAmount\":{\"datas\":[{\"key\":\"收款金额\",\"value\":\"128\"}]},"
                        + "\"businessesAmount\":[{\"businessName\":\"团购业务\",\"datas\":[{\"key\":\"核销\",\"value\":\"3\"}]}]}}";
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = false;
        server.stop(0);
    }

    @Test
    public void theWorkbenchShowsTheModulesTheServerLists() throws Exception {
        ShadowLooper.idleMainLooper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView modules = null;
        for (int i = 0; i < 200 && (modules == null || findByText(root, "门店管理") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            modules = (RecyclerView) root.findViewById(R.id.recycler_view);
        }
        assertNotNull("no workbench list", modules);
        assertEquals(3, modules.getAdapter().getItemCount());
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        modules.layout(0, 0, 1080, 5000);
        assertTrue(modules.getChildAt(0) instanceof BusinessModuleV2);
        assertTrue(modules.getChildAt(1) instanceof BottomModule);
        assertTrue(modules.getChildAt(2) instanceof AdsBannerModule);
        assertNotNull("the business module lacks its menus: " + asked, findByText(root, "验证团购券"));
        assertNotNull(findByText(root, "门店管理"));
        boolean configAsked = false;
        for (String uri : asked) {
            configAsked |= uri.contains("/gateway-proxy/homepage/moduleConfig") && uri.contains("belong=1");
        }
        assertTrue("the module config was not asked for the home page: " + asked, configAsked);

        ViewPager banner = null;
        for (int i = 0; i < 200 && (banner == null || banner.getAdapter() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            banner = (ViewPager) root.findViewById(R.id.ads_vp);
        }
        assertNotNull("no ad banner: " + asked, banner.getAdapter());
        banner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1000, 300);
        while (StartedActivities.next() != null) {
            // what the main screen opened itself
        }
        banner.getChildAt(0).performClick();
        Intent opened = StartedActivities.next();
        assertNotNull(opened);
        assertEquals("merchant://home.example/allBusiness", opened.getDataString());
    }

    @Test
    public void theOperatingCardShowsATotalWithOneEntryAndItsBusinessRows() throws Exception {
        moduleConfig = "{\"data\":[{\"typeId\":90010,\"moduleId\":14}]}";
        ShadowLooper.idleMainLooper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        for (int i = 0; i < 200 && findByText(root, "团购业务") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            View modules = root.findViewById(R.id.recycler_view);
            if (modules != null) {
                modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                modules.layout(0, 0, 1080, 5000);
            }
        }
        assertNotNull("the operating card lacks its business rows: " + asked, findByText(root, "团购业务"));
        assertNotNull(findByText(root, "收款金额"));
    }

    @Test
    public void theAdBannerKeepsTurningAfterAPageScrollThatStartsOnIt() throws Exception {
        moduleConfig = "{\"data\":[{\"typeId\":90016,\"moduleId\":13}]}";
        ads = "{\"data\":[{\"id\":\"ad-1\",\"imgUrl\":\"\",\"redirectUrl\":\"merchant://home.example/allBusiness\"},"
                + "{\"id\":\"ad-2\",\"imgUrl\":\"\",\"redirectUrl\":\"merchant://home.example/allBusiness\"}]}";
        ShadowLooper.idleMainLooper();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        InterceptAutoScrollViewPager banner = null;
        for (int i = 0; i < 200 && (banner == null || !banner.isAutoScrolling()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            View modules = root.findViewById(R.id.recycler_view);
            if (modules != null) {
                modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                modules.layout(0, 0, 1080, 5000);
            }
            banner = (InterceptAutoScrollViewPager) root.findViewById(R.id.ads_vp);
        }
        assertTrue("the two ads do not turn: " + asked, banner != null && banner.isAutoScrolling());
        // A finger put down on the banner scrolls the page: the page takes the move, and the banner gets a cancel.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 200, 0));
        assertTrue("the banner stopped turning", banner.isAutoScrolling());
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
