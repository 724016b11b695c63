/*
 * Shows and hides an ImageLoadingView inside a container supplied by the caller. The view is
 * created lazily on the first show and then reused, so show and hide only attach it to and detach
 * it from the container. Both calls check whether the view has a parent, so repeating either one
 * does nothing extra, and hide before any show is harmless because no view exists yet. The
 * activity is used only as the Context for building the view.
 */
package com.meituan.android.edfu.cardscanner;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.common.widget.ImageLoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingOverlay {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("b55a5df212793299fffb27d49cea8b3f");
    }

    private FragmentActivity activity;
    private ViewGroup container;
    private ImageLoadingView loadingView;

    public LoadingOverlay(FragmentActivity activity, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{activity, viewGroup}, this, changeQuickRedirect, false, "ea834087f164fb3b9674ee23cdf0a3bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, viewGroup}, this, changeQuickRedirect, false, "ea834087f164fb3b9674ee23cdf0a3bc");
            return;
        }
        // Both references are kept for the overlay's lifetime; the container must stay the view
        // group that show adds to and hide removes from.
        this.activity = activity;
        this.container = viewGroup;
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88c44a70b6fe30d9c98333087a26e4ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88c44a70b6fe30d9c98333087a26e4ec");
            return;
        }
        if (loadingView == null) {
            // Created once and kept, so repeated show and hide cycles reuse the same view.
            loadingView = new ImageLoadingView(activity);
        }
        // Having a parent stands in for "already added".
        if (loadingView.getParent() == null) {
            // Visibility is reset on each attach, so the view appears even if something else hid
            // it while it was detached.
            loadingView.setVisibility(View.VISIBLE);
            container.addView(loadingView);
        }
    }

    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de22f30b07b97ac5e96c26b8aed8dfca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de22f30b07b97ac5e96c26b8aed8dfca");
            return;
        }
        // The null check covers hide before the first show; the parent check makes a second hide a
        // no-op.
        if (loadingView != null && loadingView.getParent() != null) {
            container.removeView(loadingView);
        }
    }
}
