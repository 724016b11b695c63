package com.dianping.debug.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dianping.app.DPActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The STF back end opens the STF mock screen with its registration address in the link's url parameter: the screen
 * calls it with the device's dpid, then offers the mock environments; the one chosen is stored for the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StfMockScreenTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void registersAndStoresTheChosenMockEnvironment() throws Exception {
        final List<String> asked = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/register", exchange -> {
            asked.add(exchange.getRequestURI().toString() + " dpid=" + exchange.getRequestHeaders().getFirst("pragma-dpid"));
            byte[] body = "{}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        String register = "http://127.0.0.1:" + server.getAddress().getPort() + "/register?device=7";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://stfmock?url=" + URLEncoder.encode(register, "UTF-8")))
                .setClass(app, StfMockActivity.class);
        StfMockActivity screen = Robolectric.buildActivity(StfMockActivity.class, link).setup().get();

        AlertDialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(25);
        }
        assertNotNull("no mock environment offered", dialog);
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("/register?device=7 dpid="));
        assertEquals("请选择mock环境", shadowOf(dialog).getTitle().toString());

        shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("beta", DPActivity.preferences(app).getString("loginMock", null));
        assertEquals("mock", app.getSharedPreferences("general_environment", 0).getString("net", null));
        assertEquals("成功注册到mock:beta环境", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedRegistrationOffersNoMockEnvironment() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/register", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        String register = "http://127.0.0.1:" + server.getAddress().getPort() + "/register?device=7";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://stfmock?url=" + URLEncoder.encode(register, "UTF-8")))
                .setClass(app, StfMockActivity.class);
        Robolectric.buildActivity(StfMockActivity.class, link).setup();

        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertNull("a mock environment was offered", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkWithoutARegistrationAddressClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://stfmock")).setClass(app, StfMockActivity.class);
        StfMockActivity screen = Robolectric.buildActivity(StfMockActivity.class, link).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
    }
}
