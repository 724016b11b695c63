/*
 * Saves and restores Android audio settings for voice use. setMode switches the AudioManager mode
 * and remembers the system mode the first time it is called; resetMode restores that saved mode
 * and clears the flag, so the next setMode saves the mode again. setCallVolume raises the
 * voice-call stream to its maximum after saving the prior level, and resetCallVolumn restores that
 * level once, with -1 meaning nothing is saved. Bluetooth start and stop go to a BlueToothHelper
 * only when Bluetooth is on and a headset is connected. Each method that changes state is
 * synchronized on the instance, and the AudioManager is fetched from the PubMgr's SDK context on
 * every call.
 */
package com.sankuai.xm.pub.voice;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.pub.PubMgr;
import com.sankuai.xm.pub.util.BlueToothHelper;

public class VoiceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PubMgr mImMgr = null;

    private BlueToothHelper mBlueToothHelper = null;

    /**
     * True while mSystemSpeakerMode holds the mode saved by the first setMode since construction
     * or since the last resetMode.
     */
    private boolean mCachedSystemSpeakerMode;
    private int mSystemSpeakerMode;
    /**
     * Voice-call volume saved by setCallVolume. It is -1 when no level is saved, and
     * resetCallVolumn only acts when it is 0 or more.
     */
    private int mVolumn;

    /**
     * 构造函数
     *
     * @param imMgr 即时通讯管理器接口
     */
    public VoiceHelper(PubMgr imMgr) {
        this.mCachedSystemSpeakerMode = false;
        this.mSystemSpeakerMode = AudioManager.MODE_NORMAL;
        this.mVolumn = -1;

        this.mImMgr = imMgr;

        this.mBlueToothHelper = new BlueToothHelper(this);
    }

    /**
     * 获取即时通讯管理器接口
     *
     * @return 即时通讯管理器接口
     */
    public PubMgr getImMgr() {
        return this.mImMgr;
    }

    /**
     * 设置通话模式
     *
     * @param mode 模式
     */
    public synchronized void setMode(int mode) {
        // When PatchProxy.isSupport reports a dispatch for this method, the call goes to
        // accessDispatch and the body below is skipped; every other method in this class uses the
        // same guard.
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 7809, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 7809, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ProtoLog.log("VoiceHelper.setMode, mode=" + mode);

        AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        // The mode is saved only once. With setMode(MODE_IN_COMMUNICATION) called twice, the value
        // kept is the mode seen before the first call, so resetMode goes back to the system mode
        // and not to an earlier override.
        if (!mCachedSystemSpeakerMode) {
            mSystemSpeakerMode = audioManager.getMode();
            mCachedSystemSpeakerMode = true;
        }

        audioManager.setMode(mode);
    }

    /**
     * 重置通话模式
     */
    public synchronized void resetMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7810, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7810, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("VoiceHelper.resetMode, mode=" + mSystemSpeakerMode);

        // Clearing the flag makes the next setMode save the current system mode again. If no
        // setMode came first, the mode restored is MODE_NORMAL from the constructor or the last
        // value saved.
        mCachedSystemSpeakerMode = false;
        AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mSystemSpeakerMode);
    }

    public synchronized void setCallVolume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7811, new Class[0], Void.TYPE);
            return;
        }
        int streamType = AudioManager.STREAM_VOICE_CALL;
        ProtoLog.log("CallHelper.setCallVolume, volumn=" + streamType);

        AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
        // Each call overwrites the saved level with the current one. If setCallVolume runs twice
        // before a reset, the second call saves the already raised level.
        mVolumn = audioManager.getStreamVolume(streamType);
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        ProtoLog.log("CallHelper.setCallVolume, maxVolume = " + maxVolume);

        // Flags of 0 change the volume without showing the system volume UI or playing a sound.
        audioManager.setStreamVolume(streamType, audioManager.getStreamMaxVolume(streamType), 0);
    }

    public synchronized void resetCallVolumn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7812, new Class[0], Void.TYPE);
        } else if (mVolumn >= 0) {
            int streamType = AudioManager.STREAM_VOICE_CALL;
            AudioManager audioManager = (AudioManager) mImMgr.getSDK().getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(streamType, mVolumn, 0);
            mVolumn = -1;
        }
    }

    public synchronized void startBluetooth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7813, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7813, new Class[0], Void.TYPE);
        } else if (mBlueToothHelper.isBluetoothOn() && mBlueToothHelper.isBlueToothHeadsetConnected()) {
            mBlueToothHelper.startBluetooth();
        }
    }

    public synchronized void stopBluetooth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7814, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7814, new Class[0], Void.TYPE);
        } else if (mBlueToothHelper.isBluetoothOn() && mBlueToothHelper.isBlueToothHeadsetConnected()) {
            mBlueToothHelper.stopBluetooth();
        }
    }
}
