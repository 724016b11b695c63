package com.sankuai.merchant.voucher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.edfu.mbar.view.QRScanView;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;
import unnamed.ExecutionResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verify link (merchant://e.meituan.com/verify/inputVerify) opens the coupon-code pad: digits go in in groups of
 * four, at most 13 of them; delete takes the last one back; verify is pressable from two characters on. A verified
 * code is looked up on the merchant verify server (here one on loopback, reached through the app's debug host switch,
 * MockUrlInterceptor's "mock" host): a refused code shows the server's message, a new-style coupon opens the confirm
 * screen and its verify the result screen. The scan link's decoded code goes the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class InputVerifyScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String sent = URLDecoder.decode((query == null ? "" : query) + (form.isEmpty() ? "" : "&" + form), "UTF-8");
            asked.add(name + "?" + sent);
            String reply;
            if (name.equals("ticketDetail") && ("&" + sent + "&").contains("&ticket=123456789012&")) {
                reply = "{\"data\":{\"code\":0,\"isNew\":true,\"voucherType\":0,\"newTicketDetail\":{\"type\":1,"
                        + "\"code\":\"123456789012\",\"title\":\"双人午市套餐\",\"coupon\":{\"count\":2,"
                        + "\"title\":\"双人午市套餐\",\"desc\":\"周一至周五可用\"}}}}";
            } else if (name.equals("ticketDetail") && ("&" + sent + "&").contains("&ticket=987654321098&")) {
                reply = "{\"data\":{\"code\":0,\"isNew\":false,\"voucherType\":0,\"oldTicketDetail\":{\"count\":1,"
                        + "\"desc\":\"单人自助晚餐\",\"subDesc\":\"周末可用\"}}}";
            } else if (name.equals("ticketDetail")) {
                reply = "{\"error\":{\"code\":1,\"message\":\"券码不存在，请核对后重试\"}}";
            } else if (name.equals("verifyPay")) {
                reply = "{\"data\":{\"result\":2,\"title\":\"验证成功\",\"subTitle\":\"双人午市套餐 2张\","
                        + "\"tickets\":[\"123456789012\"]}}";
            } else if (name.equals("ticketVerify")) {
                reply = "{\"data\":{\"successTitle\":\"验证成功\",\"successSubTitle\":\"单人自助晚餐 1张\","
                        + "\"ticketList\":[\"987654321098\"]}}";
            } else {
                reply = "{\"data\":\"ok\"}";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        debugBefore = AppEnvironment2.debugEnabled;
        AppEnvironment2.debugEnabled = true;
        AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        // the store chosen on the home page
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_poiid", "101").putString("pref_poiname", "望京店").commit();
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
        server.stop(0);
    }

    private static Intent link(String uri, Class<?> screen) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for " + uri, target);
        assertEquals(screen.getName(), target.activityInfo.name);
        return link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    private static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.findViewById(screen.getResources().getIdentifier("btn_digit_" + c, "id", screen.getPackageName())).performClick();
        }
    }

    /** The request was to the named path and sent each of the params (among the common ones the app adds). */
    private static void assertAsked(String request, String name, String... params) {
        assertNotNull("nothing asked", request);
        assertTrue(request, request.startsWith(name + "?"));
        for (String param : params) {
            assertTrue(request, ("&" + request.substring(name.length() + 1) + "&").contains("&" + param + "&"));
        }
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

    /** The dialog on the screen that shows the text, or null while there is none. */
    private static BaseDialog dialogShowing(FragmentActivity screen, String text) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && f.isAdded() && f.getView() != null && shows(f.getView(), text)) {
                return (BaseDialog) f;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theKeypadGroupsTheCodeCapsItAndDeletes() {
        ShadowLooper.idleMainLooper();
        Intent link = link("merchant://e.meituan.com/verify/inputVerify", InputToVerifyNewActivity.class);
        InputToVerifyNewActivity screen = Robolectric.buildActivity(InputToVerifyNewActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        EditText code = screen.findViewById(R.id.coupon_code);
        assertFalse(screen.findViewById(R.id.btn_digit_verify).isClickable());

        screen.findViewById(R.id.btn_digit_1).performClick();
        assertFalse(screen.findViewById(R.id.btn_digit_verify).isClickable());
        for (int i = 0; i < 15; i++) {
            screen.findViewById(screen.getResources().getIdentifier("btn_digit_" + (i + 2) % 10, "id", screen.getPackageName())).performClick();
        }
        assertEquals("1234  5678  9012  3", code.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_digit_verify).isClickable());

        screen.findViewById(R.id.btn_digit_delete).performClick();
        assertEquals("1234  5678  9012", code.getText().toString());
    }

    @Test
    public void aTypedCodeIsLookedUpConfirmedAndVerified() throws Exception {
        InputToVerifyNewActivity screen = Robolectric.buildActivity(InputToVerifyNewActivity.class,
                link("merchant://e.meituan.com/verify/inputVerify", InputToVerifyNewActivity.class)).setup().get();
        type(screen, "55556666");
        screen.findViewById(R.id.btn_digit_verify).performClick();
        BaseDialog refused = await(() -> dialogShowing(screen, "券码不存在，请核对后重试"));
        assertAsked(asked.poll(), "ticketDetail", "ticket=55556666", "poiId=101");
        refused.getButton(0).performClick();

        screen.findViewById(R.id.btn_digit_delete).performLongClick();
        type(screen, "123456789012");
        screen.findViewById(R.id.btn_digit_verify).performClick();
        Intent confirm = await(() -> StartedActivities.next());
        assertAsked(asked.poll(), "ticketDetail", "ticket=123456789012", "poiId=101");
        assertEquals(NewVerifyActivity.class.getName(), confirm.getComponent().getClassName());

        NewVerifyActivity confirmScreen = Robolectric.buildActivity(NewVerifyActivity.class, confirm).setup().get();
        assertEquals("双人午市套餐", ((TextView) confirmScreen.findViewById(R.id.voucher_title)).getText().toString());
        assertTrue(shows(confirmScreen.getWindow().getDecorView(), "周一至周五可用"));
        // an extra amount with more than two decimals is cut after the second
        confirmScreen.findViewById(R.id.verify_coupon_checkbox).performClick();
        EditText money = confirmScreen.findViewById(R.id.verify_money_input);
        money.getText().append("88.505");
        assertEquals("88.50", money.getText().toString());
        confirmScreen.findViewById(R.id.verify_form_submit).performClick();
        Intent result = await(() -> StartedActivities.next());
        assertAsked(asked.poll(), "verifyPay", "ticket=123456789012", "verifyNum=2", "poiId=101", "payAmt=88.5");
        assertEquals(VerifyAndCollectResultActivity.class.getName(), result.getComponent().getClassName());

        VerifyAndCollectResultActivity resultScreen = Robolectric.buildActivity(VerifyAndCollectResultActivity.class, result).setup().get();
        await(() -> shows(resultScreen.getWindow().getDecorView(), "验证成功") ? true : null);
        assertTrue(shows(resultScreen.getWindow().getDecorView(), "双人午市套餐 2张"));
    }

    @Test
    public void aScannedCodeGoesTheWayOfATypedOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanToVerifyNewV2Activity screen = Robolectric.buildActivity(ScanToVerifyNewV2Activity.class,
                link("merchant://app.example/verify/scanVerify", ScanToVerifyNewV2Activity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        QRScanView camera = screen.findViewById(R.id.voucherQrScanView);
        assertNotNull("the scan view took no result handler", camera.resultHandler);
        camera.resultHandler.c(new ExecutionResult("987654321098", 640, 480));

        BaseDialog confirm = await(() -> dialogShowing(screen, "单人自助晚餐"));
        assertAsked(asked.poll(), "ticketDetail", "ticket=987654321098", "poiId=101");
        confirm.getButton(0).performClick();
        Intent result = await(() -> StartedActivities.next());
        assertAsked(asked.poll(), "ticketVerify", "ticket=987654321098", "verifyNum=1", "poiId=101", "inputmethod=1");
        assertEquals(VerifyResultActivity.class.getName(), result.getComponent().getClassName());

        VerifyResultActivity resultScreen = Robolectric.buildActivity(VerifyResultActivity.class, result).setup().get();
        assertEquals("验证成功", ((TextView) resultScreen.findViewById(R.id.mainConsumeInfo)).getText().toString());
        assertEquals("单人自助晚餐 1张", ((TextView) resultScreen.findViewById(R.id.subConsumeInfo)).getText().toString());
    }
}
