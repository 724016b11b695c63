/*
 * Shows and hides a loading view inside a given container and sets its text. The view is created
 * on the first showLoading and kept for reuse, so later show and hide calls add and remove the
 * same instance. setMessage must run after showLoading, since the view is null until then.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.common.widget.ImageLoadingView;

public class LoadingOverlay {

    public FragmentActivity activity;

    /**
     * Null until the first showLoading.
     */
    public ImageLoadingView loadingView;

    public ViewGroup container;

    public LoadingOverlay(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void hideLoading() {
        // No-op unless the view exists and has been added.
        if (loadingView != null && loadingView.getParent() != null) {
            container.removeView(loadingView);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ImageLoadingView(activity);
        }
        // Skips the whole step while the view is already attached to a window. The parent check
        // below stops the view from being added twice, which a ViewGroup rejects.
        if (!loadingView.isAttachedToWindow()) {
            loadingView.setVisibility(View.VISIBLE);
            if (loadingView.getParent() == null) {
                container.addView(loadingView);
            }
        }
    }

    public void setMessage(String loadingText) {
        loadingView.setLoadingText(loadingText);
    }
}
