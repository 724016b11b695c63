/*
 * Fans one image load result out to up to four listeners: a view callback, a chained ModelGetter,
 * Picasso.j0, and a ResourceLoadListener2 set after construction through c(). The view callback,
 * the chained getter and the listener are each null-checked and may be absent, while Picasso.j0 is
 * always called. Only the last listener's boolean reaches the caller, and without it the result is
 * false.
 */
package com.squareup.picasso;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ImageTarget;
import unnamed.ModelGetter;
import unnamed.ResourceLoadListener2;
import unnamed.ViewLoadCallback;
import unnamed.BaseViewTarget;

/**
 * 按顺序分发加载结果：view 回调、下一个监听器、Picasso 全局监听器，最后是通过 c() 设置的监听器。
 */
public class c<T, R> implements ModelGetter<T, R> {
    // PICASSO_PATCH_START
    public static ChangeQuickRedirect changeQuickRedirect;
    // PICASSO_PATCH_END

    public ResourceLoadListener2<T, R> c;
    public ViewLoadCallback<T, R> a;
    /**
     * The tag goes to the view callback only on failure; success calls do not receive it.
     */
    public String d;
    public ModelGetter<T, R> b;

    /**
     * Any argument may be null, since each field is checked again at dispatch time.
     */
    public c(ViewLoadCallback<T, R> viewListener, String tag, ModelGetter<T, R> nextListener) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{viewListener, tag, nextListener}, this, changeQuickRedirect, 1818319)) {
            PatchProxy.accessDispatch(new Object[]{viewListener, tag, nextListener}, this, changeQuickRedirect, 1818319);
            return;
        }
        // PICASSO_PATCH_END
        this.a = viewListener;
        this.d = tag;
        this.b = nextListener;
    }

    @Override
    public boolean onLoadSuccess(R resource, T model, ImageTarget<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0), new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3019862)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0), new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3019862);
        }
        // PICASSO_PATCH_END
        if (a != null) {
            View loadedView = null;
            // A view is taken only from BaseViewTarget targets; for any other target the view
            // callback receives null.
            if (target instanceof BaseViewTarget) {
                loadedView = ((BaseViewTarget) target).getView();
            }
            a.onSuccess(resource, model, loadedView, isFromMemoryCache, isFirstResource);
        }
        if (b != null) {
            // The chained getter's return value is discarded, so it cannot stop later listeners or
            // change the result.
            b.onLoadSuccess(resource, model, target, isFromMemoryCache, isFirstResource);
        }
        // Called unconditionally, after the view callback and the chained getter and before the
        // listener set by c().
        Picasso.j0.a(resource, model, target, isFromMemoryCache, isFirstResource);
        if (c != null) {
            return c.onResourceReady(resource, model, isFromMemoryCache, isFirstResource);
        }
        return false;
    }

    @Override
    public boolean onLoadFailure(Exception e, T model, ImageTarget<R> target, boolean isFirstResource) {
        // PICASSO_PATCH_START
        if (PatchProxy.isSupport(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10182682)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10182682);
        }
        // PICASSO_PATCH_END
        if (a != null) {
            View loadedView = null;
            // As on success, only a BaseViewTarget yields a view; failure also passes the tag d to
            // the view callback.
            if (target instanceof BaseViewTarget) {
                loadedView = ((BaseViewTarget) target).getView();
            }
            a.onFailure(e, model, loadedView, d, isFirstResource);
        }
        if (b != null) {
            b.onLoadFailure(e, model, target, isFirstResource);
        }
        Picasso.j0.c(e, model, target, isFirstResource);
        if (c != null) {
            // The failure result likewise comes only from this listener, and is false when none is
            // set.
            return c.onException(e, model, isFirstResource);
        }
        return false;
    }

    /**
     * Overwrites any earlier listener; passing null makes both callbacks return false from then
     * on.
     */
    public void c(ResourceLoadListener2<T, R> next) {
        this.c = next;
    }
}
