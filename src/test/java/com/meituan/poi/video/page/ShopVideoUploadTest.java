package com.meituan.poi.video.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import com.meituan.poi.video.model.VideoUploadTask;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.start.StartTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PoiVideoStorage;
import unnamed.ScanHelpConfig;
import unnamed.TaskState;
import unnamed.VideoModelHolder;
import unnamed.VideoPageJumper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop video after its shot (the task ShootVideoActivity.beginShoot puts in VideoModelHolder): poivideo://preview
 * plays it, SelectFrameActivity takes the step's key frame, and poivideo://upload (from the shoot) puts the cover, the
 * key frame and the video to the MSS endpoint, here a local server (-Dpoivideo.mss.endpoint); done then answers 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopVideoUploadTest {
    private HttpServer server;
    private final Map<String, byte[]> puts = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            puts.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("poivideo.mss.endpoint", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("poivideo.mss.endpoint");
        VideoModelHolder.getInstance().setVideoModel(null);
    }

    @Test
    public void theShotIsPreviewedGivenItsKeyFrameAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoUploadTask shot = new VideoUploadTask(PoiVideoStorage.getVideoDir(app),
                PoiVideoStorage.createVideoFileName());
        byte[] video = "recorded shop video".getBytes(StandardCharsets.UTF_8);
        new File(shot.getFullPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot.getFullPath())) {
            out.write(video);
        }
        shot.setMode(10000);
        ScanHelpConfig front = new ScanHelpConfig();
        front.setTitle("Shop front");
        front.setWidth(1);
        TaskState step = new TaskState();
        step.setDetail(front);
        shot.getSteps().add(step);
        ShadowMediaMetadataRetriever.addFrame(shot.getFullPath(), 0,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shot.getFullPath()),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoModelHolder.getInstance().setVideoModel(shot);
        ShadowLooper.idleMainLooper();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        VideoPageJumper.jumpToPreview(caller, "previewTypeShoot", "", true);
        Intent preview = StartTest.nextStartedActivity(caller);
        ResolveInfo target = caller.getPackageManager().resolveActivity(preview, 0);
        assertEquals(PreviewActivity.class.getName(), target.activityInfo.name);
        PreviewActivity previewPage = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertEquals(View.VISIBLE, previewPage.retakeButton.getVisibility());

        SelectFrameActivity frame = Robolectric.buildActivity(SelectFrameActivity.class,
                new Intent(app, SelectFrameActivity.class).putExtra("stepIndex", 0)).setup().get();
        assertEquals("Shop front", frame.titleView.getText().toString());
        frame.confirmButton.performClick();
        assertEquals(0, shadowOf(frame).getResultCode());
        assertEquals(0, step.getStatus());

        VideoPageJumper.jumpToUpload(caller, "from_page_shoot_video");
        Intent upload = StartTest.nextStartedActivity(caller);
        assertEquals(UploadActivity.class.getName(),
                caller.getPackageManager().resolveActivity(upload, 0).activityInfo.name);
        UploadActivity page = Robolectric.buildActivity(UploadActivity.class, upload).setup().get();
        View done = page.findViewById(R.id.upload_done_button);
        // done is enabled until the page, once the cover is taken, starts the upload: wait for the three puts too
        for (int i = 0; i < 1000 && (puts.size() < 3 || !done.isEnabled()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the upload did not finish: " + puts.keySet(), done.isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.upload_error_text).getVisibility());
        assertArrayEquals(video, puts.get("PUT /poi-video/poivideo/" + shot.getFileName()));
        assertTrue(puts.containsKey("PUT /poi-video/poivideo/keyframe/" + shot.getBaseName() + ".jpg"));
        assertTrue(puts.containsKey("PUT /poi-video/poivideo/keyframe/" + shot.getBaseName() + "_1.jpg"));

        done.performClick();
        assertEquals(1, shadowOf(page).getResultCode());
    }

    @Test
    public void theKeyFramePageClosesWhenNoShotIsHeld() {
        // as after the process was recreated: the holder has lost the shot
        VideoModelHolder.getInstance().setVideoModel(null);
        SelectFrameActivity frame = Robolectric.buildActivity(SelectFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFrameActivity.class).putExtra("stepIndex", 0))
                .setup().get();
        assertTrue(frame.isFinishing());
    }
}
