package com.sankuai.merchant.business.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The voice helper's settings link (merchant://e.meituan.com/voicesetting) opens the voice settings, which, with the
 * order voice stored as switched off, show the master switch off and hide the per-item settings; switched on, they list
 * the voice items the server (on loopback, through the debug "mock" host) answers, and an item's switch saves its type.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingScreenTest {

    @Test
    public void theVoiceSettingsLinkShowsAStoredOffVoiceSwitchedOff() {
        ShadowLooper.idleMainLooper();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_kp_voice_status", false).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/voicesetting"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(VoiceSettingActivity.class.getName(), target.activityInfo.name);

        VoiceSettingActivity screen = Robolectric.buildActivity(VoiceSettingActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.viewSettingAll.isChecked());
        assertEquals(View.GONE, screen.viewSubSettings.getVisibility());
        assertEquals(View.GONE, screen.tvTip.getVisibility());
    }

    @Test
    public void theVoiceItemsShowTheServersNamesAndStatesAndAnItemsSwitchSendsItsType() throws Exception {
        ShadowLooper.idleMainLooper();
        List<String> saved = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/api/token/reportVoiceV3")) {
                saved.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] body = (path.endsWith("/api/token/voiceListV2")
                    ? "{\"data\":[{\"type\":\"order\",\"name\":\"新订单提醒\",\"set\":1},{\"type\":\"refund\",\"name\":\"退款提醒\",\"set\":0}]}"
                    : "{\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        boolean debugBefore = AppEnvironment2.debugEnabled;
        String tokenBefore = MerchantEnv.pushToken;
        try {
            AppEnvironment2.debugEnabled = true;
            AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
            MerchantEnv.pushToken = "voice-token";
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("key_kp_voice_status", true).commit();
            VoiceSettingActivity screen = Robolectric.buildActivity(VoiceSettingActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/voicesetting"))).setup().get();
            MTSettingView order = null;
            MTSettingView refund = null;
            for (int i = 0; i < 200 && refund == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                order = row(screen.viewSubSettings, "新订单提醒");
                refund = row(screen.viewSubSettings, "退款提醒");
            }
            assertNotNull("the list shows no item of the server", order);
            assertNotNull(refund);
            assertTrue(order.isChecked());
            assertFalse(refund.isChecked());
            refund.getToggleButton().performClick();
            for (int i = 0; i < 200 && saved.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, saved.size());
            assertTrue(saved.get(0), saved.get(0).contains("type=refund") && saved.get(0).contains("set=1")
                    && saved.get(0).contains("token=voice-token"));
        } finally {
            MerchantEnv.pushToken = tokenBefore;
            AppConfigStore.getInstance().map.remove("mock");
            AppEnvironment2.debugEnabled = debugBefore;
            server.stop(0);
        }
    }

    @Test
    public void anItemSwitchedOffStillCountsAsOffWhenAnotherIsSwitchedOn() throws Exception {
        ShadowLooper.idleMainLooper();
        List<String> saved = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.endsWith("/api/token/voiceListV2")
                    ? "{\"data\":[{\"type\":\"order\",\"name\":\"新订单提醒\",\"set\":1},{\"type\":\"refund\",\"name\":\"退款提醒\",\"set\":0}]}"
                    : "{\"data\":{}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            if (path.endsWith("/api/token/reportVoiceV3")) {
                saved.add(path);
            }
        });
        server.start();
        boolean debugBefore = AppEnvironment2.debugEnabled;
        String tokenBefore = MerchantEnv.pushToken;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        try {
            AppEnvironment2.debugEnabled = true;
            AppConfigStore.getInstance().map.put("mock", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
            MerchantEnv.pushToken = "voice-token";
            prefs.edit().putBoolean("key_kp_voice_status", true).commit();
            VoiceSettingActivity screen = Robolectric.buildActivity(VoiceSettingActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/voicesetting"))).setup().get();
            MTSettingView order = null;
            MTSettingView refund = null;
            for (int i = 0; i < 200 && refund == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                order = row(screen.viewSubSettings, "新订单提醒");
                refund = row(screen.viewSubSettings, "退款提醒");
            }
            assertNotNull("the list shows no item of the server", refund);
            order.getToggleButton().performClick();
            for (int i = 0; i < 200 && !prefs.contains("key_is_voice_setting_right"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            prefs.edit().remove("key_is_voice_setting_right").commit();
            refund.getToggleButton().performClick();
            for (int i = 0; i < 200 && !prefs.contains("key_is_voice_setting_right"); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(2, saved.size());
            assertFalse("the order item, switched off, counts as on",
                    prefs.getBoolean("key_is_voice_setting_right", true));
        } finally {
            MerchantEnv.pushToken = tokenBefore;
            AppConfigStore.getInstance().map.remove("mock");
            AppEnvironment2.debugEnabled = debugBefore;
            server.stop(0);
        }
    }

    /** The setting row whose title shows the text. */
    private static MTSettingView row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                if (up instanceof MTSettingView) {
                    return (MTSettingView) up;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MTSettingView found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
