package com.sankuai.merchant.platform.base.bluetooth.print;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfigStore;
import unnamed.ExecutionResult;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a GPRS (cloud) printer: the add link (merchant://e.meituan.com/printer/gprs/add) shows the server's binding
 * guide, whose Meituan printer item scans through the capture page; the capture page asks for a code for the scanned
 * device number and opens the code page with it, where the code is sent with it to bind the printer (a local server answers, reached through
 * the app's debug host switch), after which the print settings open. An empty code is refused without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class GprsPrinterAddTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String sent = URLDecoder.decode(query == null ? "" : query, "UTF-8");
            asked.add(path.substring(path.lastIndexOf('/') + 1) + "?&" + sent + "&");
            String reply;
            if (path.endsWith("/TPrintService/getPrinterBindGuidance")) {
                reply = "{\"data\":[{\"printerMerchantType\":1,\"printerMerchantTypeName\":\"美团云打印机\","
                        + "\"bindGuidance\":\"长按打印机按键，扫描机身二维码\"}]}";
            } else if (path.endsWith("/TPrintService/bindPrinter") || path.endsWith("/TPrintService/requestCaptcha")) {
                reply = "{\"data\":\"ok\"}";
            } else {
                reply = "{\"error\":{\"code\":1,\"message\":\"unknown\"}}";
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
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_poiid", "101").commit();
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

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aScannedPrinterIsBoundWithItsCode() throws Exception {
        ShadowLooper.idleMainLooper();
        AddGprsPrinterActivity add = Robolectric.buildActivity(AddGprsPrinterActivity.class,
                link("merchant://e.meituan.com/printer/gprs/add", AddGprsPrinterActivity.class)).setup().get();
        TextView printerType = null;
        for (int i = 0; i < 400 && printerType == null; i++) {
            ShadowLooper.idleMainLooper();
            printerType = add.findViewById(R.id.tv_guide_equip);
            Thread.sleep(25);
        }
        assertNotNull("the binding guide is shown", printerType);
        assertEquals("美团云打印机", printerType.getText().toString());
        assertEquals("长按打印机按键，扫描机身二维码", ((TextView) add.findViewById(R.id.tv_guide_content)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.tv_guide_scan).performClick();
        Intent capture = StartedActivities.next();
        assertNotNull(capture);
        assertEquals("merchant://e.meituan.com/printer/gprs/capture", capture.getData().toString());

        // the capture page: the scanner reads the printer's number (the camera's decoder hands it to the page), the
        // page asks the printer for a code and opens the code page with the scanned device number
        GprsCaptureActivity scan = Robolectric.buildActivity(GprsCaptureActivity.class,
                link(capture.getData().toString(), GprsCaptureActivity.class)).setup().get();
        asked.clear();
        scan.qrScanView.resultHandler.c(new ExecutionResult("GP20240001", 0, 0));
        String captcha = asked.poll(10, TimeUnit.SECONDS);
        assertNotNull("no code asked for", captcha);
        assertTrue(captcha, captcha.startsWith("requestCaptcha?") && captcha.contains("&dNumber=GP20240001&"));
        Intent codePage = null;
        for (int i = 0; i < 400 && codePage == null; i++) {
            ShadowLooper.idleMainLooper();
            codePage = StartedActivities.next();
            Thread.sleep(25);
        }
        assertNotNull("the code page did not open", codePage);
        assertEquals("merchant://e.shop.example/printer/gprs/validecode", codePage.getDataString());
        codePage = link(codePage.getDataString(), GprsValidateCodeActivity.class).putExtras(codePage.getExtras());
        GprsValidateCodeActivity screen = Robolectric.buildActivity(GprsValidateCodeActivity.class, codePage).setup().get();
        assertEquals("云打印机编号:GP20240001", ((TextView) screen.findViewById(R.id.txt_gprs_num)).getText().toString());
        asked.clear();
        screen.findViewById(R.id.txt_gprs_validate_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(asked.poll(200, TimeUnit.MILLISECONDS));

        firstEditText(screen.findViewById(R.id.gpv_passwordType)).setText("654321");
        screen.findViewById(R.id.txt_gprs_validate_confirm).performClick();
        String request = asked.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing asked", request);
        assertTrue(request, request.startsWith("bindPrinter?"));
        assertTrue(request, request.contains("&deviceNumber=GP20240001&"));
        assertTrue(request, request.contains("&captchaCode=654321&"));
        assertTrue(request, request.contains("&wmPoiId=101&"));
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = StartedActivities.next();
            Thread.sleep(25);
        }
        assertNotNull("the print settings open after binding", next);
        assertEquals(PrintSettingWaiMaiActivity.class.getName(), next.getComponent().getClassName());
    }
}
