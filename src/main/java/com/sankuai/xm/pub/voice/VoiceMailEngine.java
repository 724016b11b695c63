/*
 * Records voice messages through a SoundMeterImpl and plays them through one reused MediaPlayer,
 * sending playback to the speaker (music stream) or the earpiece (voice-call stream). Recording
 * calls are passed to the sound meter while it exists; after release() nulls it, these calls do
 * nothing and getAmplitude returns 0. playVoiceMail resets the player, picks a stream from
 * mIsSpeakPhone, prepares the file synchronously, seeks and starts, then stores the file and
 * listener. speakPhoneModeChange uses the stored file and listener to restart the current playback
 * on the new stream. Every method except release and getImMgr is synchronized on the instance.
 */
package com.sankuai.xm.pub.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.pub.IAudioPlayListener;
import com.sankuai.xm.pub.IRecordListener;
import com.sankuai.xm.pub.PubLog;
import com.sankuai.xm.pub.PubMgr;

/**
 * 语音管理器类，录音，播放
 */
public class VoiceMailEngine {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubMgr mImMgr = null;

    private VoiceHelper mHelper = null;

    private SoundMeterImpl mSoundMeter = null;
    private MediaPlayer mMediaPlayer = null;

    /**
     * True sends playback to STREAM_MUSIC and false to STREAM_VOICE_CALL. It is only read when
     * playVoiceMail sets up the player, so a change affects the next playback.
     */
    private boolean mIsSpeakPhone;

    /**
     * File and listener from the last successful playVoiceMail, which speakPhoneModeChange uses to
     * replay. stopPlayVoiceMail does not clear them.
     */
    private String mCurrPlayVoiceFile;

    private IAudioPlayListener mCurrentListener;

    /**
     * 构造函数
     *
     * @param imMgr 即时通讯管理器接口
     */
    public VoiceMailEngine(PubMgr imMgr) {
        this.mIsSpeakPhone = true;
        this.mCurrPlayVoiceFile = null;
        this.mCurrentListener = null;

        this.mImMgr = imMgr;
        this.mHelper = new VoiceHelper(mImMgr);

        this.mSoundMeter = new SoundMeterImpl();
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7815, new Class[0], Void.TYPE);
            return;
        }
        if (mSoundMeter != null) {
            mSoundMeter.release();
            mSoundMeter = null;
        }
        if (mMediaPlayer != null) {
            // stop() can throw IllegalStateException depending on the player's state. The
            // exception is caught so the player is still released and nulled.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                PubLog.log("VoiceMailEngine.release, ex=" + e.getMessage());
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 获取即时通讯管理器接口
     *
     * @return 即时通讯管理器
     */
    public PubMgr getImMgr() {
        return this.mImMgr;
    }

    /**
     * 开始语音录音
     *
     * @param filePath 语音的文件路径
     * @param listener 录音监听
     */
    public synchronized void startRecordVoice(String filePath, IRecordListener listener) {
        if (PatchProxy.isSupport(new Object[]{filePath, listener}, this, changeQuickRedirect, false, 7816, new Class[]{String.class, IRecordListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath, listener}, this, changeQuickRedirect, false, 7816, new Class[]{String.class, IRecordListener.class}, Void.TYPE);
        } else if (mSoundMeter != null) {
            mSoundMeter.setRecordListener(listener);
            mSoundMeter.setRecordPath(filePath);
            mSoundMeter.start();
        }
    }

    /**
     * 停止语音录音
     */
    public synchronized void stopRecordVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7817, new Class[0], Void.TYPE);
        } else if (mSoundMeter != null) {
            mSoundMeter.stop(false);
        }
    }


    /**
     * 取消录音
     */
    public synchronized void cancelRecordVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7818, new Class[0], Void.TYPE);
        } else if (mSoundMeter != null) {
            mSoundMeter.cancel();
        }
    }


    /**
     * 获取声音振幅
     *
     * @return 声音振幅
     */
    public synchronized int getAmplitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7819, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7819, new Class[0], Integer.TYPE);
        }
        // Returns 0 once release() has cleared the meter; otherwise the cast narrows the meter's
        // value to int.
        return mSoundMeter != null ? (int) mSoundMeter.getAmplitude() : 0;
    }

    /**
     * 播放语音信件
     *
     * @param filePath 音频消息文件路径
     * @param listener MediaPlayer播放回调
     * @param position 播放文件偏移位置
     */
    public synchronized void playVoiceMail(String filePath, IAudioPlayListener listener, int position) {
        if (PatchProxy.isSupport(new Object[]{filePath, listener, new Integer(position)}, this, changeQuickRedirect, false, 7820, new Class[]{String.class, IAudioPlayListener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath, listener, new Integer(position)}, this, changeQuickRedirect, false, 7820, new Class[]{String.class, IAudioPlayListener.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            // The player is created on first use and then reused. reset() returns it to the idle
            // state, which a used player needs before setDataSource can take a new file.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.reset();
            // The stream type must be set before prepare() for it to take effect.
            if (!mIsSpeakPhone) {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            // position is an offset in milliseconds, so 0 plays from the start. prepare() above
            // blocks until the file is ready, so the seek can follow at once.
            mMediaPlayer.seekTo(position);
            mMediaPlayer.start();

            // Listeners are attached only after playback has started.
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);
            mMediaPlayer.setOnErrorListener(listener);

            // These are stored only on success, so a failed call keeps the previous file and
            // listener for speakPhoneModeChange.
            mCurrPlayVoiceFile = filePath;
            mCurrentListener = listener;
        } catch (Exception ex) {
            PubLog.log("VoiceMailEngine.playVoiceMail, ex=" + ex.toString());
            listener.onError(mMediaPlayer, -1, -1);
        }
    }

    /**
     * 停止播放语音信件
     */
    public synchronized void stopPlayVoiceMail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7821, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7821, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (mMediaPlayer != null) {
                // The player is released and nulled, so the next playVoiceMail creates a new one.
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception ex) {
            PubLog.log("VoiceMailEngine.stopPlay, ex=" + ex.getMessage());
        }
    }

    /**
     * 切换听筒/扬声器
     *
     * @param isSpeakPhone 是否为扬声器模式
     * @param isStart      是否从头开始播放
     */
    public synchronized void speakPhoneModeChange(boolean isSpeakPhone, boolean isStart) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSpeakPhone ? (byte) 1 : (byte) 0), new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7822, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSpeakPhone ? (byte) 1 : (byte) 0), new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7822, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The mode is stored even when nothing is playing, so it applies to the next
        // playVoiceMail.
        this.mIsSpeakPhone = isSpeakPhone;

        // Playback restarts only when it is currently playing and a listener is known; paused or
        // finished playback is not resumed.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mCurrentListener != null) {
            int pos = 0;
            // If isStart is false and the player is at 4200 ms, playback resumes at 4200 ms on the
            // new stream. If isStart is true, it replays from 0.
            if (!isStart) {
                pos = mMediaPlayer.getCurrentPosition();
            }
            // The player is stopped and rebuilt because the stream type only takes effect before
            // prepare(). Java's reentrant locks let these synchronized calls run while this method
            // holds the lock.
            stopPlayVoiceMail();
            playVoiceMail(mCurrPlayVoiceFile, mCurrentListener, pos);
        }
    }
}
