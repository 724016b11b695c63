package com.meituan.android.uitool.biz.mark;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The UI tool's mark screen (exampleapp://www.app.example/food/pxemark): leaving with a mark asks whether to submit
 * it; submitting uploads the screenshot and the mark to the tool's server (here on loopback, through the tool's
 * server setting) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PxeMarkScreenTest {
    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("uitool.server");
        server.stop(0);
    }

    @Test
    public void aSubmittedMarkIsUploadedWithTheScreenshot() throws Exception {
        LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("uitool.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/food/pxemark")).setPackage(app.getPackageName());
        assertEquals(PxeMarkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        PxeMarkActivity screen = Robolectric.buildActivity(PxeMarkActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        PxeMarkView marks = screen.findViewById(R.id.pxeMarkView);
        marks.addMarkAt(40, 60);
        assertTrue(screen.hasMarks());

        screen.finish();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("leaving with a mark asked nothing", ask);
        View submit = withText(ask.getWindow().getDecorView(), "提交问题");
        assertNotNull(submit);
        submit.performClick();

        String upload = null;
        for (int i = 0; i < 400 && upload == null; i++) {
            ShadowLooper.idleMainLooper();
            upload = asked.poll(25, TimeUnit.MILLISECONDS);
        }
        assertNotNull("nothing was uploaded", upload);
        assertTrue(upload, upload.startsWith("/native/api/catefe-onion/mark ") && upload.contains("\"left\":40.0")
                && upload.contains("screenshot="));
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(screen.isFinishing());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
