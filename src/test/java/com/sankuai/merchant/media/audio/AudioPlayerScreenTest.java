package com.sankuai.merchant.media.audio;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.sankuai.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio player: the link that buildIntent makes (merchant://app.example/audio_play) opens the player screen,
 * which shows the description and plays the audio at once (its length shown as the end time).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerScreenTest {

    @Test
    public void theLinkOpensThePlayerAndPlays() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://media.example/voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        Intent link = AudioPlayerActivity.buildIntent(url, null, "shop greeting").setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the audio link", target);
        assertEquals(AudioPlayerActivity.class.getName(), target.activityInfo.name);

        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("shop greeting", ((TextView) screen.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("01:05", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void aTapAfterAFailedLoadLoadsTheAudioAgain() {
        String url = "https://media.example/late.mp3";
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player[0] = created;
        });
        // the first load never gets ready, and then fails on the way
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, -1));
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class,
                AudioPlayerActivity.buildIntent(url, null, "shop greeting")).setup().get();
        shadowOf(player[0]).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        screen.findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player[0].isPlaying());
    }

    @Test
    public void theRouteWithoutAudioClosesWithoutACrash() {
        // a real player throws when an idle player is stopped
        ShadowMediaPlayer.setCreateListener((created, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ActivityController<com.sankuai.merchant.platform.fast.media.audio.AudioPlayerActivity> screen =
                Robolectric.buildActivity(com.sankuai.merchant.platform.fast.media.audio.AudioPlayerActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://e.meituan.com/audio_play"))).setup();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
