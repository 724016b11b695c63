package com.sankuai.xm.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.sankuai.merchant.start.StartTest;
import com.sankuai.xm.video.PlayCallback;
import com.sankuai.xm.video.VideoAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM video player, as a chat's video message opens it (VideoAgent.playLocalVideo with the downloaded file):
 * PlayVideoActivity plays the file and a tap closes it; a file that is gone is reported to the caller instead.
 */
@RunWith(RobolectricTestRunner.class)
public class IMVideoPlayTest {

    @Test
    public void theMessageVideoPlaysAndATapClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "msg.mp4");
        assertTrue(video.createNewFile() || video.isFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> reported = new ArrayList<>();
        PlayCallback callback = new PlayCallback() {
            @Override public void onCancel() { reported.add("cancel"); }
            @Override public void onFailure(int code, String message) { reported.add("failure " + code); }
            @Override public void onSuccess(int code) { reported.add("success " + code); }
        };
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();

        VideoAgent.getInstance().playLocalVideo(chat, new File(app.getCacheDir(), "gone.mp4").getPath(), "", callback);
        VideoAgent.getInstance().playLocalVideo(chat, video.getPath(), "", callback);
        assertEquals("[failure " + VideoAgent.ERR_NO_FILE + ", success 0]", reported.toString());
        Intent open = StartTest.nextStartedActivity(chat);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, open).setup().get();
        assertFalse(player.isFinishing());
        player.videoView.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void leavingThePlayerGivesBackTheVibrateRinger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "msg.mp4");
        assertTrue(video.createNewFile() || video.isFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(video.getPath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(app, PlayVideoActivity.class).putExtra(PlayVideoActivity.INTENT_VIDEO_PATH, video.getPath()));
        AudioManager audio = (AudioManager) player.get().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        player.setup();
        assertEquals("the video is heard while it plays", AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        player.pause();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }
}
