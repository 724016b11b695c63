/*
 * Plays a sound a given number of times for a voice push and reports each outcome through
 * PushUtils. Both public entry points build a MediaPlayer, from a raw resource id or a URI string,
 * and hand it to startPlayRepeat. startPlayRepeat releases any player still held in the static
 * mediaPlayer field, attaches completion and error listeners, and starts playback, so starting a
 * new sound replaces the previous one.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.PushUtils;
import com.sankuai.merchant.voice.v2.model.VoiceResultData;

public class MediaPlayerManager {
    public static MediaPlayer mediaPlayer;
    public static MediaPlayerManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2990930768140899217L);
    }


    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two.
     */
    public synchronized static MediaPlayerManager getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 2895813)) {
            return (MediaPlayerManager) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 2895813);
        }

        if (instance == null) {
            instance = new MediaPlayerManager();
        }

        return instance;
    }

    public void playRepeatFromResource(Context context, int resId, final int times, PushVoiceModel pushVoiceModel) {
        if (PatchProxy.isSupport(new Object[]{context, resId, times, pushVoiceModel}, this, changeQuickRedirect, 15180525)) {
            PatchProxy.accessDispatch(new Object[]{context, resId, times, pushVoiceModel}, this, changeQuickRedirect, 15180525);
            return;
        }
        try {
            // MediaPlayer.create returns null when the sound cannot be prepared; that null is
            // passed on and reported as a failed play.
            MediaPlayer mp = MediaPlayer.create(context, resId);
            startPlayRepeat(context, mp, times, pushVoiceModel);
        } catch (Throwable e) {
            Logan.w("merchant-kaidianbao: MediaPlayerManager::startPlayRepeat, error: " + e.getMessage(), 3);
        }
    }

    public void playRepeatFromUri(Context context, String uri, final int times, PushVoiceModel pushVoiceModel) {
        if (PatchProxy.isSupport(new Object[]{context, uri, times, pushVoiceModel}, this, changeQuickRedirect, 89389)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, times, pushVoiceModel}, this, changeQuickRedirect, 89389);
            return;
        }
        try {
            MediaPlayer mp = MediaPlayer.create(context, Uri.parse(uri));
            startPlayRepeat(context, mp, times, pushVoiceModel);
        } catch (Throwable e) {
            Logan.w("merchant-kaidianbao: MediaPlayerManager::startPlayRepeat, error: " + e.getMessage(), 3);
        }
    }

    private void startPlayRepeat(Context context, MediaPlayer source, final int times, final PushVoiceModel pushVoiceModel) {
        if (PatchProxy.isSupport(new Object[]{context, source, new Integer(times), pushVoiceModel}, this, changeQuickRedirect, 12797562)) {
            PatchProxy.accessDispatch(new Object[]{context, source, new Integer(times), pushVoiceModel}, this, changeQuickRedirect, 12797562);
            return;
        }

        try {
            // The previous player is released before the field is overwritten, so its native
            // resources are freed.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            mediaPlayer = source;

            if (mediaPlayer == null) {
                Logan.w("merchant-kaidianbao: MediaPlayerManager::mp is null", 3);
                // A null player is reported as play_fail with the FAILED_ENGINE_EMPTY code, both
                // as a single ack and through handleVoicePush.
                VoiceResultData voiceResultData = VoiceResultData.FAILED_ENGINE_EMPTY;
                PushUtils.ackSingleVoicePush(pushVoiceModel, "play_fail", voiceResultData.getCode() + "");
                PushUtils.handleVoicePush(pushVoiceModel, "play_fail", voiceResultData.getCode() + "", voiceResultData.getMessage());
                return;
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Counts plays, including the first. Example with times = 3: completions 1 and 2
                // restart playback as the count becomes 2, then 3, and completion 3 releases the
                // player, so the sound plays three times. A times value of 1 or less plays once.
                int repeatCount = 1;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (repeatCount < times) {
                        getMediaPlayer().start();
                        repeatCount++;
                    } else {
                        getMediaPlayer().release();
                    }

                    // Runs on every completion, so a sound played three times sends three
                    // play_success acks with code 000000.
                    PushUtils.ackSingleVoicePush(pushVoiceModel, "play_success", "000000");

                    PushUtils.handleVoicePush(pushVoiceModel,
                            "play_success",
                            "000000",
                            "success");
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logan.w("merchant-kaidianbao: MediaPlayerManager::startPlayRepeat, error msg: " + what + ", extra: " + extra, 3);
                    PushUtils.ackSingleVoicePush(pushVoiceModel, "play_fail", "" + what);
                    PushUtils.handleVoicePush(pushVoiceModel, "play_fail", "" + what, "" + extra);
                    // Returning true marks the error as handled, so MediaPlayer does not call the
                    // completion listener after an error.
                    return true;
                }
            });

            // Playback starts only after both listeners are attached, so the first completion or
            // error is reported.
            mediaPlayer.start();
        } catch (Throwable e) {
            Logan.w("merchant-kaidianbao: MediaPlayerManager::startPlayRepeat, error: " + e.getMessage(), 3);
        }
    }


    /**
     * Gives the shared player that the completion listener restarts or releases.
     */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
