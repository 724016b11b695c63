package com.dianping.my.keepalive;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import unnamed.LyrebirdSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The keep-alive guide (dpmer://keepalive, from the settings centre): the guides for this device are asked of the
 * mapi server (on loopback, through the debug build's Lyrebird mock address), shown as rows, and a row opens its
 * guide page.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveGuideScreenTest {
    private HttpServer server;
    private Application app;

    @After
    public void stop() {
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "");
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        server.stop(0);
    }

    @Test
    public void theDevicesGuidesAreShownAndARowOpensItsPage() throws Exception {
        final List<String> asked = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            DPObject guide = new DPObject("Setting").edit().putString("settingCode", "107").putString("name", "媒体音量")
                    .putString("nativeUrl", "").putString("h5url", "https%3A%2F%2Fguide.example%2Fvolume").generate();
            byte[] body = new DPObject("Result").edit().putArray("data", new DPObject[]{guide}).generate().toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
        LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ShadowLooper.idleMainLooper();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://keepalive")).setPackage(app.getPackageName());
        assertEquals(SettingGuidesActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SettingGuidesActivity screen = Robolectric.buildActivity(SettingGuidesActivity.class, link).setup().get();
        ListView rows = screen.findViewById(R.id.tv_setting_guides);
        for (int i = 0; i < 400 && rows.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("/KeepAliveService/brandInfoToManual?brand="));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue("the guide's name is not shown", hasText(row, "媒体音量"));

        rows.performItemClick(row, 0, 0);
        Intent guide = StartedActivities.next();
        assertNotNull("the row opened nothing", guide);
        assertEquals("https://guide.example/volume", guide.getDataString());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
