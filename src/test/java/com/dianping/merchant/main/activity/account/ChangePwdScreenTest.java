package com.dianping.merchant.main.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.widget.EditText;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the password on the Dianping line (dpmer://changepwd, with the edper its caller passes): a confirmation that
 * differs is refused on the form; the change goes to the mapi server (here one on loopback, reached through the debug
 * build's Lyrebird mock address), whose saved account the screen confirms and hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = new DPObject("ShopAccount").edit().putString("AccountName", "demo_account").generate().toByteArray();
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
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        server.stop(0);
    }

    @Test
    public void theNewPasswordIsSavedOnTheServer() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://changepwd")).setPackage(app.getPackageName());
        link.putExtra("edper", "edper-1");
        assertEquals(ChangePwdActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class, link).setup().get();
        ((EditText) screen.findViewById(R.id.old_pwd)).setText("secret123");
        ((EditText) screen.findViewById(R.id.new_pwd)).setText("Better456");
        ((EditText) screen.findViewById(R.id.new_pwd_confirm)).setText("Better457");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.new_pwd_confirm)).setText("Better456");
        screen.findViewById(R.id.submit).performClick();
        String sent = asked.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing was sent to the mapi server", sent);
        assertTrue(sent, sent.contains("/mapi/modifypassword.mp?") && sent.contains("edper=edper-1")
                && sent.contains("currentpwd=secret123") && sent.contains("newpwd=Better456"));
        AlertDialog saved = null;
        for (int i = 0; i < 200 && ((saved = ShadowAlertDialog.getLatestAlertDialog()) == null || saved instanceof ProgressDialog); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the change was not confirmed", saved);
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        DPObject account = shadowOf(screen).getResultIntent().getParcelableExtra("merchantaccount");
        assertEquals("demo_account", account.getString("AccountName"));
    }
}
