package com.dianping.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Dianping line's main screen with a signed-in account: its bottom tabs show, and once it has the focus it asks the
 * mapi server (on loopback, through the debug build's Lyrebird mock address) for the tab guide layer; the server's
 * layer shows over its tab, and its button opens the link it carries (here the home guide, dpmer://homeguide).
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantMainScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            int status = 200;
            byte[] body;
            if (path.endsWith("/indextabfloatlayer.mp")) {
                body = new DPObject("TabFloatLayer").edit().putArray("layerList", new DPObject[]{
                        new DPObject("FloatLayer").edit().putString("elementId", "message").putString("content", "你有3条新消息")
                                .putArray("buttonList", new DPObject[]{new DPObject("Button").edit().putString("title", "去看看")
                                        .putString("jumperUrl", "dpmer://homeguide").generate()}).generate()}).generate().toByteArray();
            } else {
                status = 400;
                body = new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "无").generate().toByteArray();
            }
            exchange.sendResponseHeaders(status, body.length);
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

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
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
    public void showsTheTabsAndTheServersTabGuideWhoseButtonOpensItsLink() throws Exception {
        ShadowLooper.idleMainLooper();
        ActivityController<MerchantMainActivity> controller = Robolectric.buildActivity(MerchantMainActivity.class).setup().visible();
        MerchantMainActivity main = controller.get();
        assertFalse("left for sign-in", main.isFinishing());
        for (String tab : new String[]{"首页", "功能", "消息", "我的"}) {
            assertNotNull("no tab " + tab, findByText(main.getWindow().getDecorView(), tab));
        }
        controller.windowFocusChanged(true);
        PopupWindow layer = await(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && findByText(p.getContentView(), "你有3条新消息") != null ? p : null;
        });
        assertTrue(String.valueOf(asked), asked.stream().anyMatch(p -> p.endsWith("/merchant/common/indextabfloatlayer.mp")));
        findByText(layer.getContentView(), "去看看").performClick();
        assertFalse(layer.isShowing());
        Intent guide = StartedActivities.next();
        while (guide != null && !String.valueOf(guide.getDataString()).endsWith("homeguide")) {
            guide = StartedActivities.next();
        }
        assertNotNull(guide);
        assertEquals(HomeGuideActivity.class.getName(), app.getPackageManager().resolveActivity(guide, 0).activityInfo.name);
    }
}
