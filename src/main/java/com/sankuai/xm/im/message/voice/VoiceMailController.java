/*
 * Records and plays voice messages through an AudioService fetched from ServiceManager, and adds
 * file encryption around both. Playing an encrypted file queues a pool-thread task that decrypts
 * it to a temporary path and then plays that copy. The fields mCurrentPlayFile and
 * mCurrentAudioListener are shared between that task and the stop and release calls, which clear
 * them. Recording writes to a new file in the media folder; when that path lies under a crypto
 * path, a decorator encrypts the finished file before the caller hears about it. Each method first
 * asks PatchProxy whether to forward the call, and runs its own body only otherwise.
 */
package com.sankuai.xm.im.message.voice;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.AudioService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.im.IAudioPlayListener;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.File;
import java.util.UUID;

public class VoiceMailController {

    public AudioService mAudioService;
    /**
     * Path most recently handed to playback: the caller's file for plain playback, or the
     * temporary decrypted path for encrypted playback. stopPlayVoiceMail and release pass it to
     * removeTempFile and then reset it to null.
     */
    public String mCurrentPlayFile;
    /**
     * Set only on the encrypted path. The queued decrypt task compares this field against its own
     * decorator to tell whether it is still the current playback.
     */
    public IAudioPlayListener mCurrentAudioListener;

    static {
        a.c(3964298596595239375L);
    }

    public VoiceMailController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9022707)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9022707);
        } else {
            // The service is looked up once. If it is null, the record and play calls do nothing,
            // getAmplitude returns 0 and startRecordVoice returns 10100.
            mAudioService = ServiceManager.getService(AudioService.class);
        }
    }

    public String getMsgUUID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16205530)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16205530);
        }
        // A fresh random value on every call. startRecordVoice uses it as the recording's file
        // name.
        return UUID.randomUUID().toString();
    }

    // Deletes a decrypted temporary copy; encrypted originals are left alone.
    private void removeTempFile(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 7568528)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 7568528);
        } else if (!TextUtils.isEmpty(path)) {
            // Deletion needs crypto to be available and the path not to be a crypto file. When
            // crypto is unavailable, nothing is deleted.
            if (CryptoProxy.getInstance().isAvailable() && !CryptoProxy.getInstance().isCryptoFile(path)) {
                JavaFileUtils.delete(path);
            }
        }
    }

    public void cancelRecordVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3430319)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3430319);
        } else if (mAudioService != null) {
            mAudioService.cancelRecordVoice();
        }
    }

    public void changeSpeakPhoneMode(boolean speakPhoneOn, boolean notifyChange) {
        // The two booleans are boxed as bytes only to build the argument array for the patch
        // check.
        Object[] args = {Byte.valueOf(speakPhoneOn ? (byte) 1 : (byte) 0), Byte.valueOf(notifyChange ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13330588)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13330588);
        } else if (mAudioService != null) {
            mAudioService.speakPhoneModeChange(speakPhoneOn, notifyChange);
        }
    }

    public int getAmplitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3144252)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3144252)).intValue();
        }
        if (mAudioService != null) {
            return mAudioService.getAmplitude();
        }
        // With no service there is nothing to measure, so the reported amplitude is 0.
        return 0;
    }

    public void playVoiceMail(String msgUuid, final String file, IAudioPlayListener listener) {
        if (PatchProxy.isSupport(new Object[]{msgUuid, file, listener}, this, changeQuickRedirect, 3253443)) {
            PatchProxy.accessDispatch(new Object[]{msgUuid, file, listener}, this, changeQuickRedirect, 3253443);
        } else if (mAudioService != null) {
            IMLog.i("IMMgr.playVoiceMail, msguuid=%s, file=%s", msgUuid, file);
            // Encrypted files can't be played directly. A decrypted copy is made first, and the
            // method returns before the plain branch below.
            if (CryptoProxy.getInstance().isCryptoFile(file)) {
                final String decryptFile = CryptoProxy.getInstance().makeTempPath(file);
                // The decorator deletes decryptFile when playback completes or fails, and passes
                // each callback on to the caller's listener.
                final IAudioPlayListener playListener = new SecurityPlayListenerDecorator(listener, decryptFile);
                // Both fields are set before the task is queued. A stop or release that runs first
                // clears them, so the task's identity check fails and it skips the work.
                this.mCurrentAudioListener = playListener;
                this.mCurrentPlayFile = decryptFile;
                // Decrypt to a temporary file off the caller's thread, then play it
                ThreadPoolScheduler.getInstance().runOnPoolThread(24, 3, Tracing.getTraceRunnable(new Runnable() {

                    public void run() {
                        // Reads the field when the task runs, not when it was queued, so a stop,
                        // release or newer play in between skips both the decrypting and the
                        // playback.
                        if (mCurrentAudioListener == playListener) {
                            int result = CryptoProxy.getInstance().transformFile(file, decryptFile, 1);
                            if (result != 0) {
                                // On a non-zero result the temporary copy is deleted, not the
                                // source file. The listener then gets an error with no
                                // MediaPlayer.
                                JavaFileUtils.delete(decryptFile);
                                // The field is read again instead of using playListener, because a
                                // stop on another thread may have cleared it since the check
                                // above.
                                if (mCurrentAudioListener != null) {
                                    mCurrentAudioListener.onError(null, -1004, 10006);
                                }
                            } else {
                                // Plays the decrypted copy with the current field value, which at
                                // this point is the decorator, so the copy is cleaned up when
                                // playback ends.
                                mAudioService.playVoiceMail(decryptFile, mCurrentAudioListener, 0);
                            }
                        }
                    }
                }));
                return;
            }
            // Unencrypted files play directly with the caller's listener. mCurrentAudioListener is
            // left as it was.
            this.mCurrentPlayFile = file;
            mAudioService.playVoiceMail(file, listener, 0);
        }
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2819839)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2819839);
        } else if (mAudioService != null) {
            mAudioService.release();
            // The service is released before the file is removed, so the player is no longer using
            // it when it is deleted.
            removeTempFile(this.mCurrentPlayFile);
            this.mCurrentPlayFile = null;
            this.mCurrentAudioListener = null;
        }
    }

    /**
     * Returns 10017 when the microphone permission check fails, 10100 when there is no audio
     * service, and 0 once recording has been handed to the service.
     */
    public int startRecordVoice(IRecordListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 13936403)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 13936403)).intValue();
        } else if (!PermissionUtils.checkMicrophonePermission(IMClient.getInstance().getContext(), false)) {
            return 10017;
        } else {
            if (mAudioService != null) {
                IRecordListener recordListener;
                // No separator is inserted, so the folder string must end with one for the file to
                // land inside it. The name is a fresh UUID followed by ".amr".
                String path = IMClient.getInstance().getMediaFolder(2) + getMsgUUID() + ".amr";
                // Only recordings under a crypto path get the encrypting decorator. Any other path
                // passes the caller's listener through unchanged.
                if (CryptoProxy.getInstance().isInCryptoPaths(path)) {
                    recordListener = new SecurityRecordListenerDecorator(listener);
                } else {
                    recordListener = listener;
                }
                mAudioService.startRecordVoice(path, recordListener);
                // 0 means only that recording was started. The outcome arrives later through the
                // listener's onStart, onFinish or onError.
                return 0;
            }
            return 10100;
        }
    }

    public void stopPlayVoiceMail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4883657)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4883657);
        } else if (mAudioService != null) {
            // Same order as release: stop the player, delete the temporary copy, then clear both
            // fields so any pending decrypt task is skipped.
            this.mAudioService.stopPlayVoiceMail();
            removeTempFile(this.mCurrentPlayFile);
            this.mCurrentPlayFile = null;
            this.mCurrentAudioListener = null;
        }
    }

    public void stopRecordVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6769421)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6769421);
        } else if (mAudioService != null) {
            mAudioService.stopRecordVoice();
        }
    }

    /**
     * Shared redirect object passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps the caller's play listener for one decrypted temporary file. It deletes that file on
     * completion or error before passing the callback on.
     */
    private final class SecurityPlayListenerDecorator implements IAudioPlayListener {

        public String mFile;
        public IAudioPlayListener mListener;
        public static ChangeQuickRedirect changeQuickRedirect;

        public SecurityPlayListenerDecorator(IAudioPlayListener listener, String file) {
            if (PatchProxy.isSupport(new Object[]{VoiceMailController.this, listener, file}, this, changeQuickRedirect, 10924321)) {
                PatchProxy.accessDispatch(new Object[]{VoiceMailController.this, listener, file}, this, changeQuickRedirect, 10924321);
                return;
            }
            this.mListener = listener;
            this.mFile = file;
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, 9942798)) {
                PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, 9942798);
                return;
            }
            // The temporary copy is removed before the caller is notified, so it is already gone
            // by the time the caller handles completion.
            VoiceMailController.this.removeTempFile(this.mFile);
            if (this.mListener != null) {
                this.mListener.onCompletion(mediaPlayer);
            }
        }

        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            if (PatchProxy.isSupport(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, 16458670)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra)}, this, changeQuickRedirect, 16458670)).booleanValue();
            }
            VoiceMailController.this.removeTempFile(this.mFile);
            // Returns false when there is no wrapped listener. Otherwise it returns whatever the
            // wrapped listener returns.
            return this.mListener != null ? this.mListener.onError(mediaPlayer, what, extra) : false;
        }

        /**
         * No cleanup happens here, because playback is only starting and still needs the decrypted
         * file.
         */
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (PatchProxy.isSupport(new Object[]{mediaPlayer}, this, changeQuickRedirect, 16659011)) {
                PatchProxy.accessDispatch(new Object[]{mediaPlayer}, this, changeQuickRedirect, 16659011);
            } else if (this.mListener != null) {
                this.mListener.onPrepared(mediaPlayer);
            }
        }
    }

    /**
     * Wraps the caller's record listener so a finished recording is encrypted before onFinish
     * reaches the caller. onStart and onError are passed through unchanged.
     */
    private final class SecurityRecordListenerDecorator implements IRecordListener {

        public IRecordListener mListener;
        public static ChangeQuickRedirect changeQuickRedirect;

        public SecurityRecordListenerDecorator(IRecordListener listener) {
            if (PatchProxy.isSupport(new Object[]{VoiceMailController.this, listener}, this, changeQuickRedirect, 5405097)) {
                PatchProxy.accessDispatch(new Object[]{VoiceMailController.this, listener}, this, changeQuickRedirect, 5405097);
                return;
            }
            this.mListener = listener;
        }

        public void onError(String path) {
            if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 5803526)) {
                PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 5803526);
            } else if (this.mListener != null) {
                this.mListener.onError(path);
            }
        }

        public void onFinish(long duration, long length, File file) {
            if (PatchProxy.isSupport(new Object[]{new Long(duration), new Long(length), file}, this, changeQuickRedirect, 6852658)) {
                PatchProxy.accessDispatch(new Object[]{new Long(duration), new Long(length), file}, this, changeQuickRedirect, 6852658);
                return;
            }
            String absolutePath = file.getAbsolutePath();
            CryptoProxy instance = CryptoProxy.getInstance();
            // Encrypt the recording in place: move it aside, then write the encrypted copy back
            if (instance.isInCryptoPaths(absolutePath)) {
                String tempPath = CryptoProxy.getInstance().makeTempPath(absolutePath);
                // The || short-circuits, so a failed move skips the transform. Either failure is
                // routed to onError with the original path, and the caller never receives
                // onFinish.
                if (!JavaFileUtils.move(absolutePath, tempPath) || instance.transformFile(tempPath, absolutePath, 2) != 0) {
                    onError(absolutePath);
                    return;
                }
            }
            if (this.mListener != null) {
                // On success the caller gets the same File object, whose path now holds the
                // encrypted content, along with the duration and length reported by the service.
                this.mListener.onFinish(duration, length, file);
            }
        }

        public void onStart(String path) {
            if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 2985176)) {
                PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 2985176);
            } else if (this.mListener != null) {
                this.mListener.onStart(path);
            }
        }
    }
}
