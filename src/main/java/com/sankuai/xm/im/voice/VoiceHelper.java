/*
 * Switches the Android audio mode and the voice-call stream volume, saving the earlier values so
 * they can be restored later. It also forwards Bluetooth start and stop to a BlueToothHelper, but
 * only when Bluetooth is on and a headset is connected. Call setMode before resetMode and
 * setCallVolume before resetCallVolumn so there is a saved value to restore. Every method is
 * synchronized on the instance, so the saved state is read and written under one lock.
 */
package com.sankuai.xm.im.voice;

import android.content.Context;
import android.media.AudioManager;

import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.util.BlueToothHelper;
import com.sankuai.xm.protobase.ProtoLog;

public class VoiceHelper {

	private IMMgr mImMgr = null;

	private BlueToothHelper mBlueToothHelper = null;

	/**
	 * Stays true from the first setMode until resetMode, so repeated setMode calls keep the
	 * original mode: with system mode 0, setMode(3) then setMode(2) still saves 0, and resetMode
	 * restores 0.
	 */
	private boolean mCachedSystemSpeakerMode = false;

	/**
	 * resetMode applies whatever is held here even without a prior setMode, initially 0.
	 */
	private int mSystemSpeakerMode = 0;

	/**
	 * -1 means no volume is saved; resetCallVolumn only acts on values of 0 or more.
	 */
	private int mVolumn = -1;

	public VoiceHelper(IMMgr imMgr) {
		mImMgr = imMgr;
		mBlueToothHelper = new BlueToothHelper(this);
	}

	public IMMgr getImMgr() {
		return mImMgr;
	}

	public synchronized void setMode(int mode) {
		ProtoLog.log("VoiceHelper.setMode, mode=" + mode);
		AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);

		if (!mCachedSystemSpeakerMode) {
			mSystemSpeakerMode = audioManager.getMode();
			mCachedSystemSpeakerMode = true;
		}

		audioManager.setMode(mode);
	}

	public synchronized void resetMode() {
		ProtoLog.log("VoiceHelper.resetMode, mode=" + mSystemSpeakerMode);

		mCachedSystemSpeakerMode = false;
		AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(mSystemSpeakerMode);
	}

	public synchronized void setCallVolume() {

		/* 0 即 STREAM_VOICE_CALL，保存当前通话音量后调到最大 */
		final int volumn = 0;
		ProtoLog.log("CallHelper.setCallVolume, volumn=" + volumn);
		AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);

		// Saved before raising the volume so resetCallVolumn can restore it.
		mVolumn = audioManager.getStreamVolume(volumn);

		ProtoLog.log("CallHelper.setCallVolume, maxVolume = " + audioManager.getStreamMaxVolume(volumn));
		audioManager.setStreamVolume(volumn, audioManager.getStreamMaxVolume(volumn), 0);
	}

	public synchronized void resetCallVolumn() {

		if (mVolumn >= 0) {
			AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext()
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mVolumn, 0);

			// Clearing the saved value makes a second reset do nothing.
			mVolumn = -1;
		}
	}

	public synchronized void startBluetooth() {
		// Both checks must pass, otherwise the call is silently skipped.
		if (mBlueToothHelper.isBluetoothOn() && mBlueToothHelper.isBlueToothHeadsetConnected()) {
			mBlueToothHelper.startBluetooth();
		}
	}

	public synchronized void stopBluetooth() {
		if (mBlueToothHelper.isBluetoothOn() && mBlueToothHelper.isBlueToothHeadsetConnected()) {
			mBlueToothHelper.stopBluetooth();
		}
	}
}
