package com.meituan.epassport.manage.modifyaccount;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.dianping.account.ModifyAccountInfoActivity;
import com.sankuai.merchant.user.UserManager;
import com.sun.net.httpserver.HttpServer;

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
 * Renaming the signed-in account's login: the account portal's info page (dpmer://modifyaccountinfo) opens the passport
 * SDK's change-account screen, which shows the account that the sign-in server (here one on loopback, reached through
 * EPassportEnv) names, sends the new login and closes on the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyAccountScreenTest {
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
            String path = exchange.getRequestURI().getPath();
            sent.add(path + " " + body.toString("UTF-8"));
            byte[] reply = (path.equals("/gw/account/getCurrentAccountInfo")
                    ? "{\"status\":{\"code\":0},\"data\":{\"bizAccount\":{\"id\":42,\"login\":\"demo_account\",\"maskLogin\":\"demo_account\"}}}"
                    : path.equals("/gw/account/resetLoginName") ? "{\"status\":{\"code\":0},\"data\":{\"result\":true}}"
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
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        EPassportEnv.INSTANCE.setScheme(scheme);
        EPassportEnv.INSTANCE.setHost(host);
        server.stop(0);
    }

    private String sentTo(String path) throws InterruptedException {
        String request = sent.poll(10, TimeUnit.SECONDS);
        String seen = "";
        while (request != null && !request.startsWith(path + " ")) {
            seen += request.substring(0, request.indexOf(' ')) + " ";
            request = sent.poll(10, TimeUnit.SECONDS);
        }
        assertNotNull("nothing was sent to " + path + ", only to " + seen, request);
        return request;
    }

    @Test
    public void theAccountRowRenamesTheLoginOnTheServer() throws Exception {
        ShadowLooper.idleMainLooper();
        TokenBaseModel signedIn = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"token-42\","
                + "\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}", TokenBaseModel.class);
        AccountHistoryStore.saveLoginData(signedIn);
        UserManager.getInstance().updateModel(RuntimeEnvironment.getApplication(), signedIn);

        ModifyAccountInfoActivity info = Robolectric.buildActivity(ModifyAccountInfoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://modifyaccountinfo"))).setup().get();
        ShadowLooper.idleMainLooper();
        info.findViewById(R.id.accountname_item).performClick();
        Intent next = StartTest.nextStartedActivity(info);
        assertNotNull("the account row opened nothing", next);
        assertEquals(EPassportModifyAccountActivity.class.getName(), next.getComponent().getClassName());

        EPassportModifyAccountActivity change = Robolectric.buildActivity(EPassportModifyAccountActivity.class, next).setup().get();
        sentTo("/gw/account/getCurrentAccountInfo");
        TextView origin = change.findViewById(R.id.origin_account);
        for (int i = 0; i < 100 && !origin.getText().toString().contains("demo_account"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(origin.getText().toString(), origin.getText().toString().contains("demo_account"));

        ((EditText) change.findViewById(R.id.user_account)).setText("new_account_7");
        change.findViewById(R.id.complete_button).performClick();
        String request = sentTo("/gw/account/resetLoginName");
        assertTrue(request, request.contains("new_account_7"));
        for (int i = 0; i < 100 && !change.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the change screen stayed", change.isFinishing());
        assertEquals("new_account_7", AccountHistoryStore.getAccountName());
    }
}
