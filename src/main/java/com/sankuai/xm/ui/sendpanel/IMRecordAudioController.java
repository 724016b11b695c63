/*
 * Connects the chat panel's press-to-record gestures to the session's voice recording and sending.
 * The base controller reports gestures through the Callback methods here. A start gesture stops
 * any voice playing in the list, asks for the microphone permission and starts recording with
 * mListener. The listener's callbacks run on the UI thread and drive the shared
 * ChangeVolumeTimerTask, which polls the amplitude every half second. They also drive the record
 * notifier and, when recording finishes, send an AudioMessage through the session fragment.
 * mActivity is the shared state: onDestroy clears it, and every listener callback checks it first.
 */
package com.sankuai.xm.ui.sendpanel;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.chatkit.panel.RecordPopWindow;
import com.sankuai.xm.chatkit.panel.controller.DefaultRecordAudioController;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.io.File;

/**
 * Every method below opens with the same PatchProxy check. When isSupport returns true, the
 * arguments go to accessDispatch and the rest of that method's body is skipped, or the dispatched
 * value is returned instead.
 */
public class IMRecordAudioController extends DefaultRecordAudioController implements DefaultRecordAudioController.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one runtime permission that startRecordAudio asks the session fragment to handle before
     * the recorder is started.
     */
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO"};

    private SessionActivity mActivity;
    /**
     * Passed to setMaxSecondDuration in the constructor, so the unit is seconds.
     */
    private int MAX_DURATION = 60;
    private ChangeVolumeTimerTask mChangeVolumeTimerTask;

    public IMRecordAudioController(SessionActivity activity, RecordPopWindow recordPopWindow) {
        super(activity, recordPopWindow);
        if (PatchProxy.isSupport(new Object[]{activity, recordPopWindow}, this, changeQuickRedirect, false, "18908822e62a3d8e6880c755c492b52b", 4611686018427387904L, new Class[]{SessionActivity.class, RecordPopWindow.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, recordPopWindow}, this, changeQuickRedirect, false, "18908822e62a3d8e6880c755c492b52b", new Class[]{SessionActivity.class, RecordPopWindow.class}, Void.TYPE);
            return;
        }
        mActivity = activity;
        setMaxSecondDuration(MAX_DURATION);//最大录音时长60s
        // Sends the base controller's gesture events (start, stop, cancel, timeout) to this
        // class's own onStartRecord, onStopRecord, onCancelRecord and onRecordTimeout.
        setCallback(this);
        // A single timer instance is reused for every recording; start and stop only post or
        // remove callbacks on its handler, so it never needs to be rebuilt.
        mChangeVolumeTimerTask = new ChangeVolumeTimerTask();
    }

    /**
     * Handed to MessageTransferManager.startRecordVoice. Each callback reposts its work to the UI
     * thread through ThreadPoolScheduler before touching the timer, notifier or views, so it does
     * not matter which thread the recorder reports on.
     */
    public IRecordListener mListener = new IRecordListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart(String fileId) {
            if (PatchProxy.isSupport(new Object[]{fileId}, this, changeQuickRedirect, false, "492d1c2d9bea85a3e17edf0c206ccec7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fileId}, this, changeQuickRedirect, false, "492d1c2d9bea85a3e17edf0c206ccec7", new Class[]{String.class}, Void.TYPE);
                return;
            }
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f9418b71abdb6760ae619eb0b86c94e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f9418b71abdb6760ae619eb0b86c94e", new Class[0], Void.TYPE);
                        return;
                    }
                    // Amplitude polling begins only once the recorder reports that it has started,
                    // not when the gesture begins.
                    if (mActivity != null) {
                        mChangeVolumeTimerTask.start();
                        getRecordNotifier().notifyRecordResourceStart();
                    }
                }
            });
        }

        @Override
        public void onFinish(final long duration, final long fileId, final File file) {
            if (PatchProxy.isSupport(new Object[]{duration, fileId, file}, this, changeQuickRedirect, false, "761b7f0ec055cce6e39261c7d8e9822e", 4611686018427387904L, new Class[]{long.class, long.class, File.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{duration, fileId, file}, this, changeQuickRedirect, false, "761b7f0ec055cce6e39261c7d8e9822e", new Class[]{long.class, long.class, File.class}, Void.TYPE);
                return;
            }
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96e244321f31e751de6675dccda00fd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96e244321f31e751de6675dccda00fd9", new Class[0], Void.TYPE);
                        return;
                    }
                    if (mActivity != null) {
                        // Polling is stopped before the notifier is told the resource is finished,
                        // so no amplitude update follows the finish notification.
                        mChangeVolumeTimerTask.stop();
                        getRecordNotifier().notifyRecordResourceFinished();
                        // Duration arrives in milliseconds and integer division truncates. For
                        // example, 1500 ms gives 1 and is sent, while 999 ms gives 0 and falls
                        // through to the too-short toast.
                        short durationS = (short) (duration / 1000);
                        if (durationS >= 1) {
                            // The recorded file's absolute path becomes the audio message's
                            // source, with the whole-second duration computed above.
                            AudioMessage mt = IMKitMessageUtils.createAudioMessage(file.getAbsolutePath(), (short) 0,
                                    durationS);
                            // The list fragment is found by its container id. If it is not
                            // attached, the lookup returns null and the recorded message is
                            // silently not sent.
                            SessionFragment fragment = (SessionFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.list);
                            if (fragment != null) {
                                fragment.sendMessage(mt, false);
                            }
                        } else {
                            ToastUtils.showToast(mActivity, "录音时间太短");
                        }
                    }
                }
            });
        }

        @Override
        public void onError(final String err) {
            if (PatchProxy.isSupport(new Object[]{err}, this, changeQuickRedirect, false, "dca4c5a0dd1b2c3a8d8da8ec886f883c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{err}, this, changeQuickRedirect, false, "dca4c5a0dd1b2c3a8d8da8ec886f883c", new Class[]{String.class}, Void.TYPE);
                return;
            }
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cd000b7dd126098fb1c02832b51c410", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cd000b7dd126098fb1c02832b51c410", new Class[0], Void.TYPE);
                        return;
                    }
                    // Same guard as the other callbacks: once onDestroy has cleared mActivity, a
                    // late error from the recorder does nothing.
                    if (mActivity != null) {
                        mChangeVolumeTimerTask.stop();
                        getRecordNotifier().notifyRecordResourceError();
                        ToastUtils.showToast(mActivity, "录音失败");
                    }
                }
            });
        }
    };

    /**
     * 最大录音时长触发
     */
    @Override
    public void onRecordTimeout(DefaultRecordAudioController recordAudioController) {
        // On reaching the maximum duration, polling is stopped first, so no amplitude is read from
        // a recorder that is being stopped.
        if (PatchProxy.isSupport(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "a7c39bc06df8de4845503524a0345d62", 4611686018427387904L, new Class[]{DefaultRecordAudioController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "a7c39bc06df8de4845503524a0345d62", new Class[]{DefaultRecordAudioController.class}, Void.TYPE);
        } else {
            mChangeVolumeTimerTask.stop();
            MessageTransferManager.getInstance().stopRecordVoice();
        }
    }

    @Override
    public void onStartRecord(DefaultRecordAudioController recordAudioController) {
        if (PatchProxy.isSupport(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "0b74afcb9c7178e9931abefd4de6e2d0", 4611686018427387904L, new Class[]{DefaultRecordAudioController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "0b74afcb9c7178e9931abefd4de6e2d0", new Class[]{DefaultRecordAudioController.class}, Void.TYPE);
        } else {
            // Any voice message playing in the session list is stopped before the recorder is
            // opened.
            SessionFragment fragment = (SessionFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.list);
            if (fragment != null) {
                fragment.stopPlayVoice();
            }
            startRecordAudio();
        }
    }

    @Override
    public void onCancelRecord(DefaultRecordAudioController recordAudioController) {
        if (PatchProxy.isSupport(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "4cee6ced97070d89cbde5222f4dbf16f", 4611686018427387904L, new Class[]{DefaultRecordAudioController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "4cee6ced97070d89cbde5222f4dbf16f", new Class[]{DefaultRecordAudioController.class}, Void.TYPE);
        } else {
            // Unlike onStopRecord and onRecordTimeout, this calls cancelRecordVoice rather than
            // stopRecordVoice.
            mChangeVolumeTimerTask.stop();
            MessageTransferManager.getInstance().cancelRecordVoice();
        }

    }

    /**
     * 控件触发停止录音
     */
    @Override
    public void onStopRecord(DefaultRecordAudioController recordAudioController) {
        if (PatchProxy.isSupport(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "5747b959462d08c82962c6bc4b26aab2", 4611686018427387904L, new Class[]{DefaultRecordAudioController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recordAudioController}, this, changeQuickRedirect, false, "5747b959462d08c82962c6bc4b26aab2", new Class[]{DefaultRecordAudioController.class}, Void.TYPE);
        } else {
            mChangeVolumeTimerTask.stop();
            MessageTransferManager.getInstance().stopRecordVoice();
        }

    }

    /**
     * Periodic task that reads the recorder's current amplitude and pushes it to the record
     * notifier so the popup can show the volume.
     */
    private class ChangeVolumeTimerTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private long INTERVAL = 500;//500ms刷新一次界面

        /**
         * Bound to the main looper, so run and the notifier calls it makes always execute on the
         * UI thread, whichever thread calls start.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public void start() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "096ca6aea269c17fec8576d9c44c8888", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "096ca6aea269c17fec8576d9c44c8888", new Class[0], Void.TYPE);
                return;
            }
            // Clearing first means repeated start calls leave exactly one pending post, instead of
            // several loops polling in parallel.
            stop();
            // The first amplitude read happens one interval after start, not immediately.
            mHandler.postDelayed(this, INTERVAL);
        }

        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "154e8bf4ae44849a3a8bf103f02a244a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "154e8bf4ae44849a3a8bf103f02a244a", new Class[0], Void.TYPE);
                return;
            }
            // A null token removes every pending callback and message on this handler. The handler
            // is private to this task, so that removes only this task's own reposts.
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f0870fc7aed04affe660080eae7954d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f0870fc7aed04affe660080eae7954d", new Class[0], Void.TYPE);
                return;
            }
            // The task reposts itself before doing its work, which keeps the 500 ms cadence. The
            // loop ends only when stop removes the pending post.
            mHandler.postDelayed(this, INTERVAL);
            // The amplitude is narrowed to int by truncation before it is passed to the notifier.
            int mAmp = (int) MessageTransferManager.getInstance().getAmplitude();
            getRecordNotifier().notifyChangeAmplitude(mAmp);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70b775d4676ab10ca513c7f69f61b1e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70b775d4676ab10ca513c7f69f61b1e9", new Class[0], Void.TYPE);
        } else {
            // The timer is stopped before the base teardown runs and before mActivity is cleared.
            // After this point the listener's mActivity checks turn any late recorder callbacks
            // into no-ops.
            mChangeVolumeTimerTask.stop();
            super.onDestroy();
            mActivity = null;
        }
    }

    private void startRecordAudio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a76c3f389297c303ee82ee98832657fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a76c3f389297c303ee82ee98832657fd", new Class[0], Void.TYPE);
        } else {
            // Without an activity or session fragment, this returns without starting anything, and
            // the notifier is not told.
            if (mActivity != null && mActivity.getSessionFragment() != null) {
                // The recorder is started only from inside this runnable, which is handed to the
                // fragment's permission handling together with PERMISSIONS and the explanation
                // text.
                mActivity.getSessionFragment().handlePermission(102, PERMISSIONS, "录制语音需要您允许语音权限。", new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab5f1a2db4fad625d2064784b1ec7fae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab5f1a2db4fad625d2064784b1ec7fae", new Class[0], Void.TYPE);
                        } else {
                            // A return code of 0 is treated as success; the listener's onStart
                            // then begins polling.
                            int errorCode = MessageTransferManager.getInstance().startRecordVoice(mListener);
                            // 10017: 没有录音权限
                            if (errorCode == 10017) {
                                mChangeVolumeTimerTask.stop();
                                getRecordNotifier().notifyRecordResourceError();
                                ToastUtils.showToast(mActivity, "没有录音权限");
                            } else if (errorCode != 0) {
                                mListener.onError(null);
                            }
                        }
                    }
                });
            }
        }
    }

}
