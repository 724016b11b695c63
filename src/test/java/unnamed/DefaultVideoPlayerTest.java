package unnamed;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The default video player: the factory builds the player that the settings name (the one-player adapter), and a url
 * started on it with a surface plays through Android's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultVideoPlayerTest {

    @Test
    public void theDefaultPlayerPlaysAStartedUrl() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://video.example/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(10000, 0));

        PlayerInstance player = VodPlayerFactory.createDefaultPlayer(app, "mrn-video");
        assertNotNull("no default player", player);
        MTVodPlayerView view = new MTVodPlayerView(app);
        player.setVideoView(view);
        ((MTVideoPlayerView) view.getChildAt(0)).onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 16);
        player.startPlay(url);
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
    }
}
