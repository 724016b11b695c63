package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.selfsettled.block.SettleIDCardInfoBlock;
import com.sankuai.merchant.selfsettled.block.SettleVerifyBlock;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Handing in the qualification (merchant://portal.example/settled/qualification?page_source=settle_create): the
 * licence and ID card photos come back from the photo page (what SettleTakePhotoActivity hands back) and are read by
 * the merchant server (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock"
 * host), which fills the numbers; the bank is picked on the bank page (merchant://e.merchant.example/settle/bank), the
 * code asked for by SMS; the hand-in is sent and the server's answer leads to the settle status page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleHandInScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    private static String reply(String path) {
        if (path.endsWith("/settle/qualification/info/v2")) {
            return "{\"data\":{\"auditStatus\":0,\"responder\":{\"showTag\":true},\"license\":{\"hasLicense\":1}}}";
        } else if (path.endsWith("/recognise/license")) {
            return "{\"data\":{\"code\":\"91110105MA01ABCD1X\"}}";
        } else if (path.endsWith("/associate/license")) {
            return "{\"data\":{\"code\":\"91110105MA01ABCD1X\",\"name\":\"老王面馆\",\"legalPersonName\":\"王小明\"}}";
        } else if (path.endsWith("/recognise/identify/v2")) {
            return "{\"data\":{\"idCard\":\"110105199001011234\",\"name\":\"王小明\"}}";
        } else if (path.endsWith("/settle/qualification/bank/info")) {
            return "{\"data\":[{\"bankId\":3,\"name\":\"招商银行\"},{\"bankId\":5,\"name\":\"工商银行\"}]}";
        } else if (path.endsWith("/settle/qualification/save/v2")) {
            return "{\"data\":{\"dialog\":{\"title\":\"提交成功\",\"desc\":\"资质审核中\",\"action\":2,"
                    + "\"jumpUrl\":\"merchant://e.meituan.com/settled/status?page_source=qualification\"}}}";
        }
        return path.endsWith("/settle/verify/send/sms") ? "{\"data\":\"ok\"}" : "{\"data\":null}";
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(path + "?" + URLDecoder.decode(form + "&" + exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] body = reply(path).getBytes(StandardCharsets.UTF_8);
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
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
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

    private String askedFor(String api) throws InterruptedException {
        return await(() -> asked.stream().filter(a -> a.contains(api)).findFirst().orElse(null));
    }

    private static Intent started(String path) throws InterruptedException {
        return await(() -> {
            Intent next = StartedActivities.next();
            return next != null && next.getData() != null && path.equals(next.getData().getPath()) ? next : null;
        });
    }

    private static Intent photos(String json) {
        return new Intent().putExtra("resultData", json);
    }

    @Test
    public void photosBankAndCodeAreHandedInAndTheStatusOpens() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://portal.example/settled/qualification?page_source=settle_create"));
        link.setClassName(RuntimeEnvironment.getApplication(), SettleQualificationActivity.class.getName());
        SettleQualificationActivity screen = Robolectric.buildActivity(SettleQualificationActivity.class, link).setup().get();
        TextView submit = screen.findViewById(R.id.settle_right_btn);
        askedFor("/settle/qualification/info/v2");
        ShadowLooper.idleMainLooper();

        // the licence photo, as the photo page hands it back: its number is read, the licence filled in
        screen.onActivityResult(4, Activity.RESULT_OK, photos("[{\"url\":\"https://img.example/licence.jpg\",\"id\":11,\"typeId\":4}]"));
        assertTrue(askedFor("/recognise/license").contains("url=https://img.example/licence.jpg"));
        await(() -> "老王面馆".equals(screen.licenseBlock.getName().getText()) ? true : null);
        assertEquals("91110105MA01ABCD1X", screen.licenseBlock.getNumber().getText().replace(" ", ""));

        // both sides of the ID card: the number is read from them
        SettleIDCardInfoBlock idCard = screen.findViewById(R.id.settle_idcard_info);
        screen.onActivityResult(1, Activity.RESULT_OK, photos("[{\"url\":\"https://img.example/front.jpg\",\"id\":12,\"typeId\":1},"
                + "{\"url\":\"https://img.example/back.jpg\",\"id\":13,\"typeId\":2}]"));
        assertTrue(askedFor("/recognise/identify/v2").contains("backUrl=https://img.example/back.jpg"));
        await(() -> "110105199001011234".equals(idCard.getNumber()) ? true : null);
        idCard.nameEdit.getEditText().setText("王小明");

        // verified by bank card: the bank picked on the bank page
        SettleVerifyBlock verify = idCard.verifyBlock;
        verify.bankVerifyRadio.performClick();
        assertEquals(View.VISIBLE, verify.bankLayout.getVisibility());
        verify.bankSelect.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        verify.bankSelect.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent bankLink = started("/settle/bank");
        assertEquals("e.merchant.example", bankLink.getData().getHost());
        bankLink.setClassName(RuntimeEnvironment.getApplication(), SettleBankActivity.class.getName());
        SettleBankActivity banks = Robolectric.buildActivity(SettleBankActivity.class, bankLink).setup().get();
        await(() -> banks.bankAdapter != null ? true : null);
        View row = banks.bankAdapter.getView(0, null, banks.bankListView);
        banks.bankListView.performItemClick(row, 0, 0);
        assertTrue(banks.isFinishing());
        screen.onActivityResult(13, Shadows.shadowOf(banks).getResultCode(), Shadows.shadowOf(banks).getResultIntent());
        assertEquals("招商银行", verify.bankSelect.getText());

        verify.bankNumEdit.getEditText().setText("6225880112345678");
        verify.phoneEdit.getEditText().setText("13800000000");
        assertFalse("handed in without the code", submit.isEnabled());
        verify.captchaView.performClick();
        assertTrue(askedFor("/settle/verify/send/sms").contains("mobile=13800000000"));
        verify.codeEdit.getEditText().setText("123456");
        assertTrue(submit.isEnabled());

        submit.performClick();
        String sent = askedFor("/settle/qualification/save/v2");
        for (String field : new String[]{"\"isSubmit\":1", "\"channel\":2", "\"bankId\":3", "\"bankNum\":\"6225880112345678\"",
                "\"verifyCode\":\"123456\"", "\"idCard\":\"110105199001011234\"", "https://img.example/licence.jpg",
                "https://img.example/back.jpg", "\"legalPersonName\":\"王小明\""}) {
            assertTrue(field + " in " + sent, sent.contains(field));
        }
        BaseDialog done = await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag("dialog");
            return f instanceof BaseDialog && f.getView() != null ? (BaseDialog) f : null;
        });
        done.getButton(0).performClick();
        Intent status = started("/settled/status");
        assertEquals("qualification", status.getData().getQueryParameter("page_source"));
        assertTrue(screen.isFinishing());
    }
}
