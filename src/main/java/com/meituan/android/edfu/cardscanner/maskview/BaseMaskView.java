/*
 * Base class for overlay views drawn over the card scanner. A subclass supplies a layout and the
 * ids of its close and confirm buttons. getView inflates that layout once, wires both buttons and
 * hooks the activity lifecycle so that onResumeView runs on resume. Capture goes through the
 * presenter's takePhoto, and the bitmap comes back through a PhotoCallback whose helpers either
 * show a CaptureView preview or start recognition. The loading overlay is shown when recognition
 * starts and is hidden in onRecognized before the result goes to the presenter.
 */
package com.meituan.android.edfu.cardscanner.maskview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.LoadingOverlay;
import com.meituan.android.edfu.cardscanner.common.widget.CaptureView;
import com.meituan.android.edfu.cardscanner.presenter.CardScannerView;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseMaskView implements MaskView {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FragmentActivity activity;
    protected ViewGroup container;
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread,
     * whatever thread posts it.
     */
    protected Handler handler;
    protected CardScannerView presenter;
    /**
     * Inflated lazily by getView and null until then; once it is non-null, inflation and listener
     * setup do not run again.
     */
    protected View rootView;
    /**
     * Loading overlay over the same container; it is shown when a bitmap is sent for recognition
     * and hidden in onRecognized.
     */
    protected LoadingOverlay scanHelper;
    /**
     * Simple name of the concrete subclass, set in the constructor.
     */
    protected String tag;

    @IdRes
    public abstract int getCloseButtonId();

    @IdRes
    public abstract int getConfirmButtonId();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Hook for subclasses, called from the lifecycle observer attached in setupLifecycle; it does
     * nothing here.
     */
    public void onResumeView() {
    }

    /**
     * Chooses which runnable onSuccess posts for the captured bitmap; a subclass returns false to
     * take the other path.
     */
    public boolean shouldPostResult() {
        return true;
    }

    /**
     * Keeps the activity, container and presenter, and creates the LoadingOverlay and the
     * main-looper Handler here, so both exist before getView or any click handler uses them.
     */
    public BaseMaskView(FragmentActivity fragmentActivity, ViewGroup viewGroup, CardScannerView cardScannerView) {
        Object[] objArr = {fragmentActivity, viewGroup, cardScannerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0517d44b45ac2836091245267f9d777", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0517d44b45ac2836091245267f9d777");
            return;
        }
        this.tag = getClass().getSimpleName();
        this.activity = fragmentActivity;
        this.container = viewGroup;
        this.presenter = cardScannerView;
        this.scanHelper = new LoadingOverlay(fragmentActivity, viewGroup);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onRecognized(RecognizeResult recognizeResult) {
        Object[] objArr = {recognizeResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc17cab8784f3f1279ec4e6fd2b33e84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc17cab8784f3f1279ec4e6fd2b33e84");
            return;
        }
        // Hides the loading overlay that was shown when recognition began, then hands the result
        // on to the presenter.
        this.scanHelper.hide();
        this.presenter.onRecognizeResult(recognizeResult);
    }

    @Override
    public View getView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "79055dde53f26d60d1494989c02914a5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "79055dde53f26d60d1494989c02914a5");
        }
        if (this.rootView == null) {
            // attachToRoot is false, so the container only supplies layout params; attaching the
            // view is left to whoever calls getView.
            this.rootView = LayoutInflater.from(this.activity).inflate(getLayoutId(), this.container, false);
            // Runs once per inflated view; later getView calls return the cached view without
            // binding listeners again or adding another observer.
            bindClickListeners(this.rootView);
            setupLifecycle();
        }
        return this.rootView;
    }

    private void setupLifecycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4368684162867f9c1fd83b4374f18304", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4368684162867f9c1fd83b4374f18304");
            return;
        }
        // The anonymous MaskLifeCycleObserver, passed to the activity lifecycle through a,
        // overrides only onResume and forwards it to onResumeView; the other events keep the base
        // class's empty handlers.
        this.activity.getLifecycle().a(new MaskLifeCycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResume() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "45630c56532b2c26f586a377143cdcaf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "45630c56532b2c26f586a377143cdcaf");
                    return;
                }
                BaseMaskView.this.onResumeView();
            }
        });
    }

    public void bindClickListeners(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ffea86064d8389cdfca05c686f84f40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ffea86064d8389cdfca05c686f84f40");
            return;
        }
        // Both ids must exist in the inflated layout; findViewById returns null for a missing id,
        // and the setOnClickListener call would then throw.
        view.findViewById(getCloseButtonId()).setOnClickListener(new ActionClickListener(this));
        view.findViewById(getConfirmButtonId()).setOnClickListener(new AltActionClickListener(this));
    }

    public final void onRetakeClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5dea022dcba90010547f222bbc3fcdd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5dea022dcba90010547f222bbc3fcdd9");
            return;
        }
        // Delegates to presenter.cancel and changes no state in this view.
        this.presenter.cancel();
    }

    public final void onCaptureClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "597150e10646340c15248fbef60dae47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "597150e10646340c15248fbef60dae47");
            return;
        }
        // The callback receives the bitmap in onSuccess; showCapture and recognizeAndShowLoading
        // are helpers on this callback, which is handed to the runnables posted below.
        this.presenter.takePhoto(new CardScannerView.PhotoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final void showCapture(Bitmap bitmap) {
                Object[] objArr = {bitmap};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc16be24f5c15326c694783b75c3cc33", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc16be24f5c15326c694783b75c3cc33");
                    return;
                }
                BaseMaskView.this.showCaptureView(bitmap);
            }

            public final void recognizeAndShowLoading(Bitmap bitmap) {
                Object[] objArr = {bitmap};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5a79f9e391864ee5523984521a865eb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5a79f9e391864ee5523984521a865eb");
                    return;
                }
                // Recognition is requested first and the overlay is shown after it; onRecognized
                // hides the overlay again.
                BaseMaskView.this.presenter.recognizeBitmap(bitmap);
                BaseMaskView.this.scanHelper.show();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                Object[] objArr = {bitmap};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4eb9a0dc07e3da9543ecf5025741f607", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4eb9a0dc07e3da9543ecf5025741f607");
                } else if (BaseMaskView.this.shouldPostResult()) {
                    // Both branches post to the main-thread handler and pass this callback and the
                    // bitmap; shouldPostResult only picks which runnable type is used.
                    BaseMaskView.this.handler.post(new BitmapActionRunnable(this, bitmap));
                } else {
                    BaseMaskView.this.handler.post(new BitmapTaskRunnable(this, bitmap));
                }
            }

            @Override
            public void onError(Throwable th) {
            }
        });
    }

    public void showCaptureView(final Bitmap bitmap) {
        Object[] objArr = {bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3c4028f3de6340403b4d685d0b1f7299", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3c4028f3de6340403b4d685d0b1f7299");
            return;
        }
        // A new preview is built for each capture and added on top of the container's children;
        // onRetake and handleResult remove this same instance.
        final CaptureView captureView = new CaptureView(this.activity);
        captureView.setCaptureImg(bitmap);
        captureView.setOnCaptureResultListener(new CaptureView.CaptureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRetake() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3cb0441b2baabf969888907da79d8cc3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3cb0441b2baabf969888907da79d8cc3");
                    return;
                }
                BaseMaskView.this.container.removeView(captureView);
            }

            // Removes the preview before it starts recognition, then shows the loading overlay;
            // the captureView parameter shadows the outer one, so the view removed is the one
            // passed in.
            public final void handleResult(CaptureView captureView, Bitmap bitmap) {
                Object[] objArr = {captureView, bitmap};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ff50fcf71b1a161f4350f4bfbd498547", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ff50fcf71b1a161f4350f4bfbd498547");
                    return;
                }
                BaseMaskView.this.container.removeView(captureView);
                BaseMaskView.this.presenter.recognizeBitmap(bitmap);
                BaseMaskView.this.scanHelper.show();
            }

            @Override
            public void onConfirm() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3bc36f0f0bf63f624689c36023dd08fe", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3bc36f0f0bf63f624689c36023dd08fe");
                    return;
                }
                // Posts a runnable, given this listener, the preview and the bitmap, to the main
                // thread instead of acting inline.
                BaseMaskView.this.handler.post(new CaptureResultRunnable(this, captureView, bitmap));
            }
        });
        // The listener is already set before the preview is added to the container.
        this.container.addView(captureView);
    }
}
