/*
 * Drives a camera card scan: startScan requests the native library for the current mode, then its
 * model, starts an optional timeout, and installs a frame callback that passes each camera frame
 * to the listener. A successful load is reported with the time since startTime; a failed load
 * either switches to photo mode, when auto switch is enabled in the scanner config, or sends the
 * listener a recognize result with code -1. The timeout sets timedOut and also switches to photo
 * mode. timedOut and destroyed are volatile flags written by the timeout and release paths and
 * read in the frame callback, which stops forwarding frames once either is true.
 */
package unnamed;

import android.graphics.Rect;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.edfu.edfucamera.cameraview.EdfuCameraView;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScanMaskPresenter extends CardScanPresenter<RawImageCallback> implements DealListItemModel, TimeoutCountDownTimer.TimeoutListener, ModelLoadCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied into frameProcessor.bounds with each frame; it is not assigned in this class, so it
     * stays null unless set from outside.
     */
    public Rect cropRect;
    /**
     * Set by release; once true, frames are no longer forwarded.
     */
    public volatile boolean destroyed;
    /**
     * Created by setupCameraProcessor and reused for every frame, so it only holds the latest
     * rawImage and bounds.
     */
    public RawImageFrame frameProcessor;
    /**
     * Told when loading starts and how it ends; checked for null before each forward.
     */
    public ModelLoadCallback2 loadListener;
    public ModeChangeListener modeChangeListener;
    /**
     * When 1, each frame's m_nOrientation is forced to 0 before forwarding; not assigned in this
     * class.
     */
    public int orientation;
    /**
     * Set by onTimeOut; once true, frames are no longer forwarded.
     */
    public volatile boolean timedOut;
    /**
     * Only created when auto switch is enabled, so release checks it for null.
     */
    public TimeoutCountDownTimer countDownTimer;

    static {
        Paladin.record(-5034164392095094643L);
    }

    public ScanMaskPresenter(@NonNull FragmentActivity fragmentActivity, @NonNull EdfuCameraView edfuCameraView, @NonNull ModeChangeListener modeChangeListener2, @NonNull ModelLoadCallback2 modelLoadCallback, int i, long j) {
        super(fragmentActivity, edfuCameraView, i, j);
        Object[] objArr = {fragmentActivity, edfuCameraView, modeChangeListener2, modelLoadCallback, Integer.valueOf(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 115514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 115514);
            return;
        }
        this.loadListener = modelLoadCallback;
        this.modeChangeListener = modeChangeListener2;
    }

    @Override
    public void onRemainingTick(long j) {
    }

    private void loadModelAndLibrary() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1229282)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1229282);
            return;
        }
        // Listeners hear about the start before the library request is made.
        onStartLoadModelAndLibrary();
        // The model is only loaded once the native library has loaded successfully.
        LoaderManager.getInstance().loadLibrary(CardTypeMapper.getLibraryName(this.mode), new ResultCallback45() {
            @Override
            public void onResult(boolean z, String str) {
                if (z) {
                    // Only the model's success flag decides the outcome; its two strings are
                    // ignored.
                    LoaderManager.getInstance().loadModel(CardTypeMapper.getModelName(ScanMaskPresenter.this.mode), new ResultCallback10() {
                        @Override
                        public void onResult(boolean z, String str, String str2) {
                            ScanMaskPresenter.this.onModelAndLibraryLoad(z);
                        }
                    });
                } else {
                    // A failed library load skips the model request and reports failure directly.
                    ScanMaskPresenter.this.onModelAndLibraryLoad(false);
                }
            }
        });
    }

    private void setupCameraProcessor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3233073)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3233073);
            return;
        }
        RawImageFrame rawImageFrame = new RawImageFrame();
        this.frameProcessor = rawImageFrame;
        this.cameraView.setCameraDataProcessor(new FrameCallback() {
            @Override
            public void onFrame(RawImage rawImage, int i) {
                // Frames arriving after a timeout or release are dropped without any log.
                if (!ScanMaskPresenter.this.timedOut && !ScanMaskPresenter.this.destroyed) {
                    ScanMaskPresenter.this.frameProcessor.rawImage = rawImage;
                    if (ScanMaskPresenter.this.orientation == 1) {
                        // This changes the frame object itself, so the listener also sees
                        // orientation 0.
                        rawImage.m_nOrientation = 0;
                    }
                    ScanMaskPresenter.this.frameProcessor.bounds = ScanMaskPresenter.this.cropRect;
                    // The listener gets the raw image itself; frameProcessor only records the last
                    // frame and crop.
                    ScanMaskPresenter.this.listener.onRawImage(rawImage);
                }
            }

            @Override
            public void onProcessorDestroyed() {
                LogUtils4.logInfo(ScanMaskPresenter.this.tag, "processor destory");
            }
        });
    }

    private void startCountDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1137962)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1137962);
        } else if (CardScanner.getInstance().getConfig().isAutoSwitchEnabled()) {
            long k = CardScanner.getInstance().getConfig().getTimeoutMillis();
            // Passes the timeout and half of it, for example 10000 and 5000; k / 2 is integer
            // division, so 9999 gives 4999. Ticks reach onRemainingTick, which does nothing.
            TimeoutCountDownTimer timeoutCountDownTimer = new TimeoutCountDownTimer(k, k / 2, this);
            this.countDownTimer = timeoutCountDownTimer;
            timeoutCountDownTimer.start();
        }
    }

    public void switchToPhotoMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7182561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7182561);
            return;
        }
        // Hands 0 and 1 to the mode listener, then reports one auto-switch event with value 1.
        this.modeChangeListener.onModeChange(0, 1);
        CardScannerReporter.getInstance().reportValue("cardscanner_scan_autoswitch_to_photo_times", 1.0f);
    }

    @Override
    public void onModelAndLibraryLoad(boolean z) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14925359)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14925359);
            return;
        }
        // The outer listener is told first, before any switch or error result.
        ModelLoadCallback2 modelLoadCallback = this.loadListener;
        if (modelLoadCallback != null) {
            modelLoadCallback.onModelAndLibraryLoad(z);
        }
        if (z) {
            // Ready cost is wall-clock milliseconds since startTime; for example, startTime 1000
            // and a current time of 1750 report 750.
            CardScannerReporter.getInstance().reportValue("cardscanner_page_readycost", System.currentTimeMillis() - this.startTime);
        } else if (CardScanner.getInstance().getConfig().isAutoSwitchEnabled()) {
            switchToPhotoMode();
        } else {
            // Otherwise the listener gets a failure result with code -1 and the message
            // ErrorMessageTable holds for -1.
            RecognizeResult recognizeResult = new RecognizeResult();
            recognizeResult.code = -1;
            recognizeResult.message = ErrorMessageTable.getErrorMessage(-1);
            this.listener.onRecognizeResult(recognizeResult);
        }
    }

    @Override
    public void onStartLoadModelAndLibrary() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12442934)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12442934);
            return;
        }
        ModelLoadCallback2 modelLoadCallback = this.loadListener;
        if (modelLoadCallback != null) {
            modelLoadCallback.onStartLoadModelAndLibrary();
        }
    }

    @Override
    public void onTimeOut() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9353731)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9353731);
            return;
        }
        LogUtils4.logInfo(this.tag, "timeout");
        // Set before switching, so frames that arrive during the switch are already dropped.
        this.timedOut = true;
        switchToPhotoMode();
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12166788)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12166788);
            return;
        }
        super.release();
        // destroyed is set after super.release; cancelling the timer, when one was started, stops
        // its countdown.
        this.destroyed = true;
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }

    public void startScan() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2078334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2078334);
            return;
        }
        // Load request first, then the timeout, then the frame callback; nothing here waits for
        // the load result, so frames can reach the listener before the model is reported loaded.
        loadModelAndLibrary();
        startCountDown();
        setupCameraProcessor();
    }
}
