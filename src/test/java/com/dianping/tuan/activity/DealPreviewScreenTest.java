package com.dianping.tuan.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.dianping.archive.DPObject;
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

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The deal preview link (merchant://e.meituan.com/general/dealpreviewpage, with the deal group and process its caller
 * puts in the query) shows the preview page; its submit asks the mapi server (here one on loopback, reached through
 * the debug build's Lyrebird mock address) to confirm the deal and opens the page the server answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class DealPreviewScreenTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            byte[] body = new DPObject("Result").edit().putString("data", "dpmer://dealmanage?dealgroupid=5").generate().toByteArray();
            exchange.sendResponseHeaders(200, body.length);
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
    public void theSubmitConfirmsTheDealAndOpensTheServersPage() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/general/dealpreviewpage?dealGroupId=5"
                + "&processId=2&pagesource=create&url=" + Uri.encode("https://m.example/deal/5"))).setPackage(app.getPackageName());
        assertEquals(DealPreviewActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        DealPreviewActivity screen = Robolectric.buildActivity(DealPreviewActivity.class, link).setup().get();
        assertEquals(5, screen.dealId);
        assertEquals("https://m.example/deal/5", screen.url);

        screen.submitButton.performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent started = StartTest.nextStartedActivity(screen);
            next = started != null && String.valueOf(started.getData()).startsWith("dpmer://") ? started : null;
        }
        String sent = asked.stream().filter(a -> a.contains("/merchant/app/customerconfirm.bin?")).findFirst().orElse(null);
        assertNotNull(asked.toString(), sent);
        assertTrue(sent, sent.contains("dealGroupId=5") && sent.contains("type=1") && sent.contains("processId=2") && sent.contains("pagesource=create"));
        assertNotNull("the server's page did not open", next);
        assertEquals("dpmer://dealmanage?dealgroupid=5", String.valueOf(next.getData()));
    }
}
