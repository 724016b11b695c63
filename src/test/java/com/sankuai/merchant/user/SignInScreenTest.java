package com.sankuai.merchant.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.SmsCaptchaCodeActivity;
import com.meituan.ssologin.view.activity.VerifySMSAndPhoneActivity;
import com.meituan.ssologin.view.widget.LoginEditText;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.start.StartTest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.SsoEnvironmentHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in screen that the launcher opens, account tab: nothing is submitted before the privacy terms are agreed
 * to, a blank password is refused on the form, and the sign-in server (here one on loopback, reached through the
 * passport SDK's server setting EPassportEnv) either signs the account in, by password or by phone and SMS code,
 * which is stored and the main screen opens (an account of two business lines is asked which first), or refuses with
 * a message that the screen shows; when it asks for SSO sign-in (code 2034), the SSO sign-in screen opens, whose SMS
 * login asks the SSO server (reached through SsoEnvironmentHolder) for the phone's channel and opens the SMS check.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {
    private static final String SIGNED_IN = "{\"status\":{\"code\":0},\"data\":{"
            + "\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"refresh-42\",\"expireIn\":7200,\"refreshIn\":3600},"
            + "\"bizAcct\":{\"id\":42,\"login\":\"demo_account\",\"name\":\"Demo Shop\",\"bgSources\":[1]}}}";
    private HttpServer server;
    private final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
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
            byte[] reply = answers.getOrDefault(exchange.getRequestURI().getPath(),
                    "{\"status\":{\"code\":404,\"message\":\"not here\"}}").getBytes(StandardCharsets.UTF_8);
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

    private EPassportLoginActivityV2 openAccountTab(String account, String password) {
        ShadowLooper.idleMainLooper();
        EPassportLoginActivityV2 screen = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        screen.findViewById(R.id.tv_account_label).performClick();
        ((EditText) screen.findViewById(R.id.pfet_input_account).findViewById(R.id.input)).setText(account);
        ((EditText) screen.findViewById(R.id.pfet_input_password).findViewById(R.id.input)).setText(password);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Agrees to the terms on the form, signs in and waits for the server's answer to reach the screen. */
    private String signIn(EPassportLoginActivityV2 screen, String reply, BooleanSupplier answered) throws Exception {
        answers.put("/gw/account/accountLogin", reply);
        View accountTab = (View) screen.findViewById(R.id.pfet_input_password).getParent();
        ((CheckBox) accountTab.findViewById(R.id.cb_privacy_check)).setChecked(true);
        return send(screen.findViewById(R.id.mb_account_login), answered);
    }

    /** Taps the button and waits for what it sent and for the answer to reach the screen. */
    private String send(View button, BooleanSupplier answered) throws Exception {
        button.performClick();
        String request = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing was sent to the sign-in server", request);
        for (int i = 0; i < 100 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return request;
    }

    private static void assertSignedInWithTheMainScreenOpen(EPassportLoginActivityV2 screen, int bgSource) throws Exception {
        assertTrue("the screen stayed", screen.isFinishing());
        UserManager account = UserManager.getInstance();
        assertTrue(account.isLogin());
        assertEquals("token-42", account.getToken());
        assertEquals(bgSource, account.getBgSource());
        Intent next = StartTest.nextStartedActivity(screen);
        assertNotNull("no main screen opened", next);
        String opened = next.getComponent() != null ? next.getComponent().getClassName() : null;
        if (opened == null) {
            ResolveInfo target = screen.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
            opened = target.activityInfo.name;
        }
        assertEquals(MainActivity.class.getName(), opened);
    }

    @Test
    public void signInWaitsForTheTerms() {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "secret123");
        screen.findViewById(R.id.mb_account_login).performClick();
        ShadowLooper.idleMainLooper();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull("no terms asked for", terms);

        findByText(terms.getWindow().getDecorView(), "拒绝").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(terms.isShowing());
        // refused: the box stays clear and no sign-in (with its loading dialog) starts
        View accountTab = (View) screen.findViewById(R.id.pfet_input_password).getParent();
        CheckBox agreed = accountTab.findViewById(R.id.cb_privacy_check);
        assertFalse(agreed.isChecked());
        assertSame(terms, ShadowDialog.getLatestDialog());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void aBlankPasswordIsRefusedOnTheForm() {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "   ");
        View accountTab = (View) screen.findViewById(R.id.pfet_input_password).getParent();
        ((CheckBox) accountTab.findViewById(R.id.cb_privacy_check)).setChecked(true);
        screen.findViewById(R.id.mb_account_login).performClick();
        ShadowLooper.idleMainLooper();
        TextView error = screen.findViewById(R.id.pfet_input_password).findViewById(R.id.error_message);
        assertEquals("请输入密码", error.getText().toString());
        assertNull("a request started", ShadowDialog.getLatestDialog());
    }

    @Test
    public void theServerSignsTheAccountInAndTheMainScreenOpens() throws Exception {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "secret123");
        // the account field, which names no input type, takes typing from the keyboard
        assertTrue(screen.findViewById(R.id.pfet_input_account).findViewById(R.id.input).onCheckIsTextEditor());
        String request = signIn(screen, SIGNED_IN, screen::isFinishing);

        assertTrue(request, request.startsWith("/gw/account/accountLogin "));
        JSONObject form = new JSONObject(request.substring(request.indexOf(' ') + 1));
        assertEquals("demo_account", form.getString("login"));
        assertEquals("secret123", form.getString("password"));
        assertSignedInWithTheMainScreenOpen(screen, 1);
    }

    @Test
    public void anAccountOfTwoBusinessLinesIsAskedWhich() throws Exception {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "secret123");
        Intent[] asked = new Intent[1];
        signIn(screen, SIGNED_IN.replace("[1]", "[1,2]"),
                () -> (asked[0] = uncheckedNextStarted(screen)) != null || screen.isFinishing());
        assertFalse("signed in without a business line", screen.isFinishing());
        assertNotNull("no business line asked for", asked[0]);
        ResolveInfo target = screen.getPackageManager().resolveActivity(asked[0], PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(AccountBizChoiceActivity.class.getName(), target.activityInfo.name);

        AccountBizChoiceActivity choice = Robolectric.buildActivity(AccountBizChoiceActivity.class, asked[0]).setup().get();
        ((RadioGroup) choice.findViewById(R.id.user_biz_select_group)).check(R.id.user_biz_zong);
        choice.findViewById(R.id.user_biz_select_confirm).performClick();
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // the choice comes back to the sign-in screen, which asked for it as request 101
        screen.onActivityResult(101, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertSignedInWithTheMainScreenOpen(screen, 2);
    }

    private static Intent uncheckedNextStarted(Activity screen) {
        try {
            return StartTest.nextStartedActivity(screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPhoneAndItsSmsCodeSignIn() throws Exception {
        answers.put("/gw/account/sendLoginSmsCode", "{\"status\":{\"code\":0},\"data\":{}}");
        answers.put("/gw/account/mobileLogin", SIGNED_IN);
        ShadowLooper.idleMainLooper();
        EPassportLoginActivityV2 screen = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        View mobileTab = (View) screen.findViewById(R.id.pfet_input_mobile).getParent();
        ((CheckBox) mobileTab.findViewById(R.id.cb_privacy_check)).setChecked(true);
        ((EditText) screen.findViewById(R.id.pfet_input_mobile).findViewById(R.id.input)).setText("13800138000");
        String codeRequest = send(findByText(mobileTab, "获取验证码"), () -> ShadowToast.getLatestToast() != null);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.pfet_input_smscode).findViewById(R.id.input)).setText("246810");
        String request = send(screen.findViewById(R.id.mb_mobile_login), screen::isFinishing);

        assertTrue(codeRequest, codeRequest.startsWith("/gw/account/sendLoginSmsCode "));
        assertEquals("13800138000", new JSONObject(codeRequest.substring(codeRequest.indexOf(' ') + 1)).getString("mobile"));
        assertTrue(request, request.startsWith("/gw/account/mobileLogin "));
        JSONObject form = new JSONObject(request.substring(request.indexOf(' ') + 1));
        assertEquals("13800138000", form.getString("mobile"));
        assertEquals("246810", form.getString("sms_code"));
        assertSignedInWithTheMainScreenOpen(screen, 1);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "wrong-one");
        signIn(screen, "{\"status\":{\"code\":1001,\"message\":\"账号或密码错误\"}}", () -> ShadowToast.getLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void theServersSsoAskOpensTheSsoSignInAndItsSmsCheck() throws Exception {
        // the quick account choice the SSO server allowed on an earlier start
        RuntimeEnvironment.getApplication().getSharedPreferences("SSO_LOGIN_BASE_PREFERENCES", 0).edit()
                .putBoolean("EnableSelectAccountLogin", true).commit();
        EPassportLoginActivityV2 screen = openAccountTab("demo_account", "secret123");
        Intent[] sso = new Intent[1];
        signIn(screen, "{\"status\":{\"code\":2034,\"message\":\"请使用大象登录\"}}",
                () -> (sso[0] = uncheckedNextStarted(screen)) != null);
        assertNotNull("no SSO sign-in opened", sso[0]);
        assertEquals(JTLoginActivity.class.getName(), sso[0].getComponent().getClassName());

        SsoEnvironmentHolder.SsoEnvironment before = SsoEnvironmentHolder.current;
        final String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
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
        try {
            answers.put("/sson/app/account/channel", "{\"code\":200,\"data\":{\"loginChannel\":\"sso\"}}");
            JTLoginActivity login = Robolectric.buildActivity(JTLoginActivity.class, sso[0]).setup().get();
            login.findViewById(R.id.mSmsLoginBtn).performClick();
            Intent smsLogin = StartTest.nextStartedActivity(login);
            assertEquals(VerifySMSAndPhoneActivity.class.getName(), smsLogin.getComponent().getClassName());

            VerifySMSAndPhoneActivity phone = Robolectric.buildActivity(VerifySMSAndPhoneActivity.class, smsLogin).setup().get();
            ((LoginEditText) phone.findViewById(R.id.mPhoneEdit)).setText("13800138000");
            phone.findViewById(R.id.mGetCodeBtn).performClick();
            String request = sent.poll(10, TimeUnit.SECONDS);
            while (request != null && !request.startsWith("/sson/app/account/channel ")) {
                request = sent.poll(10, TimeUnit.SECONDS);
            }
            assertNotNull("the phone's channel was not asked for", request);
            assertTrue(request, request.contains("13800138000"));
            Intent[] check = new Intent[1];
            for (int i = 0; i < 100 && (check[0] = StartTest.nextStartedActivity(phone)) == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull("no SMS check opened", check[0]);
            ResolveInfo target = phone.getPackageManager().resolveActivity(check[0], PackageManager.MATCH_DEFAULT_ONLY);
            assertEquals(SmsCaptchaCodeActivity.class.getName(), target.activityInfo.name);
            assertEquals("13800138000", check[0].getStringExtra(SmsCaptchaCodeActivity.KEY_PHONE));
        } finally {
            SsoEnvironmentHolder.current = before;
        }
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
