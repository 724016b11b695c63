package com.dianping.tuan.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.widget.TextView;

import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import unnamed.LyrebirdSettings;
import unnamed.MerchantAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Dianping line's group-deal verify (dpmer://tuanverify): a code typed on the pad is looked up on the mapi server
 * (here one on loopback, reached through the debug build's Lyrebird mock address, which prefixes each request's url);
 * a refused code shows the server's message; a found one opens the quick-verify screen with the deal, whose verify
 * checks and verifies the chosen count and opens the result screen with the verified codes.
 */
@RunWith(RobolectricTestRunner.class)
public class TuanVerifyScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String sent = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            asked.add(path + "?" + sent);
            int status = 200;
            DPObject reply = new DPObject("Result");
            if (name.equals("mnewqueryreceipt.mp") && sent.contains("serialnumber=12345678")) {
                reply = new DPObject("ReceiptInfo").edit()
                        .putString("SerialNo", sent.contains("serialnumber=1234567899") ? "1234567899" : "1234567890")
                        .putInt("VerifyReceiptCount", 2).putInt("TotalReceiptCount", 3)
                        .putObject("SimpleDealInfo", new DPObject("SimpleDealInfo").edit().putInt("DealId", 77)
                                .putString("DealPrice", "88").putString("DealShortName", "双人套餐").generate()).generate();
            } else if (name.equals("mnewqueryreceipt.mp")) {
                status = 400;
                reply = new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "券号不存在").generate();
            } else if (name.equals("mcheckverifyinfo.mp")) {
                reply = new DPObject("CheckInfo").edit().putString("content", "确认验证?").generate();
            } else if (name.equals("mnewsuperverify.mp") && sent.contains("serialno=1234567899")) {
                status = 400;
                reply = new DPObject("SimpleMsg").edit().putString("Title", "提示").putString("Content", "券已过期").generate();
            } else if (name.equals("mnewsuperverify.mp")) {
                reply = new DPObject("SuperVerify").edit().putString("successMsg", "验证成功")
                        .putStringArray("SuccessSerialNumberList", new String[]{"1234567890", "1234567891"}).generate();
            }
            byte[] body = reply.toByteArray();
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // a debug build with the Lyrebird mock address set, as the debug screen stores it
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        MerchantAccount.getInstance(app).setEdper("edper-1");
        ShopConfigManager.getInstance().getShopConfig().selectShop(new DPObject("Shop").edit().putInt("ShopId", 501)
                .putString("shopIdStr", "s501").putString("ShopName", "望京店").generate(), false);
    }

    @After
    public void stopServer() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        MerchantAccount.getInstance(app).setEdper("");
        ShopConfigManager.getInstance().getShopConfig().clear();
        server.stop(0);
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            T t = found.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private static void type(VerifyReceiptActivity screen, String digits) {
        screen.verifyView.start();
        for (char c : digits.toCharArray()) {
            int id = new int[]{R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
                    R.id.eight, R.id.nine}[c - '0'];
            screen.findViewById(id).performClick();
        }
        screen.verifyView.digitPadLayout.getVerifyButton().performClick();
    }

    @Test
    public void aTypedCodeIsLookedUpVerifiedAndItsResultShown() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://tuanverify")).setPackage(app.getPackageName());
        assertEquals(VerifyReceiptActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        VerifyReceiptActivity screen = Robolectric.buildActivity(VerifyReceiptActivity.class, link).setup().get();
        assertEquals("望京店", screen.getTitle().toString());

        type(screen, "99999999");
        String lookup = await(asked::poll);
        assertTrue(lookup, lookup.startsWith("/https://") && lookup.contains("/mtuangou/app/mnewqueryreceipt.mp?"));
        assertTrue(lookup, lookup.contains("serialnumber=99999999") && lookup.contains("shopidstr=s501"));
        AlertDialog refused = await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "券号不存在".equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
        });
        refused.dismiss();

        type(screen, "1234567890");
        assertTrue(await(asked::poll).contains("serialnumber=1234567890"));
        Intent receipt = await(StartedActivities::next);
        assertEquals(QuickVerifyReceiptActivity.class.getName(), app.getPackageManager().resolveActivity(receipt, 0).activityInfo.name);
        QuickVerifyReceiptActivity confirm = Robolectric.buildActivity(QuickVerifyReceiptActivity.class, receipt).setup().get();
        assertEquals("双人套餐", ((TextView) confirm.findViewById(R.id.deal_title)).getText().toString());
        assertEquals("1", confirm.countInput.getText().toString());
        confirm.addButton.performClick();
        assertEquals("2", confirm.countInput.getText().toString());
        confirm.consumeButton.performClick();

        String check = await(asked::poll);
        assertTrue(check, check.contains("/mcheckverifyinfo.mp?") && check.contains("verifycount=2"));
        String verify = await(asked::poll);
        assertTrue(verify, verify.contains("/mnewsuperverify.mp?") && verify.contains("serialno=1234567890")
                && verify.contains("verifycount=2") && verify.contains("edper=edper-1"));
        Intent result = await(StartedActivities::next);
        assertEquals(QuickVerifyResultActivity.class.getName(), app.getPackageManager().resolveActivity(result, 0).activityInfo.name);
        QuickVerifyResultActivity shown = Robolectric.buildActivity(QuickVerifyResultActivity.class, result).setup().get();
        TextView codes = await(() -> shown.resultCodeView.getText().length() > 0 ? shown.resultCodeView : null);
        assertTrue(codes.getText().toString(), codes.getText().toString().contains("1234 5678 90"));
        assertEquals("77", shown.dealIdView.getText().toString().replace(" ", ""));
    }

    @Test
    public void aVerifyTheServerRefusesShowsItsMessage() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://tuanverify")).setPackage(app.getPackageName());
        VerifyReceiptActivity screen = Robolectric.buildActivity(VerifyReceiptActivity.class, link).setup().get();
        type(screen, "1234567899");
        Intent receipt = await(StartedActivities::next);
        QuickVerifyReceiptActivity confirm = Robolectric.buildActivity(QuickVerifyReceiptActivity.class, receipt).setup().get();
        confirm.consumeButton.performClick();

        Intent error = await(StartedActivities::next);
        assertEquals(QuickVerifyResultErrorActivity.class.getName(), app.getPackageManager().resolveActivity(error, 0).activityInfo.name);
        QuickVerifyResultErrorActivity shown = Robolectric.buildActivity(QuickVerifyResultErrorActivity.class, error).setup().get();
        assertEquals("券已过期", shown.errorDescView.getText().toString());
        assertTrue(confirm.isFinishing());
    }
}
