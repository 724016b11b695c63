package com.dianping.my.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import unnamed.LyrebirdSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings centre (dpmer://setting) opens the about screen by its row (dpmer://about, which the app's route map
 * rewrites); the about screen shows the app's name and version, and its privacy row opens the rules page's url; a
 * setting list answered without its items leaves the rows standing.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

    @Test
    public void settingsAboutRowOpensAboutWhosePrivacyRowOpensTheRules() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                resolved(app, new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://setting")), SettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.about).performClick();
        Intent about = StartedActivities.next();
        assertNotNull("the about row opened nothing", about);

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, resolved(app, about, AboutActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        String name = ((TextView) screen.findViewById(R.id.app_name_version)).getText().toString();
        assertTrue(name, name.startsWith("经营宝") && name.length() > "经营宝".length());

        screen.findViewById(R.id.privacy_link).performClick();
        Intent rules = StartedActivities.next();
        assertNotNull("the privacy row opened nothing", rules);
        assertNotNull(rules.getData());
        assertEquals("https://rules.example/m/detail/guize/868?commonType=3", rules.getStringExtra("url"));
    }

    @Test
    public void settingsAnsweredWithoutAListKeepsItsRows() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = new DPObject("SettingList").edit().putInt("Code", 200).generate().toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            LyrebirdSettings.INSTANCE.setLyrebirdOn(app, true);
            LyrebirdSettings.INSTANCE.setMockUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ShadowLooper.idleMainLooper();
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                    resolved(app, new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://setting")), SettingsActivity.class)).setup().get();
            for (int i = 0; i < 400 && (settings.settingListRequest != null || settings.configRequest != null); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            assertNull(settings.settingListRequest);
            assertEquals(View.VISIBLE, settings.findViewById(R.id.about).getVisibility());
        } finally {
            LyrebirdSettings.INSTANCE.setLyrebirdOn(app, false);
            LyrebirdSettings.INSTANCE.setMockUrl(app, "");
            app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
            server.stop(0);
        }
    }

    private static Intent resolved(Application app, Intent link, Class<?> expected) {
        ResolveInfo target = app.getPackageManager().resolveActivity(new Intent(link).setPackage(app.getPackageName()),
                PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for " + link.getDataString(), target);
        assertEquals(expected.getName(), target.activityInfo.name);
        return new Intent(link).setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }
}
