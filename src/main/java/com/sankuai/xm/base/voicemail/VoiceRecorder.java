/*
 * Wraps one VoiceMailEngine behind a lazily created shared instance, adding argument checks, error
 * codes and file naming for recording and playback. init must run first to set the Context for the
 * permission check, the folder for recordings and the maximum record length. startRecord then
 * builds a fresh .amr path in that folder for the engine, while stop, cancel and play forward
 * straight to it. release tears the engine down and drops the shared instance, so the next
 * getInstance starts unconfigured.
 */
package com.sankuai.xm.base.voicemail;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;

import java.io.File;

public class VoiceRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile VoiceRecorder sInstance;
    private Context mContext;
    private String mFolder;
    private VoiceMailEngine mVoiceMailEngine;

    static {
        b.a("81418a57c219297ee28b8fee577dbf1d");
    }

    public static VoiceRecorder getInstance() {
        // In each method, when PatchProxy.isSupport reports true, the arguments go to
        // PatchProxy.accessDispatch, its result is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "087fe1c0caf7e1a48a2f72145ac4e41b", 4611686018427387904L)) {
            return (VoiceRecorder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "087fe1c0caf7e1a48a2f72145ac4e41b");
        }
        if (sInstance == null) {
            synchronized (VoiceRecorder.class) {
                if (sInstance == null) {
                    sInstance = new VoiceRecorder();
                }
            }
        }
        return sInstance;
    }

    public static void release() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "873e556a47d55a0520789621ac2a053c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "873e556a47d55a0520789621ac2a053c");
            return;
        }
        // The new instance that getInstance creates next has a fresh engine and a null Context and
        // folder, so init must run again before startRecord can succeed.
        if (sInstance != null && sInstance.mVoiceMailEngine != null) {
            sInstance.mVoiceMailEngine.release();
        }
        sInstance = null;
    }

    public VoiceRecorder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cd3f994d2337b92675b56a6e4672041", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cd3f994d2337b92675b56a6e4672041");
            return;
        }
        this.mContext = null;
        // 60000 is the default cap handed to the engine until init replaces it.
        this.mVoiceMailEngine = new VoiceMailEngine(60000);
    }

    public int init(Context context, String str, int i) {
        if (PatchProxy.isSupport(new Object[]{context, str, new Integer(i)}, this, changeQuickRedirect, false, "6570c269e915e78ab6ad74ed8e371736", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, str, new Integer(i)}, this, changeQuickRedirect, false, "6570c269e915e78ab6ad74ed8e371736")).intValue();
        }
        // Returns 1 without changing any state for a null context, an empty folder or a limit
        // below 1000; 999 is rejected and 1000 accepted. mContext is set only after these checks
        // pass, so a non-null mContext also means mFolder is non-empty.
        if (context == null || TextUtils.isEmpty(str) || i < 1000) {
            return 1;
        }
        this.mContext = context;
        this.mFolder = str;
        File file = new File(this.mFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (this.mVoiceMailEngine != null) {
            this.mVoiceMailEngine.setMaxRecordDuration(i);
        }
        return 0;
    }

    public int startRecord(IRecordListener iRecordListener) {
        if (PatchProxy.isSupport(new Object[]{iRecordListener}, this, changeQuickRedirect, false, "61c237b0eda56b3fe78218cce9942278", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{iRecordListener}, this, changeQuickRedirect, false, "61c237b0eda56b3fe78218cce9942278")).intValue();
        }
        if (iRecordListener == null) {
            return 1;
        }
        // Also returns 2 before a successful init, because checkSelfPermission returns false for
        // the null mContext.
        if (!Utils.checkSelfAudioRecordPermission(this.mContext)) {
            return 2;
        }
        if (this.mVoiceMailEngine == null) {
            return 1;
        }
        // Each recording gets a new name; for example, folder "/data/voice" gives
        // "/data/voice/<uuid>.amr", so earlier recordings are not reused.
        String makePath = Utils.makePath(this.mFolder, Utils.uuid() + ".amr");
        this.mVoiceMailEngine.startRecordVoice(makePath, iRecordListener);
        // 0 means only that the request was passed to the engine.
        return 0;
    }

    public void stopRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74d2ce690ac6109f4e70862ffd6baa56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74d2ce690ac6109f4e70862ffd6baa56");
        } else if (this.mVoiceMailEngine != null) {
            this.mVoiceMailEngine.stopRecordVoice();
        }
    }

    public void cancelRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3538b33e04905eb74ebc23d9d3a5c07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3538b33e04905eb74ebc23d9d3a5c07");
        } else if (this.mVoiceMailEngine != null) {
            this.mVoiceMailEngine.cancelRecordVoice();
        }
    }

    /**
     * No checks are made here, unlike startRecord, so playing needs neither init nor the record
     * permission; all three arguments go to the engine unchanged.
     */
    public void startPlay(String str, IAudioPlayListener iAudioPlayListener, int i) {
        if (PatchProxy.isSupport(new Object[]{str, iAudioPlayListener, new Integer(i)}, this, changeQuickRedirect, false, "dc6d586d4e55df437f01e308f44b6f3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, iAudioPlayListener, new Integer(i)}, this, changeQuickRedirect, false, "dc6d586d4e55df437f01e308f44b6f3c");
        } else if (this.mVoiceMailEngine != null) {
            this.mVoiceMailEngine.playVoiceMail(str, iAudioPlayListener, i);
        }
    }

    public void stopPlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59515d1bfd2c8b1efd12789a414bb7f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59515d1bfd2c8b1efd12789a414bb7f9");
        } else if (this.mVoiceMailEngine != null) {
            this.mVoiceMailEngine.stopPlayVoiceMail();
        }
    }
}
