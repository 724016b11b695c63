package com.dianping.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.dianping.archive.DPObject;

import com.meituan.epassport.base.network.EPassportEnv;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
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
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Dianping line's settle-in (merchant://shop.example/general/newshopsettledin, which the business-line choice
 * opens): a phone number that is no mobile number is refused before anything is sent; a right one gets its code from
 * the passport server (here one on loopback, reached through the passport SDK's server setting EPassportEnv), the
 * code signs the merchant up, and the sign-up's token registers the Dianping account on the mapi server (the same
 * loopback server, reached through the debug build's Lyrebird address), which the app then holds. Opened for another
 * line (a source other than merchant), its agreement opens the link's protocol page only on the app's own https hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifySettleInScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private String scheme;
    private String host;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            sent.add(path + " " + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            String reply = path.endsWith("/merchantsignup")
                    ? "{\"status\":{\"code\":0},\"data\":{\"accessToken\":{\"accessToken\":\"token-42\",\"refreshToken\":\"r-42\","
                    + "\"expireIn\":7200,\"refreshIn\":3600},\"bizAcct\":{\"id\":42,\"login\":\"demo\",\"bgSources\":[2]}}}"
                    : "{\"status\":{\"code\":0},\"data\":{}}";
            byte[] body = path.endsWith("/registerbyepassport.mp") ? new DPObject("RegisterResult").edit()
                    .putObject("MerchantAccount", new DPObject("MerchantAccount").edit().putString("Edper", "edper-new")
                            .putString("shopIdstr", "77").putString("AccountName", "demo").generate())
                    .putString("Url", "merchant://e.meituan.com/settled/status").generate().toByteArray()
                    : reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        scheme = EPassportEnv.INSTANCE.getScheme();
        host = EPassportEnv.INSTANCE.getHost();
        EPassportEnv.INSTANCE.setScheme("http");
        EPassportEnv.INSTANCE.setHost(server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().resetAccount(app);
        MerchantAccount.getInstance(app).setEdper("");
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        EPassportEnv.INSTANCE.setScheme(scheme);
        EPassportEnv.INSTANCE.setHost(host);
        server.stop(0);
    }

    private String await(String path) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            String found = sent.stream().filter(s -> s.startsWith(path + " ")).findFirst().orElse(null);
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        throw new AssertionError(path + " was not asked; asked: " + sent);
    }

    @Test
    public void theAgreementOpensOnlyAPageOfTheAppsOwnHosts() {
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("https://reviews.example/settle/agreement?id=7"), tapAgreement("https://reviews.example/settle/agreement"));
        assertNull(tapAgreement("http://agreements.example.org/settle"));
    }

    private Uri tapAgreement(String protocolUrl) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://shop.example/general/newshopsettledin?source=partner&id=7"
                + "&protocolName=" + Uri.encode("入驻协议") + "&protocolUrl=" + Uri.encode(protocolUrl)));
        link.setClassName(RuntimeEnvironment.getApplication(), UnifySettleInActivity.class.getName());
        UnifySettleInActivity screen = Robolectric.buildActivity(UnifySettleInActivity.class, link).setup().get();
        assertEquals("入驻协议", screen.agreementText.getText().toString());
        screen.agreementText.performClick();
        Intent opened = StartedActivities.next();
        return opened == null ? null : opened.getData();
    }

    @Test
    public void aWrongNumberIsRefusedAndTheCodeSignsUpAndRegisters() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://shop.example/general/newshopsettledin"));
        link.setClassName(RuntimeEnvironment.getApplication(), UnifySettleInActivity.class.getName());
        UnifySettleInActivity screen = Robolectric.buildActivity(UnifySettleInActivity.class, link).setup().get();
        screen.privacyRadio.setChecked(true);

        screen.phoneNumberLayout.getEditText().setText("2380000000");
        screen.sendCodeButton.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(sent.toString(), sent.isEmpty());

        screen.phoneNumberLayout.getEditText().setText("13800000000");
        screen.sendCodeButton.performClick();
        String code = await("/gw/account/merchantsignup/sendSmsCode");
        assertTrue(code, code.contains("\"mobile\":\"13800000000\""));

        screen.codeInput.setText("246810");
        screen.submitButton.performClick();
        String signUp = await("/gw/account/merchantsignup");
        assertTrue(signUp, signUp.contains("\"mobile\":\"13800000000\"") && signUp.contains("\"smsCode\":\"246810\""));
        String register = await("/https://apie.example/mapi/registerbyepassport.mp");
        assertTrue(register, register.contains("edper=token-42") && register.contains("identityid=0"));
        MerchantAccount account = MerchantAccount.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400 && !"edper-new".equals(account.getEdper()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("edper-new", account.getEdper());
    }
}
