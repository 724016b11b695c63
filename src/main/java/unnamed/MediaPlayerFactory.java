package unnamed;

import android.media.MediaPlayer;

import com.meituan.android.mtplayer.video.PlayerType;

/**
 * Makes the video module's players by player type. Only the Android player is in this build
 * (the XPlayer engine is not), so every type gets a player over Android's MediaPlayer.
 */
public class MediaPlayerFactory {

    public static MediaPlayerWrapper create(PlayerType type) {
        return new MediaPlayerWrapper(new MediaPlayer());
    }
}
