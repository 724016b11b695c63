/*
 * Contract for a view that renders preview frames. It exposes its view and size and accepts
 * preview size, product, orientation and mirroring. It can be switched on and off, and it reports
 * surface lifecycle events and frames through the two callback types.
 */
package unnamed;

import com.meituan.android.edfu.edfupreviewer.api.Product;
import com.meituan.android.edfu.edfupreviewer.surface.FrameCallback;

import android.view.View;

public interface PreviewRenderer2 {

    public View getView();

    public int getViewWidth();

    public int getViewHeight();

    public void setSurfaceCallback(SurfaceCallback callback);

    public void setRenderCallback(FrameCallback callback);

    public void setPreviewSize(int width, int height);

    public void setProduct(Product product);

    public void setDisplayOrientation(int orientation, boolean mirror);

    public void setRenderEnable(boolean enable);

    /**
     * Receives lifecycle events of the preview surface.
     */
    public interface SurfaceCallback {

        public void onSurfaceCreated(Object holder);

        public void onSurfaceChanged(Object holder, int width, int height);

        public void onSurfaceDestroyed(Object holder);
    }
}
