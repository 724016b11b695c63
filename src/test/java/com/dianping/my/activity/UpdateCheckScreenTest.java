package com.dianping.my.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dianping.base.widget.BadgeView;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

import unnamed.UpdateHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check of the about screen (dpmer://about): the user's check asks the update server (here on loopback,
 * through the upgrade.server setting) for the app's newest version; a newer one marks the version row, the installed
 * one tells the user the app is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();

    @After
    public void stop() {
        System.clearProperty("upgrade.server");
        server.stop(0);
    }

    @Test
    public void aNewerVersionMarksTheVersionRow() throws Exception {
        AboutActivity screen = checkAgainst(1, s -> UpdateHelper.INSTANCE.hasNewVersion() && !ShadowDialog.getLatestDialog().isShowing());
        assertNull("a newer version was told as up to date", tipOn(screen));
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class, screen.getIntent()).setup().get();
        assertTrue("no new-version mark", hasBadge(again.findViewById(R.id.version_update)));
    }

    @Test
    public void theInstalledVersionSaysTheAppIsUpToDate() throws Exception {
        PopupWindow tip = tipOn(checkAgainst(0, s -> tipOn(s) != null));
        assertNotNull("the check told nothing", tip);
        assertTrue("the tip is not the up-to-date answer", hasText(tip.getContentView(), "您当前软件为最新版本，不需要更新"));
    }

    /** Opens the about screen and taps its version row, the server's newest version being the installed one plus ahead. */
    private AboutActivity checkAgainst(int ahead, Predicate<AboutActivity> answered) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"currentVersion\":" + (installed + ahead) + ",\"changeLog\":\"fixes\",\"forceupdate\":0}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("upgrade.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://about")).setPackage(app.getPackageName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class,
                link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.version_update).performClick();
        for (int i = 0; i < 400 && !answered.test(screen); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("/upgrade/version?name=merchant&version=" + installed, asked.peek());
        return screen;
    }

    /** The latest tip if this screen showed it: a screen left open by an earlier test may still tip (a late location failure). */
    private static PopupWindow tipOn(AboutActivity screen) {
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return tip != null && tip.getContentView().getContext() == screen ? tip : null;
    }

    private static boolean hasBadge(View view) {
        if (view instanceof BadgeView && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasBadge(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
