package com.meituan.epassport.manage.forgot.view;

import android.content.Intent;

import android.widget.TextView;

import com.meituan.epassport.base.network.EPassportEnv;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.EPassportLoginActivityV2;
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
 * Finding the account and password from the sign-in screen: its forget link opens the passport SDK's find screen,
 * which sends a code to the phone through the sign-in server (here one on loopback, reached through EPassportEnv) and,
 * with that code, takes the phone's accounts to its next step, the account list.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordScreenTest {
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
            byte[] reply = (path.equals("/gw/account/findAccAndPasswordGetAccountList")
                    ? "{\"status\":{\"code\":0},\"data\":{\"bizAcctTicketTOS\":[{\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"ticket\":\"t-1\"}]}}"
                    : path.equals("/gw/account/findAccAndPasswordSendSms") ? "{\"status\":{\"code\":0},\"data\":{\"result\":true}}"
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
    public void theForgetLinkFindsThePhonesAccountsByItsSmsCode() throws Exception {
        ShadowLooper.idleMainLooper();
        EPassportLoginActivityV2 signIn = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        signIn.findViewById(R.id.tv_account_label).performClick();
        signIn.findViewById(R.id.tv_forget_act_and_pwd).performClick();
        Intent next = StartTest.nextStartedActivity(signIn);
        assertNotNull("the forget link opened nothing", next);
        assertEquals(EPassportFindPasswordActivity.class.getName(), next.getComponent().getClassName());

        EPassportFindPasswordActivity find = Robolectric.buildActivity(EPassportFindPasswordActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) find.findViewById(R.id.phone_number_ict)).setText("13800138000");
        find.findViewById(R.id.send_verify_code_btn).performClick();
        assertTrue(sentTo("/gw/account/findAccAndPasswordSendSms").contains("13800138000"));
        ((TextView) find.findViewById(R.id.sms_code_ict)).setText("246810");
        find.findViewById(R.id.commit_btn).performClick();
        assertTrue(sentTo("/gw/account/findAccAndPasswordGetAccountList").contains("246810"));
        EPassportAccountInfoListFragment list = null;
        for (int i = 0; i < 100 && list == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (find.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EPassportAccountInfoListFragment) {
                list = (EPassportAccountInfoListFragment) find.getSupportFragmentManager().findFragmentById(R.id.container);
            }
        }
        assertNotNull("the account list step did not open", list);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.mAccountInfoRv.getAdapter().getItemCount());
    }
}
