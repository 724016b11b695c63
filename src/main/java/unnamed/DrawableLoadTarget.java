/*
 * Picasso load target that turns a loaded bitmap into a BitmapDrawable and hands it to a
 * DrawableStateListener. The bitmap's density is set from the TunnelConfig2 passed in before
 * wrapping, and a failed load only falls through to the superclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public class DrawableLoadTarget extends com.squareup.picasso.e {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public TunnelConfig2 densityProvider;
    public DrawableStateListener callback;

    static {
        com.meituan.android.paladin.a.c(4898620462692575655L);
    }

    public DrawableLoadTarget(Context context, TunnelConfig2 tunnelConfig, DrawableStateListener drawableStateListener) {
        Object[] objArr = {context, tunnelConfig, drawableStateListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9453134)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9453134);
            return;
        }
        this.context = context;
        this.densityProvider = tunnelConfig;
        this.callback = drawableStateListener;
    }

    @Override
    public void onResourceReady(LoadedResource loadedResource, Picasso.LoadedFrom loadedFrom) {
        Object[] objArr = {loadedResource, loadedFrom};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9965547)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9965547);
            return;
        }
        // The superclass handler runs first; the listener is notified only when one was supplied.
        super.onResourceReady(loadedResource, loadedFrom);
        if (this.callback != null) {
            // The resource is cast to BitmapProvider, so a resource of any other type would throw
            // ClassCastException here.
            Bitmap bitmap = ((BitmapProvider) loadedResource).getBitmap();
            // getPriority() of the config is used as the bitmap density, which sets how the
            // drawable is scaled against the screen density.
            bitmap.setDensity(this.densityProvider.getPriority());
            this.callback.onDrawableStateChanged(new BitmapDrawable(this.context.getResources(), bitmap), false);
        }
    }

    @Override
    public void onLoadFailed(Exception exc, Drawable drawable) {
        Object[] objArr = {exc, drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3389101)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3389101);
            return;
        }
        // No listener call happens on failure, so the callback hears only about successful loads.
        super.onLoadFailed(exc, drawable);
    }
}
