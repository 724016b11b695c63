/*
 * Base class for a camera scan page: it inflates a layout, handles pinch zoom and the capture
 * button, and passes recognition results to a MultiInspector presenter. getView() inflates the
 * layout once, then wires the close and capture buttons and the attach and system-UI listeners
 * that start and stop device sensors. A capture press sets an observer on the presenter; when the
 * bitmap arrives it is rotated by sensor orientation and either shown (isCaptureAllowed true) or
 * set as the preview with a progress message. The presenter's zoom range is read lazily on the
 * first pinch, and recognition results clear the overlay before being stored and forwarded.
 */
package unnamed;

import com.meituan.poi.camera.anticheat.AntiCheatManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.poi.camera.anticheat.AntiCheatBin;

public abstract class BaseScanPage implements DealDetailView {
    /**
     * Set by showMessage and cleared by resetRecognition, so it tracks whether the loading overlay
     * currently shows a message.
     */
    public boolean messageShown;
    /**
     * minZoom and maxZoom both start at 1.0 and stay there until updateZoomRange copies the
     * presenter's range on a pinch.
     */
    public float minZoom;
    public float maxZoom;
    public FragmentActivity activity;
    public MultiInspector presenter;
    public RecognizeListener listener;

    /**
     * Simple name of the runtime subclass, used as the tag for every CameraLog event.
     */
    public String tag = getClass().getSimpleName();

    public ViewGroup container;
    public View rootView;
    public DeviceSensorInfoHelper sensorHelper;
    public MtSensorManager sensorManager;
    public LoadingOverlay messageController;
    public Handler mainHandler;
    /**
     * Last zoom value accepted by the pinch check; it starts at 1.0.
     */
    public float lastTouchPosition;
    /**
     * Copied from presenter.isPending() when a captured bitmap arrives; the presenter's flag is
     * then cleared.
     */
    public boolean hasPendingResult = false;

    /**
     * 构造函数
     *
     * @param activity  关联的Activity
     * @param container 容纳当前 View 的容器
     * @param presenter 视图交互的功能接口
     */
    public BaseScanPage(FragmentActivity activity, ViewGroup container, MultiInspector presenter) {
        minZoom = maxZoom = 1.0f;
        this.activity = activity;
        this.container = container;
        this.presenter = presenter;
        messageController = new LoadingOverlay(activity, container);
        mainHandler = new Handler(Looper.getMainLooper());

        // getView() runs here, so getLayoutId, the button id getters and setupViews are all called
        // inside this constructor, before any subclass field initializers have run.
        setupTouchZoom();
        setupViews();
    }

    private void updateZoomRange() {
        // Queries the presenter only while maxZoom is still within 0.1 of the 1.0 default. Once a
        // larger maximum is cached, later pinches reuse it; if the presenter reports about 1.0, it
        // is asked again on every pinch.
        if (Math.abs(maxZoom - 1.0f) < 0.1) {
            maxZoom = presenter.getMaxZoom();
            minZoom = presenter.getMinZoom();
        }
    }

    /**
     * 设置双指缩放的手势处理
     */
    private void setupTouchZoom() {
        View view = getView();
        lastTouchPosition = 1.0f;
        // The starting value 1.0 is passed by value, so later updates to lastTouchPosition do not
        // reach the listener.
        view.setOnTouchListener(new PinchZoomListener(lastTouchPosition, new ThresholdChecker() {
            @Override
            public boolean check(float position) {
                updateZoomRange();
                // An out-of-range position is rejected without touching the camera zoom or the
                // callback.
                if (position < minZoom || position > maxZoom) {
                    return false;
                } else {
                    presenter.setZoom(position);
                    lastTouchPosition = position;
                    // Converts zoom to a 0–1 fraction counted from the maximum. With min 1, max 5
                    // and position 2, it passes (5-2)/(5-1)=0.75.
                    onZoomChanged((maxZoom - position) / (maxZoom - minZoom));
                    return true;
                }
            }
        }));
    }

    /**
     * 子类可以覆写这个方法，在缩放滚轴位置改变时接收回调<br>
     * 注意：只在手势缩放时调用
     *
     * @param zoom 缩放的百分比，0到1，1表示最小(相机最远)
     */
    public void onZoomChanged(float zoom) {
        // override me
    }

    /**
     * 绑定相关的事件处理
     */
    private void bindViewListeners() {
        getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                CameraLog.logCameraEvent(tag, "onViewAttachedToWindow");

                // Each attach builds a fresh helper and sensor manager, which the detach and
                // visibility handlers below reuse through the shared fields.
                sensorHelper = new DeviceSensorInfoHelper(activity);
                sensorManager = Privacy.createSensorManager(activity, "com.meituan.android.poi:enhancedcamera");
                sensorHelper.initSensor(sensorManager);

                // Posting to the decor view delays listener.onStart until the current main-thread
                // work, such as this attach pass, has finished.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
                sensorHelper.registerListeners(sensorManager);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                CameraLog.logCameraEvent(tag, "onViewDetachedFromWindow");
                // Both fields are null if the view detaches before it was ever attached.
                if (sensorHelper != null && sensorManager != null) {
                    sensorHelper.unregisterListeners(sensorManager);
                }
            }
        });

        getView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                CameraLog.logCameraEvent(tag, "onSystemUiVisibilityChange: " + i);

                if (sensorHelper != null && sensorManager != null) {
                    // A value of 0 means no system-UI flags are set, so the system bars are
                    // visible and sensors resume; any other flag pauses them.
                    if (i == 0) {
                        sensorHelper.registerListeners(sensorManager);
                    } else {
                        sensorHelper.unregisterListeners(sensorManager);
                    }
                }
            }
        });
    }

    /**
     * 保存OCR结果到埋点bin中
     *
     * @param result OCR 识别的结果
     */
    private void saveOcrResult(RecognizeResult result) {
        // A null result or null recResult leaves the stored bin untouched; otherwise the existing
        // bin is reused or a new one created, then written back.
        if (result != null && result.recResult != null) {
            AntiCheatBin bin = AntiCheatManager.getInstance().getAntiCheatBin();
            if (bin == null) {
                bin = new AntiCheatBin();
            }

            bin.setOcrDetectInfo(result.recResult);
            AntiCheatManager.getInstance().setAntiCheatBin(bin);
        }
    }

    @Override
    public void onRecognizeResult(RecognizeResult result) {
        // The overlay is cleared before the result is saved and handed to the presenter, so any
        // message the presenter shows next is not hidden.
        resetRecognition();
        saveOcrResult(result);

        presenter.handleRecognizeResult(result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View getView() {
        if (rootView == null) {
            // Passing the container with attachToRoot false gives the root its layout params
            // without adding it. This branch runs only on the first call, so buttons and listeners
            // are bound once.
            rootView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
            bindButtons(rootView);
            bindViewListeners();
        }
        return rootView;
    }

    public void resetRecognition() {
        messageController.hideLoading();
        messageShown = false;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void setupViews();

    @IdRes
    public abstract int getCloseButtonId();

    @IdRes
    public abstract int getCaptureButtonId();

    public abstract void showCapturedImage(Bitmap bitmap, byte[] jpegData);

    public void setListener(RecognizeListener listener) {
        this.listener = listener;
    }

    public void bindButtons(View view) {
        view.findViewById(getCloseButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.closePage();
            }
        });
        View captureButton = view.findViewById(getCaptureButtonId());
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View captureButton) {
                // The button stays disabled until a bitmap arrives with isCaptureAllowed() true,
                // or until the capture reports an error.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        captureButton.setEnabled(false);
                    }
                });
                // Geo info is captured only if the view has been attached, because the helper is
                // created in onViewAttachedToWindow.
                if (sensorHelper != null) {
                    sensorHelper.captureGeoInfo();
                }

                if (listener != null) {
                    listener.onCaptureStart();
                }
                // Each press replaces the presenter's observer, so only the latest press receives
                // the bitmap or error.
                presenter.setObserver(new BitmapCallback3() {
                    @Override
                    public void onBitmapReady(final Bitmap bitmap, final byte[] jpegData) {
                        // Rotation uses the helper's orientation mode and relies on the helper
                        // existing, which requires an earlier attach.
                        final Bitmap rotated = ImageUtils3.rotateBitmap(bitmap, sensorHelper.getOrientationMode());
                        if (presenter.isPending()) {
                            hasPendingResult = true;
                            presenter.setPending(false);
                        } else {
                            hasPendingResult = false;
                        }
                        if (listener != null) {
                            listener.onCaptureFinish();
                        }

                        // When capture is not allowed, the preview and "recognizing" message are
                        // shown and the button is not re-enabled here.
                        if (isCaptureAllowed()) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    captureButton.setEnabled(true);
                                    showCapturedImage(rotated, jpegData);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.setPreviewBitmap(rotated);
                                    showMessage("图片识别中");
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCaptureFinish runs on failure too, so every onCaptureStart is matched
                        // whichever way the capture ends.
                        if (listener != null) {
                            listener.onCaptureFinish();
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                captureButton.setEnabled(true);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 是否允许继续拍摄
     *
     * @return 是否可以继续拍摄
     */
    public boolean isCaptureAllowed() {
        // Subclasses override this; returning false switches bitmap delivery to the
        // preview-and-message path.
        return true;
    }

    public void showMessage(String message) {
        // The overlay is shown before its text is set, and messageShown marks it for
        // resetRecognition to clear.
        messageController.showLoading();
        messageController.setMessage(message);
        messageShown = true;
    }
}
