/*
 * Implements ImageLoader2 on Picasso by keeping one pending request in builder between calls. load
 * stores what picasso.c returns for the source, roundCorners passes a new
 * RoundedCenterCropTransform built from the stored application context to builder.a and keeps the
 * result, and into hands the view to builder.a and then clears builder. Calls therefore need the
 * order load, optional roundCorners, into. Rounding before load, or into without load, does
 * nothing, and a second load before into replaces the first.
 */
package com.sankuai.meituan.merchant.dawn.basic.image;

import android.content.Context;
import android.support.annotation.MainThread;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.w;

public class PicassoImageLoader implements ImageLoader2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("23e1baa6f2462df0d249220ac8a306c6");
    }

    private Picasso picasso;
    /**
     * Pending request from the last load; null before any load and after each into, which
     * hasRequest checks.
     */
    private w builder;
    /**
     * Application context, passed to each RoundedCenterCropTransform.
     */
    private Context context;

    public PicassoImageLoader(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eaca7a8130d35a5d588af9924de81a72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eaca7a8130d35a5d588af9924de81a72");
            return;
        }
        // A null context throws NullPointerException here, before Picasso is touched.
        this.context = context.getApplicationContext();
        // Given the caller's context rather than the stored application context, and run before
        // picasso is assigned.
        Picasso.a(context, null);

        picasso = Picasso.h(context);
    }

    @Override
    public ImageLoader2 setContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "be15a12cf1c37310afcc2ac05d3f6bf8", 4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "be15a12cf1c37310afcc2ac05d3f6bf8");
        }
        // Like the constructor, this stores the application context so no Activity is held.
        this.context = context.getApplicationContext();
        // Replaces picasso only; a builder from an earlier load is kept and still used by the next
        // into.
        picasso = Picasso.h(context);

        return this;
    }

    @Override
    public ImageLoader2 load(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf558c8609fb7441a1227540f62d236b", 4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf558c8609fb7441a1227540f62d236b");
        }
        // If picasso is null, builder keeps what it held, so into would use an earlier unfinished
        // request.
        if (hasPicasso()) {
            // A second load before into overwrites builder, dropping any rounding already applied
            // to the earlier one.
            builder = picasso.c(obj);
        }
        return this;
    }

    @Deprecated
    public ImageLoader2 setRoundCorners(int radius) {
        Object[] objArr = {radius};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b38000ec5474f16246dc061156787c1", 4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b38000ec5474f16246dc061156787c1");
        }
        // No-op before load; each call after load passes builder.a another transform with its own
        // radius, so repeated calls stack.
        if (hasRequest()) {
            // E.g. roundCorners(8) after load(url) adds a transform with radius 8, whose key ends
            // in (radius=8).
            builder = builder.a(new RoundedCenterCropTransform(context, radius));
        }
        return this;
    }

    @Override
    public ImageLoader2 roundCorners(int radius) {
        Object[] objArr = {radius};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "948966fc03d587f0d75e6d2a775689d2", 4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "948966fc03d587f0d75e6d2a775689d2");
        }
        // Shares the deprecated method's body, so both names behave the same, including doing
        // nothing before load.
        return setRoundCorners(radius);
    }

    @Override
    @MainThread
    public void into(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "762372d8d9fc8639267dda90e569acc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "762372d8d9fc8639267dda90e569acc0");
            return;
        }
        // Without a pending request nothing is drawn and no error is raised.
        if (hasRequest()) {
            builder.a(imageView);
        }

        // Cleared even when nothing was drawn, so each load is consumed by at most one into, and a
        // repeated into does nothing.
        builder = null;
    }

    private boolean hasPicasso() {
        return picasso != null;
    }


    private boolean hasRequest() {
        return builder != null;
    }
}
