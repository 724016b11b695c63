package com.meituan.epassport.manage.modifypassword;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.AccountActivity;
import com.sankuai.merchant.user.UserManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Changing the password of the signed-in account: the account screen's password row opens the passport SDK's
 * change-password screen, which sends the old and the new password to the sign-in server (here one on loopback,
 * reached through EPassportEnv) and closes on its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private String scheme;
    private String host;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            sent.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] reply = (exchange.getRequestURI().getPath().equals("/gw/account/resetPassword")
                    ? "{\"status\":{\"code\":0},\"data\":{}}"
                    : "{\"status\":{\"code\":404,\"message\":\"not here\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        scheme = EPassportEnv.INSTANCE.getScheme();
        host = EPassportEnv.INSTANCE.getHost();
        EPassportEnv.INSTANCE.setScheme("http");
        EPassportEnv.INSTANCE.setHost(server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // the app's account holder outlives the test's app: leave nobody signed in for the next test
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        EPassportEnv.INSTANCE.setScheme(scheme);
        EPassportEnv.INSTANCE.setHost(host);
        server.stop(0);
    }

    @Test
    public void thePasswordRowChangesThePasswordOnTheServer() throws Exception {
        ShadowLooper.idleMainLooper();
        // signed in as the sign-in screen leaves it: the passport SDK's store and the app's
        TokenBaseModel signedIn = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"token-42\","
                + "\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}", TokenBaseModel.class);
        AccountHistoryStore.saveLoginData(signedIn);
        UserManager.getInstance().updateModel(RuntimeEnvironment.getApplication(), signedIn);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.vendor.example/account"))).setup().get();
        ShadowLooper.idleMainLooper();
        account.findViewById(R.id.reset_pw).performClick();
        Intent next = StartTest.nextStartedActivity(account);
        assertNotNull("the password row opened nothing", next);
        assertEquals(EPassportModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

        EPassportModifyPasswordActivity change = Robolectric.buildActivity(EPassportModifyPasswordActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) change.findViewById(R.id.origin_pwd)).setText("secret123");
        ((EditText) change.findViewById(R.id.new_pwd)).setText("Better456");
        change.findViewById(R.id.complete_button).performClick();
        // the account screen asked for its bind info before; the change is the one to the password path
        String request = sent.poll(10, TimeUnit.SECONDS);
        while (request != null && !request.startsWith("/gw/account/resetPassword ")) {
            request = sent.poll(10, TimeUnit.SECONDS);
        }
        assertNotNull("no password change was sent to the sign-in server", request);
        for (int i = 0; i < 100 && !change.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        JSONObject form = new JSONObject(request.substring(request.indexOf(' ') + 1));
        assertEquals("secret123", form.getString("oldPassword"));
        assertEquals("Better456", form.getString("newPassword"));
        // closed on the server's OK (its success tip follows to the screen below)
        assertTrue("the screen stayed", change.isFinishing());
    }
}
