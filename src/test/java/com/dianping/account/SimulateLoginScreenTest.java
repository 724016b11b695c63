package com.dianping.account;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.dianping.archive.DPObject;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.EPassportEnv;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Simulated sign-in (dpmer://simulateland): the free-login page hands its credential over by a broadcast (here sent as
 * its bridge call would, since no web engine runs the page's script); the screen logs in by that credential on the
 * mapi server (reached through the debug build's Lyrebird mock address) and then signs the account's edper in on the
 * sign-in server (EPassportEnv; both here one server on loopback), and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulateLoginScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;
    private String scheme;
    private String host;
    private volatile int loginsToRefuse;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            boolean refuse = path.endsWith("/loginbyedper.mp") && loginsToRefuse-- > 0;
            byte[] body = path.startsWith("/gw/")
                    ? "{\"status\":{\"code\":0},\"data\":{\"bizAccount\":{\"id\":9,\"login\":\"sim_shop\"}}}".getBytes(StandardCharsets.UTF_8)
                    : refuse ? new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "凭证已失效").generate().toByteArray()
                    : new DPObject("ShopAccount").edit().putString("Edper", "edper-sim").putInt("ShopAccountId", 9).generate().toByteArray();
            exchange.sendResponseHeaders(refuse ? 400 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        scheme = EPassportEnv.INSTANCE.getScheme();
        host = EPassportEnv.INSTANCE.getHost();
        EPassportEnv.INSTANCE.setScheme("http");
        EPassportEnv.INSTANCE.setHost("127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        EPassportEnv.INSTANCE.setScheme(scheme);
        EPassportEnv.INSTANCE.setHost(host);
        server.stop(0);
    }

    /** Waits for the request, running the main looper meanwhile: the mapi answer is handed over on it. */
    private String askedFor(String part) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            String request = asked.poll(25, TimeUnit.MILLISECONDS);
            if (request != null && request.contains(part)) {
                return request;
            }
        }
        throw new AssertionError("nothing asked for " + part);
    }

    @Test
    public void thePagesCredentialSignsTheAccountIn() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://simulateland")).setPackage(app.getPackageName());
        assertEquals(SimulateLoginActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SimulateLoginActivity.class, link).setup();
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(new Intent("simulateland_edper").setPackage(app.getPackageName())
                .putExtra("data", "{\"edper\":\"page-edper\"}"));
        ShadowLooper.idleMainLooper();
        String login = askedFor("/loginbyedper.mp?");
        assertTrue(login, login.contains("page-edper"));
        String signIn = askedFor("/gw/account/noSecretLoginAccountInfo?");
        assertTrue(signIn, signIn.contains("edper-sim"));
        for (int i = 0; i < 200 && !"模拟成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("模拟成功", ShadowToast.getTextOfLatestToast());
        assertEquals("edper-sim", AccountHistoryStore.getToken());
    }

    @Test
    public void aRefusedCredentialLetsThePageSendAnother() throws Exception {
        loginsToRefuse = 1;
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://simulateland")).setPackage(app.getPackageName());
        Robolectric.buildActivity(SimulateLoginActivity.class, link).setup();
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(new Intent("simulateland_edper").setPackage(app.getPackageName())
                .putExtra("data", "{\"edper\":\"stale-edper\"}"));
        ShadowLooper.idleMainLooper();
        assertTrue(askedFor("/loginbyedper.mp?").contains("stale-edper"));
        for (int i = 0; i < 200 && !"凭证已失效".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("凭证已失效", ShadowToast.getTextOfLatestToast());

        app.sendBroadcast(new Intent("simulateland_edper").setPackage(app.getPackageName())
                .putExtra("data", "{\"edper\":\"fresh-edper\"}"));
        ShadowLooper.idleMainLooper();
        assertTrue(askedFor("/loginbyedper.mp?").contains("fresh-edper"));
    }
}
