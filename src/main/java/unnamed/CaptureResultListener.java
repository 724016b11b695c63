/*
 * Handles the preview's two buttons for one bitmap: retake only removes the overlay from the
 * page's container, so the user can capture again, while confirm posts a CaptureResultRunnable to
 * the page's main handler.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.android.edfu.cardscanner.common.widget.CaptureView;

class CaptureResultListener implements CaptureView.CaptureListener {
    final CaptureView view;
    final Bitmap bitmap ;
    final BaseCapturePage page;

    CaptureResultListener(BaseCapturePage page, CaptureView view , Bitmap bitmap) {
        this.page = page;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onRetake() {
        page.container.removeView(view);
    }

    @Override
    public void onConfirm() {
        page.mainHandler.post(new CaptureResultRunnable(this));
    }
}
