package com.dianping.download;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dianping.app.AppServices;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's package download, as a web page's download link starts it through the download bridge that the start
 * sets (ApkUpdater): it goes to the system downloader, and when that fails the app's own download service fetches
 * the file (here from a local server) into the downloads folder and shows it done in the notification bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {

    @Test
    public void aFailedSystemDownloadIsFetchedByTheDownloadService() throws Exception {
        // the support FileProvider keeps each authority's roots for the JVM; this test's app has new folders
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
        byte[] apk = "PK-merchant-package".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/merchant.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // As on a phone, the public downloads folder lies in the external storage (Robolectric keeps them apart).
            ShadowEnvironment.setExternalStorageDirectory(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
            ShadowLooper.idleMainLooper();
            while (shadowOf(app).getNextStartedService() != null) {
                // what the start started (the printer service)
            }
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/merchant.apk";
            assertNotNull("the start set no download bridge", AppServices.getInstance().getDownloadBridge());
            AppServices.getInstance().getDownloadBridge().download(url);

            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager system = shadowOf(dm);
            assertEquals(1, system.getRequestCount());
            DownloadManager.Request asked = null;
            for (long id = 0; id < 4 && asked == null; id++) {
                asked = system.getRequest(id);
            }
            assertNotNull(asked);
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(asked);
            assertEquals(url, request.getUri().toString());
            request.setStatus(DownloadManager.STATUS_FAILED);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            Intent start = shadowOf(app).getNextStartedService();
            assertNotNull("the download service was not started", start);
            assertEquals("com.dpmer.download.START", start.getAction());
            assertEquals(url, start.getStringExtra("url"));
            Robolectric.buildService(DefaultDownloadService.class, start).create().startCommand(0, 1);

            File file = new File(start.getStringExtra("savedir"), "merchant.apk");
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification done = null;
            for (int i = 0; i < 400 && done == null; i++) {
                ShadowLooper.idleMainLooper();
                Notification shown = shadowOf(nm).getNotification(url.hashCode());
                if (shown != null && "100%".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    done = shown;
                }
                Thread.sleep(25);
            }
            assertNotNull("the download was not shown done", done);
            assertEquals("merchant.apk", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertTrue(file.exists());
            assertEquals("PK-merchant-package", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
