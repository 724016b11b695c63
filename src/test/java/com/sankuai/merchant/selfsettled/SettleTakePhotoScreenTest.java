package com.sankuai.merchant.selfsettled;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sankuai.meituan.merchant.R;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AppConfigStore;
import unnamed.AppEnvironment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The licence photo page (merchant://merchant.example/settle/takePhoto?key_take_photo=4, which the qualification
 * page's licence block opens for a result): a photo picked from the album is shown, its upload goes to the merchant
 * server (here one on loopback, reached through the app's debug host switch, MockUrlInterceptor's "mock" host) and
 * the page hands the uploaded image back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleTakePhotoScreenTest {
    private HttpServer server;
    private final LinkedBlockingQueue<String> asked = new LinkedBlockingQueue<>();
    private boolean debugBefore;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            String reply = path.endsWith("/settle/photo/upload")
                    ? "{\"data\":{\"image\":{\"url\":\"https://img.example/licence.jpg\",\"id\":11}}}" : "{\"data\":{}}";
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
    }

    @After
    public void stopServer() {
        AppConfigStore.getInstance().map.remove("mock");
        AppEnvironment2.debugEnabled = debugBefore;
        server.stop(0);
    }

    @Test
    public void aPickedLicencePhotoIsUploadedAndHandedBack() throws Exception {
        ShadowLooper.idleMainLooper();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://merchant.example/settle/takePhoto?key_take_photo=4"));
        link.setClassName(RuntimeEnvironment.getApplication(), SettleTakePhotoActivity.class.getName());
        SettleTakePhotoActivity screen = Robolectric.buildActivity(SettleTakePhotoActivity.class, link).setup().get();
        assertEquals("上传营业执照", screen.titleView.getText().toString());

        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        screen.onActivityResult(15, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("result_photos_uri_list", picked));
        assertEquals(screen.getString(R.string.settle_take_photo_upload_complete_check_exampe), screen.exampleView.getText().toString());

        screen.uploadButton.performClick();
        for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("the page did not close", screen.isFinishing());
        String sent = asked.stream().filter(a -> a.contains("/settle/photo/upload")).findFirst().orElse("");
        assertTrue(sent, sent.contains("name=\"typeId\"") && sent.contains("filename="));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        String handedBack = Shadows.shadowOf(screen).getResultIntent().getStringExtra("resultData");
        assertTrue(handedBack, handedBack.contains("https://img.example/licence.jpg") && handedBack.contains("\"typeId\":4"));
    }
}
