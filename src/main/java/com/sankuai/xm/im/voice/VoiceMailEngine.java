/*
 * Manages voice messages: recording goes through a SoundMeterImpl and playback through one reused
 * MediaPlayer, both owned by this instance. The meter is created up front, and once release()
 * nulls it, the record calls do nothing and getAmplitude returns 0. The player is created lazily
 * on the first play. stopPlayVoiceMail and release free it and set it to null, so the next play
 * builds a fresh one.
 */
package com.sankuai.xm.im.voice;

import android.media.MediaPlayer;

import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.im.util.IMLog;

/**
 * 语音引擎管理类
 */
@SuppressWarnings("deprecation")
public class VoiceMailEngine {

	private IMMgr mImMgr = null;
	private VoiceHelper mHelper = null;
	private SoundMeterImpl mSoundMeter = null;
	private MediaPlayer mMediaPlayer = null;

	/**
	 * 构造函数。
	 * 
	 * @param manager
	 *            IM管理器
	 */
	public VoiceMailEngine(IMMgr manager) {
		mImMgr = manager;
		mHelper = new VoiceHelper(manager);
		mSoundMeter = new SoundMeterImpl();
	}

	/**
	 * 释放录音和播放器资源
	 */
	public void release() {
		// 释放录音和播放器资源
		if (mSoundMeter != null) {
			mSoundMeter.release();
			// After this, the record methods do nothing until a new engine is built.
			mSoundMeter = null;
		}
		if (mMediaPlayer != null) {
			// stop throws IllegalStateException when the player never started, for example after a
			// failed setDataSource. Catching it lets release still run.
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				IMLog.log("VoiceMailEngine.release, ex=" + e.getMessage());
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * 获取IM管理器
	 */
	public IMMgr getImMgr() {
		return mImMgr;
	}

	/**
	 * 开始录音消息
	 * 
	 * @param recordPath
	 *            录音文件路径
	 * @param recordListener
	 *            IRecordListener
	 * @see IRecordListener
	 */
	public synchronized void startRecordVoice(String recordPath, IRecordListener recordListener) {
		if (mSoundMeter != null) {
			mSoundMeter.setRecordListener(recordListener);
			mSoundMeter.setRecordPath(recordPath);
			mSoundMeter.start();
		}
	}

	/**
	 * 停止录音
	 */
	public synchronized void stopRecordVoice() {
		if (mSoundMeter != null) {
			mSoundMeter.stop(false);
		}
	}

	/**
	 * 取消录音
	 */
	public synchronized void cancelRecordVoice() {
		if (mSoundMeter != null) {
			mSoundMeter.cancel();
		}
	}

	/**
	 * 获取当前录音音频值
	 */
	public synchronized int getAmplitude() {
		// Returns 0 when there is no meter; otherwise the amplitude is truncated to int.
		return mSoundMeter != null ? (int) mSoundMeter.getAmplitude() : 0;
	}

	/**
	 * 播放语音邮件
	 * 
	 * @param mailPath
	 *            邮件路径
	 * @param playListener
	 *            PlayListener
	 * @see IAudioPlayListener
	 */
	public synchronized void playVoiceMail(String mailPath, IAudioPlayListener playListener) {
		try {
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}
			// reset returns a reused player to its idle state so a new data source can be set
			// whatever the previous playback state was.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(mailPath);
			// prepare is synchronous, so start can begin playback right away.
			mMediaPlayer.prepare();
			mMediaPlayer.start();

			// One listener object receives the prepared, completion and error callbacks of this
			// player.
			mMediaPlayer.setOnPreparedListener(playListener);
			mMediaPlayer.setOnCompletionListener(playListener);
			mMediaPlayer.setOnErrorListener(playListener);
		} catch (Exception ex) {
			IMLog.log("VoiceMailEngine.playVoiceMail, ex=" + ex.toString());
			// Failures are reported through the listener with what and extra both set to -1,
			// passing the current player instance.
			playListener.onError(mMediaPlayer, -1, -1);
		}
	}

	/**
	 * 停止播放语音邮件
	 */
	public synchronized void stopPlayVoiceMail() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				// Releasing and nulling makes the next playVoiceMail create a new player.
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		} catch (Exception e) {
			IMLog.log("VoiceMailEngine.stopPlay, ex=" + e.getMessage());
		}
	}
}
