package com.meituan.android.yoda.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.fragment.SliderDialogFragment;
import com.meituan.android.yoda.fragment.SmsFragment;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.sankuai.meituan.merchant.R;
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
import java.util.Scanner;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verify link (yoda://.../v2/verify?requestCode=...) opens the verify screen, which shows the page of the
 * verification type that the server's page data names, and broadcasts the outcome a page gives it
 * ("com.meituan.android.yoda.result": 1 with the response code, 0 when the back key leaves with no page).
 */
@RunWith(RobolectricTestRunner.class)
public class YodaVerifyScreenTest {
    private HttpServer server;
    /** The page data's fields (its verification type first); the answer waits until the test lets it go. */
    private volatile String pageData = "\"type\":71";
    private final CountDownLatch answer = new CountDownLatch(1);
    /** The other requests the pages sent (a verify post): path and form body. */
    private final List<String> verified = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mtgsig/v2/ext_api/page_data", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = ("{\"status\":1,\"data\":{" + pageData + ",\"action\":\"login\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/mtgsig/v2/ext_api/", exchange -> {
            verified.add(exchange.getRequestURI().getPath() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(YodaPlugins.HOST_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        answer.countDown();
        System.clearProperty(YodaPlugins.HOST_PROPERTY);
        server.stop(0);
    }

    private static YodaRouterTransparentActivity open(String requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yoda://www.app.example/v2/verify?requestCode=" + requestCode));
        link.setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the verify link", target);
        assertEquals(YodaRouterTransparentActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Robolectric.buildActivity(YodaRouterTransparentActivity.class, link).setup().get();
    }

    private Fragment waitForPage(YodaRouterTransparentActivity screen) throws InterruptedException {
        answer.countDown();
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag(YodaRouterTransparentActivity.TAG_PAGE);
            if (page != null || screen.isFinishing()) {
                return page;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static Intent lastResult() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (YodaRouterTransparentActivity.ACTION_RESULT.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void theVerifyLinkShowsTheSliderAndBroadcastsItsPass() throws Exception {
        YodaRouterTransparentActivity screen = open("rc-slider");
        Fragment page = waitForPage(screen);
        assertTrue("no slider page: " + page, page instanceof SliderDialogFragment);

        ((SliderDialogFragment) page).onYodaResponse("rc-slider", "resp-71");
        // The slider hands its pass on when it dismisses itself, 500 ms after the response.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent result = lastResult();
        assertNotNull(result);
        assertEquals(1, result.getIntExtra("errorCode", -9));
        assertEquals("resp-71", result.getStringExtra("responseCode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPageThatOverridesItsOutcomeHookStillTellsTheHost() throws Exception {
        pageData = "\"type\":4,\"mobileInterCode\":\"86\"";
        YodaRouterTransparentActivity screen = open("rc-sms");
        Fragment page = waitForPage(screen);
        assertTrue("no SMS page: " + page, page instanceof SmsFragment);

        ((SmsFragment) page).yodaVerifyCallback.onYodaResponse("rc-sms", "resp-4");
        Intent result = lastResult();
        assertNotNull(result);
        assertEquals(1, result.getIntExtra("errorCode", -9));
        assertEquals("resp-4", result.getStringExtra("responseCode"));
    }

    @Test
    public void theBackKeyWithNoPageCancels() {
        YodaRouterTransparentActivity screen = open("rc-back");
        screen.onBackPressed();
        Intent result = lastResult();
        assertNotNull(result);
        assertEquals(0, result.getIntExtra("errorCode", -9));
        assertTrue(screen.isFinishing());
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePasswordPageSendsNothingUntilAllSixDigitsAreIn() throws Exception {
        pageData = "\"type\":18";
        Fragment page = waitForPage(open("rc-pwd"));
        assertTrue("no password page: " + page, page instanceof PwdFragment);
        View next = page.getView().findViewById(R.id.yoda_pwd_btn_next);
        TextInputView input = page.getView().findViewById(R.id.yoda_pwd_textInputView);

        input.onCreateInputConnection(new EditorInfo()).commitText("12345", 1);
        tap(next);
        Thread.sleep(300);
        assertTrue(verified.toString(), verified.isEmpty());

        input.onCreateInputConnection(new EditorInfo()).commitText("6", 1);
        tap(next);
        for (int i = 0; i < 100 && verified.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertTrue(verified.toString(), !verified.isEmpty() && verified.get(0).contains("/verify ") && verified.get(0).contains("payhash=123456"));
    }
}
