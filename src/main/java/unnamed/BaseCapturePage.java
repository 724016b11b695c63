/*
 * Base for a camera capture page whose subclasses supply the layout and the close and capture
 * button ids. The constructor sizes the camera region through the presenter, getView inflates the
 * layout once and wires the buttons, and a capture click hands the presenter a callback that
 * receives the bitmap. A captured bitmap is either shown in a preview overlay added to the
 * container, or recognized right away. Recognition either goes straight to presenter.onRecognized
 * or through presenter.recognize with a loading overlay, chosen by the scanner config's execute
 * mode. The main-thread handler and container are shared with CaptureResultListener and
 * CaptureResultRunnable, which continue the preview path.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import com.meituan.android.edfu.cardscanner.common.widget.CaptureView;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class BaseCapturePage implements DealDetailView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Simple class name of the concrete subclass, used as the log tag.
     */
    public String pageTag;
    /**
     * Handler on the main looper; capture callbacks post UI work here, and CaptureResultListener
     * reuses it.
     */
    public Handler mainHandler;
    public ViewGroup container;
    /**
     * Receives the camera sizing, the capture callback, recognition requests and recognition
     * results.
     */
    public MultiInspector presenter;

    public FragmentActivity activity;
    public View rootView;
    /**
     * Loading overlay shown by postRecognition and hidden again in onRecognizeResult.
     */
    public LoadingOverlay controller;

    public BaseCapturePage(FragmentActivity activity, ViewGroup container, MultiInspector presenter) {
        // When PatchProxy reports a replacement for this method, the call is forwarded to it and
        // the body below is skipped; the same guard opens most methods in this class.
        if (PatchProxy.isSupport(new Object[]{activity, container, presenter}, this, changeQuickRedirect, 5235747)) {
            PatchProxy.accessDispatch(new Object[]{activity, container, presenter}, this, changeQuickRedirect, 5235747);
            return;
        }

        pageTag = getClass().getSimpleName();
        this.activity = activity;
        this.container = container;
        this.presenter = presenter;
        controller = new LoadingOverlay(activity, container);
        mainHandler = new Handler(Looper.getMainLooper());

        // Runs last because it reads activity and presenter, which must already be assigned.
        setupCaptureRect();
    }

    /**
     * These static entry points let CaptureResultRunnable reach the two private recognition
     * methods.
     */
    public static void recognizeCapture(BaseCapturePage page, Bitmap bitmap) {
        page.recognizeImage(bitmap);
    }

    public static void recognizeAsync(BaseCapturePage page, Bitmap bitmap) {
        page.postRecognition(bitmap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Synchronous path: wraps the bitmap in a RecognizeResult with only the image set and passes
     * it on, without showing the loading overlay.
     */
    private void recognizeImage(Bitmap bitmap ) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 2716017)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 2716017);
            return;
        }
        RecognizeResult result = new RecognizeResult();
        result.image = bitmap;
        presenter.onRecognized(result);
    }

    @Override
    public void onRecognizeResult(RecognizeResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 14296764)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 14296764);
            return;
        }
        // Hides the overlay that postRecognition showed before forwarding the result.
        controller.hideLoading();
        presenter.onRecognized(result);
    }

    @Override
    public View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11806907)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11806907);
        }
        // Inflated once and cached, so later calls return the same view and the listeners are
        // attached only once.
        if (rootView == null) {
            // Passing false uses container only for layout parameters; the view is not attached
            // here.
            rootView = LayoutInflater.from(activity).inflate(getLayoutRes(), container, false);
            setupClickListeners(rootView);
        }

        return rootView;
    }

    public void setupClickListeners(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 2448365)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 2448365);
            return;
        }

        rootView.findViewById(getCloseButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.closePage();
            }
        });

        rootView.findViewById(getCaptureButtonId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils4.logInfo(pageTag, "take picture");
                // Each click passes a new callback to presenter.setCallback; the captured bitmap
                // arrives through onSuccess.
                presenter.setCallback(new MultiInspector.InspectCallback() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        if (shouldShowPreview()) {
                            // Adding the preview view is posted to the main handler so it runs on
                            // the UI thread, whatever thread onSuccess is called on.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showCapturePreview(bitmap);
                                }
                            });
                        } else {
                            // Execute mode 1 recognizes synchronously; any other value goes
                            // through postRecognition and the loading overlay.
                            if (CardScanner.getInstance().getConfig().getExecuteMode() == 1) {
                                recognizeCapture(BaseCapturePage.this, bitmap);
                            } else {
                                recognizeAsync(BaseCapturePage.this, bitmap);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        });
    }

    /**
     * Returns true by default; a subclass returning false skips the preview and recognizes each
     * capture at once.
     */
    public boolean shouldShowPreview() {
        return true;
    }

    public void setupCaptureRect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8698682)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8698682);
            return;
        }

        // The region spans the full screen width below the header and is 4/3 of the width tall;
        // for example, a 1080 px width and a 150 px header give Rect(0, 150, 1080, 1590).
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int height = screenWidth * 4 / 3;

        int headerHeight = (int) activity.getResources().getDimension(R.dimen.header_height);
        Rect region = new Rect(0, headerHeight, screenWidth, headerHeight + height);
        presenter.updateCameraViewRect(region);
        // Preview and picture sizes both equal the region size, 1080 x 1440 in the example above.
        presenter.setAspectRatio(4, 3);
        presenter.setPreviewSize(new PictureSize(region.width(), region.height()));
        presenter.setPictureSize(new PictureSize(region.width(), region.height()));
    }

    @IdRes
    public abstract int getCloseButtonId();

    @IdRes
    public abstract int getCaptureButtonId();

    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Lays a CaptureView showing the bitmap over the container; CaptureResultListener removes it
     * again on retake or confirm.
     */
    public void showCapturePreview(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 14082740)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 14082740);
            return;
        }
        CaptureView captureView = new CaptureView(activity);
        captureView.setCaptureImg(bitmap);
        captureView.setOnCaptureResultListener(new CaptureResultListener(BaseCapturePage.this, captureView, bitmap));
        container.addView(captureView);
    }

    /**
     * The posted task logs, asks the presenter to recognize, then shows the loading overlay that
     * onRecognizeResult later hides.
     */
    private void postRecognition(final Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 6409292)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 6409292);
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                    LogUtils4.logInfo(pageTag, "start to recognize");
                    presenter.recognize(bitmap);
                    controller.showLoading();

            }
        });
    }
}
