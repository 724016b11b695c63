package com.sankuai.merchant.home.allbusiness;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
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

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * All business (merchant://home.example/allBusiness, the home menus' jump url): the page shows each category the
 * merchant server lists with its menus, and a menu opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class AllBusinessScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            byte[] body = (path.endsWith("/gateway-proxy/homepage/v6/allMenus")
                    ? "{\"data\":[{\"name\":\"经营管理\",\"menus\":[{\"id\":3,\"name\":\"评价管理\",\"index\":0,"
                    + "\"jumpUrl\":\"merchant://e.merchant.example/message/feedback\"}]}]}"
                    : "{\"data\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = false;
        server.stop(0);
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheServersCategoriesAndAMenuOpensItsLink() throws Exception {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://home.example/allBusiness")).setPackage(app.getPackageName());
        assertEquals(AllBusinessActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AllBusinessActivity page = Robolectric.buildActivity(AllBusinessActivity.class, link).setup().visible().get();
        View menu = null;
        for (int i = 0; i < 200 && menu == null; i++) {
            ShadowLooper.idleMainLooper();
            menu = findByText(page.getWindow().getDecorView(), "评价管理");
            Thread.sleep(25);
        }
        assertNotNull("asked: " + asked, menu);
        assertNotNull(findByText(page.getWindow().getDecorView(), "经营管理"));
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(p -> p.endsWith("/gateway-proxy/homepage/v6/allMenus")));

        while (StartedActivities.next() != null) {
            // what the page's start opened
        }
        ((View) menu.getParent().getParent()).performClick(); // the menu cell holds its icon and title in a column
        Intent opened = StartedActivities.next();
        assertNotNull(opened);
        assertEquals("merchant://e.merchant.example/message/feedback", opened.getDataString());
    }
}
