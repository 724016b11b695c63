package com.meituan.fd.xiaodai.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.h5.ui.MerchantActivity;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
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
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loans: the loan web screen (loanapp://loan.example/app_index?url=) loads its page from the loan host (here on
 * loopback, set as the developer screen sets it); the page's sign-in link opens the loan sign-in (action
 * com.meituan.fd.xiaodai.login) with the phone and the page to return to; the SMS code is asked for and the sign-in
 * checked on the loan host, and the signed-in user is sent back to the loan web screen with that page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanLoginScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();

    @After
    public void stop() {
        AppConfigManager.getInstance().setBaseHost(AppConfigManager.getInstance().getBaseHosts().get(0));
        server.stop(0);
    }

    @Test
    public void thePagesSignInLinkSignsInAndReturnsToTheLoanPage() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(exchange.getRequestURI() + (sent.isEmpty() ? "" : " " + sent));
            String path = exchange.getRequestURI().getPath();
            String json = path.endsWith("/login/smscode") ? "{\"status\":\"success\",\"data\":{\"result\":true}}"
                    : path.endsWith("/login/validate") ? "{\"status\":\"success\",\"data\":{\"result\":true,\"fdToken\":\"tk-9\"}}"
                    : "<html><body>loan</body></html>";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        AppConfigManager.getInstance().init(app);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        AppConfigManager.getInstance().setBaseHost(base);

        Intent index = new Intent(Intent.ACTION_VIEW, Uri.parse("loanapp://loan.example/app_index?url=" + Uri.encode(base + "/index")))
                .setPackage(app.getPackageName());
        assertEquals(MerchantActivity.class.getName(), app.getPackageManager().resolveActivity(index, 0).activityInfo.name);
        MerchantActivity page = Robolectric.buildActivity(MerchantActivity.class, index).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = webIn(page.getWindow().getDecorView());
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(base + "/index"));

        // The page goes to the loan host's sign-in; the web screen hands it to the loan sign-in.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "/login?mobile=13800000000&returnUrl=/home"));
        Intent signIn = StartedActivities.next();
        assertNotNull("the sign-in did not open", signIn);
        assertEquals("com.meituan.fd.xiaodai.login", signIn.getAction());
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(signIn, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        assertEquals("13800000000", ((EditText) login.findViewById(R.id.edit_phone)).getText().toString());
        login.findViewById(R.id.txt_get_verify_code).performClick();
        String code = await();
        assertTrue(code, code.startsWith("/api/v1/account/login/smscode?") && code.contains("fdMobile=13800000000"));
        for (int i = 0; i < 200 && !"发送验证码成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_verify_code)).setText("246810");
        assertTrue(login.findViewById(R.id.txt_login).isEnabled());
        login.findViewById(R.id.txt_login).performClick();
        String check = await();
        assertTrue(check, check.startsWith("/api/v1/account/login/validate?") && check.contains("fdSmsCode=246810"));
        Intent back = null;
        for (int i = 0; i < 200 && back == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = StartedActivities.next();
            // skip what earlier screens of the run started without a link
            back = next != null && next.getData() != null ? next : null;
            Thread.sleep(25);
        }
        assertNotNull("the loan page was not reopened", back);
        assertEquals("http://127.0.0.1/home", back.getData().getQueryParameter("url"));
        assertEquals(MerchantActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        assertEquals("tk-9", app.getSharedPreferences("XIAODAI_USER_INFO_PRE", Context.MODE_PRIVATE)
                .getString("USER_INFO_LOGIN_TOKEN_KEY", null));
        assertTrue(login.isFinishing());
    }

    private String await() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            String next = asked.poll(25, TimeUnit.MILLISECONDS);
            if (next != null && !next.startsWith("/index") && !next.startsWith("/favicon")) {
                return next;
            }
        }
        throw new AssertionError("nothing was asked");
    }

    private static WebView webIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
