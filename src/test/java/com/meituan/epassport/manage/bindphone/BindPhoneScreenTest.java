package com.meituan.epassport.manage.bindphone;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sankuai.merchant.user.AccountActivity;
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
 * Binding a phone to the signed-in account: the account screen's phone row asks the sign-in server (here one on
 * loopback, reached through EPassportEnv) for the account, which has no phone, so the bind-phone screen opens; it
 * sends a code to the new phone and then binds it with that code, and closes on the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private String scheme;
    private String host;
    private volatile String accountJson = "{\"id\":42,\"login\":\"demo_account\"}";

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
                    ? "{\"status\":{\"code\":0},\"data\":{\"bizAccount\":" + accountJson + "}}"
                    : path.startsWith("/gw/modifyPhone/") ? "{\"status\":{\"code\":0},\"data\":{\"result\":true}}"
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

    private Intent phoneRowOpens() throws Exception {
        ShadowLooper.idleMainLooper();
        TokenBaseModel signedIn = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"token-42\","
                + "\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
                + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}", TokenBaseModel.class);
        AccountHistoryStore.saveLoginData(signedIn);
        UserManager.getInstance().updateModel(RuntimeEnvironment.getApplication(), signedIn);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.vendor.example/account"))).setup().get();
        ShadowLooper.idleMainLooper();
        account.findViewById(R.id.account_rebind_mobile).performClick();
        assertTrue(sentTo("/gw/account/getCurrentAccountInfo").contains("token-42"));
        Intent next = null;
        for (int i = 0; i < 100 && (next = StartTest.nextStartedActivity(account)) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the phone row opened nothing", next);
        assertEquals(EPassportBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void thePhoneRowBindsANewPhoneWithItsSmsCode() throws Exception {
        Intent next = phoneRowOpens();
        EPassportBindPhoneActivity bind = Robolectric.buildActivity(EPassportBindPhoneActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        EPassportBindPhoneFragment form = (EPassportBindPhoneFragment) bind.getSupportFragmentManager().findFragmentById(R.id.container);
        form.phoneEt.setText("13800138000");
        form.codeDownButton.performClick();
        String code = sentTo("/gw/modifyPhone/newPhone/sendSmsCode");
        assertTrue(code, code.contains("13800138000"));

        form.smsCodeEt.setText("246810");
        ShadowLooper.idleMainLooper();
        form.bindBut.performClick();
        String submit = sentTo("/gw/modifyPhone/submit");
        assertTrue(submit, submit.contains("13800138000") && submit.contains("246810"));
        for (int i = 0; i < 100 && !bind.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the bind screen stayed", bind.isFinishing());
    }

    /** An account with a phone: the row opens the rebind steps, which verify the old phone by SMS before binding a new one. */
    @Test
    public void thePhoneRowRebindsAfterTheOldPhonesSmsCode() throws Exception {
        accountJson = "{\"id\":42,\"login\":\"demo_account\",\"loginPhone\":\"13900139000\",\"loginPhoneInterCode\":86,\"maskMobile\":\"139****9000\"}";
        Intent next = phoneRowOpens();
        EPassportBindPhoneActivity rebind = Robolectric.buildActivity(EPassportBindPhoneActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        EPassportReBindPhoneFragment form = (EPassportReBindPhoneFragment) rebind.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("+86 139****9000", form.oldPhoneEt.getText());
        assertTrue(form.oldPhoneEt.isShown() && !form.phoneEt.isShown());
        form.oldCodeDownButton.performClick();
        sentTo("/gw/modifyPhone/oldPhone/sendSmsCode");
        form.oldSmsCodeEt.setText("135790");
        ShadowLooper.idleMainLooper();
        form.bindBut.performClick();
        assertTrue(sentTo("/gw/modifyPhone/oldPhone/verifySmsCode").contains("135790"));
        for (int i = 0; i < 100 && form.currentStep == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the new phone's step did not show", form.phoneEt.isShown() && !form.oldPhoneEt.isShown());

        form.phoneEt.setText("13800138000");
        form.smsCodeEt.setText("246810");
        Thread.sleep(1100); // the button takes one tap a second
        ShadowLooper.idleMainLooper();
        form.bindBut.performClick();
        String submit = sentTo("/gw/modifyPhone/submit");
        assertTrue(submit, submit.contains("13800138000") && submit.contains("246810"));
        for (int i = 0; i < 100 && !rebind.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the rebind screen stayed", rebind.isFinishing());
    }
}
