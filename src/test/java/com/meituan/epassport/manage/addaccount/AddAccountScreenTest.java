package com.meituan.epassport.manage.addaccount;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.dianping.account.MyAccountPortalActivity;
import com.dianping.base.widget.TableView;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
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
 * Adding an account from the account portal (dpmer://myaccount): its last row opens the passport SDK's add-account
 * screen, which signs the other account in on the sign-in server (here one on loopback, reached through EPassportEnv);
 * the portal's login handler takes the new account's token and switches the SDK to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAccountScreenTest {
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
            byte[] reply = (path.equals("/gw/account/accountLogin")
                    ? "{\"status\":{\"code\":0},\"data\":{\"accessToken\":{\"accessToken\":\"token-77\","
                    + "\"refreshToken\":\"refresh-77\",\"expireIn\":7200,\"refreshIn\":3600},"
                    + "\"bizAcct\":{\"id\":77,\"login\":\"second_shop\",\"name\":\"Second Shop\",\"bgSources\":[1]}}}"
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
    public void thePortalsLastRowAddsAnAccountAndSwitchesToIt() throws Exception {
        ShadowLooper.idleMainLooper();
        TokenBaseModel signedIn = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"token-42\","
                + "\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}", TokenBaseModel.class);
        AccountHistoryStore.saveLoginData(signedIn);
        UserManager.getInstance().updateModel(RuntimeEnvironment.getApplication(), signedIn);

        MyAccountPortalActivity portal = Robolectric.buildActivity(MyAccountPortalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://myaccount"))).setup().get();
        ShadowLooper.idleMainLooper();
        TableView accounts = portal.findViewById(R.id.account_list);
        accounts.getChildAt(accounts.getChildCount() - 1).performClick();
        Intent next = StartTest.nextStartedActivity(portal);
        assertNotNull("the add row opened nothing", next);
        assertEquals(EPassportAddAccountActivity.class.getName(), next.getComponent().getClassName());

        EPassportAddAccountActivity add = Robolectric.buildActivity(EPassportAddAccountActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        EPassportFormEditText account = add.findViewById(R.id.pfet_input_account);
        assertTrue("the account field takes no keyboard input", account.getEditText().onCheckIsTextEditor());
        account.setText("second_shop");
        ((EPassportFormEditText) add.findViewById(R.id.pfet_input_password)).setText("secret789");
        add.findViewById(R.id.account_login_btn).performClick();
        String request = sentTo("/gw/account/accountLogin");
        assertTrue(request, request.contains("second_shop") && request.contains("secret789"));
        for (int i = 0; i < 100 && !"token-77".equals(EPassportSdkManager.getToken()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("token-77", EPassportSdkManager.getToken());
    }
}
