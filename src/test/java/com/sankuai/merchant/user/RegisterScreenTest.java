package com.sankuai.merchant.user;

import android.content.Intent;

import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.network.EPassportEnv;
import com.sankuai.meituan.merchant.R;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Registering from the sign-in screen: its register link asks for the business line, and the food line opens the
 * register screen, which sends a code to the phone through the sign-in server (here one on loopback, reached through
 * EPassportEnv), checks the city with the merchant API (the same server, through the debug "mock" host) and signs the
 * new account up with the code: it is signed in and the food main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {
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
            byte[] reply = (path.equals("/gw/account/merchantsignup")
                    ? "{\"status\":{\"code\":0},\"data\":{\"accessToken\":{\"accessToken\":\"token-88\","
                    + "\"refreshToken\":\"refresh-88\",\"expireIn\":7200,\"refreshIn\":3600},"
                    + "\"bizAcct\":{\"id\":88,\"login\":\"new_shop\",\"name\":\"New Shop\",\"bgSources\":[1]}}}"
                    : path.equals("/gw/account/merchantsignup/sendSmsCode") ? "{\"status\":{\"code\":0},\"data\":{\"result\":true}}"
                    : path.endsWith("/settle/city/available") ? "{\"data\":{\"available\":1}}"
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
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        UserManager.getInstance().resetAccount(RuntimeEnvironment.getApplication());
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = false;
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
    public void theRegisterLinkSignsANewFoodAccountUp() throws Exception {
        ShadowLooper.idleMainLooper();
        EPassportLoginActivityV2 signIn = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        TextView link = signIn.findViewById(R.id.tv_register);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent choice = StartTest.nextStartedActivity(signIn);
        assertEquals(AccountBizChoiceActivity.class.getName(),
                signIn.getPackageManager().resolveActivity(choice, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        AccountBizChoiceActivity biz = Robolectric.buildActivity(AccountBizChoiceActivity.class, choice).setup().get();
        ((RadioGroup) biz.findViewById(R.id.user_biz_select_group)).check(R.id.user_biz_can);
        biz.findViewById(R.id.user_biz_select_confirm).performClick();
        Intent next = StartTest.nextStartedActivity(biz);
        assertEquals(RegisterActivityV2.class.getName(), next.getComponent().getClassName());

        RegisterActivityV2 register = Robolectric.buildActivity(RegisterActivityV2.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        register.phoneInput.setText("13800138000");
        register.getCaptchaButton.performClick();
        assertTrue(sentTo("/gw/account/merchantsignup/sendSmsCode").contains("13800138000"));
        ((EPassportFormEditText) register.findViewById(R.id.user_register_captcha)).setText("246810");
        register.privacyCheckBox.setChecked(true);
        register.submitButton.performClick();
        // the city check answers on the main thread, which then signs up
        String request = null;
        for (int i = 0; i < 200 && (request == null || !request.startsWith("/gw/account/merchantsignup ")); i++) {
            ShadowLooper.idleMainLooper();
            request = sent.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no sign-up was sent", request);
        assertTrue(request, request.contains("13800138000") && request.contains("246810"));
        for (int i = 0; i < 100 && !register.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the register screen stayed", register.isFinishing());
        assertEquals("token-88", UserManager.getInstance().getToken());
        Intent main = StartTest.nextStartedActivity(register);
        assertTrue(String.valueOf(main), main.getData().toString().contains("foodmain"));
    }
}
