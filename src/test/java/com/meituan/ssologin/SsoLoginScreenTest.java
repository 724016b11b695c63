package com.meituan.ssologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meituan.ssologin.view.activity.CommonWebViewActivity;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.SsoEnvironmentHolder;

/**
 * The sign-in screen asks the sign-in server (here one on loopback) whether native sign-in is switched off, and follows
 * its answer: switch 2 hands back to the old flow, switch 1 opens the server's web sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private volatile String answer;
    private SsoEnvironmentHolder.SsoEnvironment before;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = (exchange.getRequestURI().getPath().equals("/sson/app/degraded/switch") ? answer
                    : "{\"code\":500,\"msg\":\"not here\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        before = SsoEnvironmentHolder.current;
        SsoEnvironmentHolder.current = new SsoEnvironmentHolder.SsoEnvironment() {
            @Override
            public String getEnvName() {
                return "local";
            }

            @Override
            public String getSsoHost() {
                return server.getAddress().getHostString();
            }

            @Override
            public String getSsonUrl() {
                return url;
            }
        };
        SsoEnvironmentHolder.setAppId("merchant-test");
    }

    @After
    public void stopServer() {
        SsoEnvironmentHolder.current = before;
        server.stop(0);
    }

    private JTLoginActivity openLoginScreen(String reply) throws Exception {
        answer = reply;
        ActivityController<JTLoginActivity> controller = Robolectric.buildActivity(JTLoginActivity.class).setup();
        String request = asked.poll(10, TimeUnit.SECONDS);
        assertNotNull("the screen asked the sign-in server nothing", request);
        assertEquals("/sson/app/degraded/switch?clientId=merchant-test", request);
        JTLoginActivity activity = controller.get();
        for (int i = 0; i < 100 && !activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void switchTwoHandsBackToTheOldFlow() throws Exception {
        JTLoginActivity activity = openLoginScreen("{\"code\":200,\"data\":{\"switch\":2}}");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("Degraded", false));
    }

    @Test
    public void switchOneOpensTheWebSignInPage() throws Exception {
        JTLoginActivity activity = openLoginScreen(
                "{\"code\":200,\"data\":{\"switch\":1,\"loginUrl\":\"https://sso.example/web-login\"}}");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("https://sso.example/web-login"));
    }
}
