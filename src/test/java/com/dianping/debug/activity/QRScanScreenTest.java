package com.dianping.debug.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.dianping.app.DPActivity;
import com.dianping.app.ShopConfigManager;
import com.dianping.archive.DPObject;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug centre's QR scan (dpmer://qrscan): a scanned address goes to the parse-QR-URL screen
 * (dpmer://parseqrurl, extra qrurl), which in a debug build registers the device at a mock server's address
 * (here on loopback) and stores the mock environment the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanScreenTest {
    private HttpServer server;
    private Application app;

    @After
    public void stop() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        ShopConfigManager.getInstance().getShopConfig().clear();
        server.stop(0);
    }

    @Test
    public void aScannedMockAddressRegistersTheDeviceAndStoresTheChosenEnvironment() throws Exception {
        final List<String> asked = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = new DPObject("Result").edit().putInt("Code", 200).generate().toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ShopConfigManager.getInstance().getShopConfig().selectShop(new DPObject("Shop").edit().putInt("ShopId", 501)
                .putString("shopIdStr", "s501").putString("ShopName", "望京店").generate(), false);
        ShadowLooper.idleMainLooper();

        // The scan's decoded text, handed in as the scan screen's own scheme test does.
        String code = "http://127.0.0.1:" + server.getAddress().getPort() + "/register?_=0__0&uid=7";
        Intent scan = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://qrscan?schemetest=1&qrcode=" + Uri.encode(code)))
                .setPackage(app.getPackageName());
        assertEquals(QRScanActivity.class.getName(), app.getPackageManager().resolveActivity(scan, 0).activityInfo.name);
        Robolectric.buildActivity(QRScanActivity.class, scan).setup();
        Intent parse = StartedActivities.next();
        assertNotNull("the scan opened nothing", parse);
        assertEquals(code, Uri.decode(parse.getStringExtra("qrurl")));
        assertEquals(ParseQRUrlActivity.class.getName(), app.getPackageManager()
                .resolveActivity(new Intent(parse).setPackage(app.getPackageName()), 0).activityInfo.name);

        ParseQRUrlActivity screen = Robolectric.buildActivity(ParseQRUrlActivity.class, parse).setup().get();
        AlertDialog dialog = null;
        for (int i = 0; i < 400 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // the registration's progress dialog comes first; the environments are a list
            dialog = latest != null && latest.getListView() != null ? latest : null;
            Thread.sleep(25);
        }
        assertNotNull("no mock environment offered", dialog);
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("/register?_=0__0&uid=7"));

        shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("beta", DPActivity.preferences(app).getString("loginMock", null));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
