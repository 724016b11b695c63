/*
 * Plays a local video file with an optional screenshot image under the video view. onCreate reads
 * the file path, screenshot URI and a duration from the Intent, then sizes both views to a 288:352
 * frame. If the file exists, it takes transient audio focus; when the ringer is silent or vibrate,
 * it switches it to normal while muting the ring, notification and system streams. A missing file
 * shows a toast and finishes instead. The field mode carries the saved ringer mode between
 * onCreate, onPause and onResume, which restore and reapply it in turn, with -1 marking that it
 * was restored. A timer reveals the exit hint, taps on the video or its container finish, and
 * every method first defers to PatchProxy when it reports a redirect.
 */
package com.sankuai.xm.ui;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.OnVideoLongClickListener;
import com.sankuai.xm.ui.util.PhoneHelper;
import com.sankuai.xm.ui.util.ProtoLog;
import com.sankuai.xm.ui.view.ChatVideoView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PlayVideoActivity extends BaseActivity {

    public static final String INTENT_VIDEO_PATH = "videoPath";
    public static final String INTENT_SCREENSHOT_URI = "screenShotUri";
    public static final String INTENT_VIDEO_DUR = "videoDur";

    /**
     * Timer id passed to addTimer and matched in onTimer.
     */
    public static final int TIMER_PLAY_VIDEO_NOTIFY = 201;

    public static ChangeQuickRedirect changeQuickRedirect;

    ChatVideoView videoView;
    ImageView imageView;
    TextView tvTouchExit;
    RelativeLayout rlPlayVideo;

    /**
     * Intent values: the video file path, an optional screenshot URI, and dur, which is 10000 when
     * the extra is absent and is passed to addTimer.
     */
    String path;
    Uri imgUri;
    int dur;

    AudioManager mAudioManager;
    /**
     * Ringer mode saved in onCreate before the ringer is forced to normal; field default 0 until
     * then, and -1 after onPause has put the saved mode back.
     */
    int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13653, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13653, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uisdk_activity_play_video);
        videoView = (ChatVideoView) findViewById(R.id.video_view_play_video);
        tvTouchExit = (TextView) findViewById(R.id.tv_play_video_touch);
        rlPlayVideo = (RelativeLayout) findViewById(R.id.rl_play_video);
        imageView = (ImageView) findViewById(R.id.xmui_img_play_video);
        path = getIntent().getStringExtra(INTENT_VIDEO_PATH);
        imgUri = getIntent().getParcelableExtra(INTENT_SCREENSHOT_URI);
        dur = getIntent().getIntExtra(INTENT_VIDEO_DUR, 10000);
        // The exit hint stays hidden until the TIMER_PLAY_VIDEO_NOTIFY timer event arrives.
        tvTouchExit.setVisibility(View.GONE);
        // A tap on either the container or the video itself closes the screen.
        rlPlayVideo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13650, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13650, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13651, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13651, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });
        // Only when a screenshot URI was passed does it go through the Picasso chain into
        // imageView, and only then is that view handed to videoView.setImage.
        if (imgUri != null) {
            Picasso.a(this).a(imgUri).a().a(imageView);
            videoView.setImage(imageView);
        }

        // Sizing runs before playback starts, so the video and screenshot share one fitted frame
        // from the start.
        resizeSurfaceSize();
        File file = new File(path);
        if (file.exists()) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                try {
                    // Focus is requested with no listener and released in onDestroy with the same
                    // null listener.
                    mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    mode = mAudioManager.getRingerMode();
                    // Example: starting in vibrate, mode keeps vibrate, the ringer becomes normal
                    // and the ring, notification and system streams are muted. Starting in normal
                    // changes nothing.
                    if (mode != AudioManager.RINGER_MODE_NORMAL) {
                        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        mAudioManager.setStreamMute(AudioManager.STREAM_RING, true);
                        mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
                        mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                } catch (Exception ex) {
                    // Any failure here, such as a refused ringer change, is only logged, and
                    // playback still starts below.
                    ProtoLog.e("PlayVideoActivity.onCreate,requestAudioFocus,ex=" + ex.toString());
                }
            }
            // isSilence reads the ringer mode as it stands after the block above, not the value
            // saved in mode.
            videoView.setSilent(isSilence());
            videoView.setVideoPath(path);
            videoView.start();
            // The timer registered here leads to onTimer, which reveals the exit hint.
            addTimer(TIMER_PLAY_VIDEO_NOTIFY, dur, false);
        } else {
            Toast.makeText(this, "视频不存在", Toast.LENGTH_SHORT).show();
            // finish() only requests closing, so onCreate continues and still attaches the
            // long-click listener below.
            finish();
        }
        videoView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13652, new Class[]{View.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13652, new Class[]{View.class}, Boolean.TYPE);
                }
                OnVideoLongClickListener listener = ActionManager.getInstance().getOnVideoLongClickListener();
                if (listener != null) {
                    listener.onLongClick();
                }
                // Returning true consumes the long press, so the tap listener above does not
                // run finish() on release.
                return true;
            }
        });
    }

    @Override
    public void onTimer(int nEventID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(nEventID)}, this, changeQuickRedirect, false, 13654, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(nEventID)}, this, changeQuickRedirect, false, 13654, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onTimer(nEventID);
        switch (nEventID) {
            case TIMER_PLAY_VIDEO_NOTIFY:
                tvTouchExit.setVisibility(View.VISIBLE);
                // Deleting the timer on its first event makes the hint appear once rather than
                // repeatedly.
                deleteTimer(TIMER_PLAY_VIDEO_NOTIFY);
                break;
            default:
                break;
        }
    }

    /**
     * Fits a 288-by-352 frame into the screen. Example: for 1080x1920, 1080/288 is 3.75 and
     * 3.75*352 is 1320, which is not above 1920, so the third branch sets 1080x1320. For
     * 1080x1200, 1320 is above 1200, so the width becomes 1200/352*288, cast to 981, with height
     * 1200. If float rounding makes none of the tests hold, the params keep their current size.
     */
    private void resizeSurfaceSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13655, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13655, new Class[0], Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        float phoneWidth = PhoneHelper.getPhoneWidth(this);
        float phoneHeight = PhoneHelper.getPhoneHeight(this);
        // Exact float equality only catches screens already in the 288:352 ratio.
        if (phoneWidth / 288 == phoneHeight / 352) {
            lp.width = (int) phoneWidth;
            lp.height = (int) phoneHeight;
        } else if (phoneWidth / 288 * 352 > phoneHeight) {
            lp.width = (int) (phoneHeight / 352 * 288);
            lp.height = (int) phoneHeight;
        } else if (phoneHeight / 352 * 288 > phoneWidth) {
            lp.width = (int) phoneWidth;
            lp.height = (int) (phoneWidth / 288 * 352);
        }
        // Both views receive the same params object, so they get the same size.
        videoView.setLayoutParams(lp);
        imageView.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13656, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13656, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // -1 means onPause restored the saved ringer mode, so normal mode and the stream mutes are
        // applied again here. This time music is also unmuted.
        if (mode == -1) {
            // Example: starting in vibrate, onPause restores vibrate and stores -1. Here vibrate
            // is read again and kept in mode, and the ringer is forced to normal once more, so the
            // next onPause restores it again. If the ringer was switched to normal while paused,
            // mode becomes normal and later pauses leave the audio alone.
            mode = mAudioManager.getRingerMode();
            if (mode != AudioManager.RINGER_MODE_NORMAL) {
                mode = mAudioManager.getRingerMode();
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                mAudioManager.setStreamMute(AudioManager.STREAM_RING, true);
                mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
                mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
        // Playback is started on every resume, including the first one right after onCreate
        // already started it.
        videoView.start();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13657, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13657, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Any starting mode other than normal unmutes the streams and puts the ringer back to the
        // saved mode.
        if (AudioManager.RINGER_MODE_NORMAL != mode) {
            mAudioManager.setStreamMute(AudioManager.STREAM_RING, false);
            mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
            mAudioManager.setRingerMode(mode);
            mode = -1;
        }
        // Paused here and started again in onResume.
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13658, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13658, new Class[0], Void.TYPE);
            return;
        }
        // mAudioManager stays null when the video file was missing
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
        // Playback is stopped before super.onDestroy runs.
        videoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * True only for silent or vibrate; normal gives false. It uses its own AudioManager lookup, so
     * it does not depend on mAudioManager, which onCreate sets only when the file exists.
     */
    public boolean isSilence() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13659, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13659, new Class[0], Boolean.TYPE);
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                return true;
        }
        return false;
    }
}
