/*
 * Adapts the ImageRequestBuilder2 interface to Picasso through one pending request kept in
 * requestCreator. load fills that request from the Picasso handle set by the constructor or
 * with(), and placeholder replaces it with a version carrying a PlaceholderDrawable. into or
 * listener then consume the request and reset requestCreator to null, so every image needs its own
 * load first, and calls made with no pending request do nothing. Each method first asks PatchProxy
 * whether the call is redirected; if it is, accessDispatch handles the call and the method's own
 * body is skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

public class PicassoRequestBuilder implements ImageRequestBuilder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Pending request from the most recent load; null means there is no request, which turns
     * placeholder, into and listener into no-ops.
     */
    public com.squareup.picasso.i requestCreator;
    public Picasso picasso;

    static {
        com.meituan.android.paladin.a.c(-1033408248991634634L);
    }

    public PicassoRequestBuilder(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11681923)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11681923);
            return;
        }
        // Only the application context is kept here, while the Picasso handle is obtained from the
        // passed context; with() later stores its context unchanged.
        this.context = context2.getApplicationContext();
        Picasso.k0(context2, null);
        this.picasso = Picasso.L0(context2);
    }

    @Override
    public ImageRequestBuilder2 load(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7239673)) {
            return (ImageRequestBuilder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7239673);
        }
        // With no Picasso handle the load is dropped and any earlier pending request stays in
        // place; this is returned either way for chaining.
        if (hasPicasso()) {
            this.requestCreator = this.picasso.w0(obj);
        }
        return this;
    }

    @Override
    @MainThread
    public void into(ImageView imageView) {
        Object[] objArr = {imageView};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5267112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5267112);
            return;
        }
        if (hasRequest()) {
            this.requestCreator.Q(imageView);
        }
        // Cleared even when no request existed, so a second into without a new load does nothing.
        this.requestCreator = null;
    }

    @Override
    public void listener(BitmapCallback bitmapCallback) {
        Object[] objArr = {bitmapCallback};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5786960)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5786960);
            return;
        }
        if (hasRequest()) {
            // On failure the callback gets onFailed; on success it gets a bitmap only when the
            // resource is a BitmapProvider or BitmapSource, and any other resource type produces
            // no callback at all.
            this.requestCreator.W(new com.squareup.picasso.e() {
                @Override
                public void onLoadFailed(Exception exc, Drawable drawable) {
                    super.onLoadFailed(exc, drawable);
                    bitmapCallback.onFailed();
                }

                @Override
                public void onResourceReady(LoadedResource loadedResource, Picasso.LoadedFrom loadedFrom) {
                    super.onResourceReady(loadedResource, loadedFrom);
                    if (loadedResource instanceof BitmapProvider) {
                        bitmapCallback.onSuccess(((BitmapProvider) loadedResource).getBitmap());
                    } else if (loadedResource instanceof BitmapSource) {
                        bitmapCallback.onSuccess(((BitmapSource) loadedResource).getBitmap());
                    }
                }
            });
        }
        // Clearing here makes listener terminal like into: a later into on the same builder finds
        // no request.
        this.requestCreator = null;
    }

    @Deprecated
    public ImageRequestBuilder2 setPlaceholder(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1004992)) {
            return (ImageRequestBuilder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1004992);
        }
        if (hasRequest()) {
            // The PlaceholderDrawable is built with the stored context and the given resource id,
            // and requestCreator is replaced by what E0 returns for it.
            this.requestCreator = this.requestCreator.E0(new PlaceholderDrawable(this.context, i));
        }
        return this;
    }

    @Override
    public ImageRequestBuilder2 with(Context context2) {
        Object[] objArr = {context2};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1169803)) {
            return (ImageRequestBuilder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1169803);
        }
        // Unlike the constructor, the given context is stored as is; a pending request made from
        // the earlier Picasso handle is left untouched.
        this.context = context2;
        this.picasso = Picasso.L0(context2);
        return this;
    }

    private boolean hasRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14764542)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14764542);
        }
        return this.requestCreator != null;
    }

    private boolean hasPicasso() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3428772)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3428772);
        }
        return this.picasso != null;
    }

    @Override
    public ImageRequestBuilder2 placeholder(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PicassoRequestBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4445963)) {
            return (ImageRequestBuilder2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4445963);
        }
        // Both placeholder entry points share one body, so changes to setPlaceholder apply here
        // too.
        return setPlaceholder(i);
    }
}
