package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.sankuai.meituan.merchant.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.StorageManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The two image_preview links, each opened with the bundle its intent builder puts in (as the comment and message
 * rows open them): the pager holds every picture and starts at the tapped one; a tap past the end shows the last.
 */
@RunWith(RobolectricTestRunner.class)
public class NetImagePreviewLinkTest {
    private final List<String> urls = Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg", "https://img.example/c.jpg");

    private <T extends Activity> ViewPager open(Intent link, Class<T> screen) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(screen.getName(), target.activityInfo.name);
        T page = Robolectric.buildActivity(screen, link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        assertTrue(!page.isFinishing());
        return page.findViewById(R.id.image_view_pager);
    }

    @Test
    public void theMessageRowsLinkShowsThePictures() {
        ViewPager pager = open(NetImagePreviewActivity.createIntentForUrls(urls, 1), NetImagePreviewActivity.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theCommentPicturesLinkShowsThePictures() {
        ViewPager pager = open(com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity.buildIntent(urls, 9)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()),
                com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aDownloadThatTheServerRefusesSavesNoPicture() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "not found".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/a.jpg";
            ViewPager pager = open(NetImagePreviewActivity.createIntentForUrls(Collections.singletonList(url), 0), NetImagePreviewActivity.class);
            pager.findViewById(R.id.image_preview_download).performClick();
            ShadowLooper.idleMainLooper();
            String[] saved = StorageManager2.INSTANCE.getNonUserCacheDir("image").list((dir, name) -> name.endsWith(".jpg"));
            assertEquals(0, saved == null ? 0 : saved.length);
        } finally {
            server.stop(0);
        }
    }
}
