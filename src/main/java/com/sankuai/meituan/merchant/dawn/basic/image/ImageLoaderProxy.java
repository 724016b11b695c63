/*
 * Forwards ImageLoader2 calls to one static adapter, which must be installed through
 * setImageAdapter first; until then adapter is null and each forwarding method throws
 * NullPointerException. Callers reach the single proxy through getInstance, which the nested
 * SingletonHolder creates on first use. Each chaining method returns the proxy rather than the
 * adapter's return value, so getInstance().setContext(c).load(url).roundCorners(8).into(view)
 * stays on the proxy. Because the adapter is shared by every caller, any per-request state it
 * keeps is shared too.
 */
package com.sankuai.meituan.merchant.dawn.basic.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoaderProxy implements ImageLoader2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c9738521bd0106c9bb0a2c1406e52ace");
    }

    /**
     * Static, so replacing it through setImageAdapter changes the target of every chain, including
     * one already under way.
     */
    private static ImageLoader2 adapter;

    public static void setImageAdapter(ImageLoader2 imageAdapter) {
        Object[] objArr = {imageAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body below is skipped; most methods in these files open with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cdc2de9c8ecedfa626347f3146cd04a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cdc2de9c8ecedfa626347f3146cd04a4");
            return;
        }
        // Null is rejected, so once an adapter is set, adapter never becomes null again; a later
        // call only replaces it.
        if (imageAdapter == null) {
            throw new NullPointerException("imageAdapter can not be null");
        }
        adapter = imageAdapter;
    }

    public static ImageLoaderProxy getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Without a redirect, returns the holder's instance; the JVM initializes SingletonHolder
        // on first use, so the proxy is built lazily and only once.
        return (ImageLoaderProxy) (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9b5f22219a032d02485637c1315de48a", 4611686018427387904L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9b5f22219a032d02485637c1315de48a") : SingletonHolder.getInstance());
    }

    /**
     * Private so that SingletonHolder holds the only instance.
     */
    private ImageLoaderProxy() {
    }

    @Override
    public ImageLoader2 setContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "39bb5f6b834a2dc862dd4232e9cab956", 4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "39bb5f6b834a2dc862dd4232e9cab956");
        }
        // Returns the proxy, not what adapter.setContext returns, so later calls in the chain
        // still go through the proxy.
        adapter.setContext(context);
        return this;
    }

    /**
     * Same forward as load but typed as the proxy; load calls this so both entry points share one
     * guard and one forward.
     */
    public ImageLoaderProxy loadImage(Object target) {
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74c655453b31007d9529ca759cea834c", 4611686018427387904L)) {
            return (ImageLoaderProxy) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74c655453b31007d9529ca759cea834c");
        }
        adapter.load(target);
        return this;
    }

    @Override
    public ImageLoader2 roundCorners(int radius) {
        Object[] objArr = {radius};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f806504980b0b8e8de4f7c91f0c5b783", 4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f806504980b0b8e8de4f7c91f0c5b783");
        }
        adapter.roundCorners(radius);
        return this;
    }

    @Override
    public ImageLoader2 load(Object target) {
        return loadImage(target);
    }

    @Override
    public void into(ImageView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "320348143eca42646a00befacf666899", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "320348143eca42646a00befacf666899");
        } else {
            // With PicassoImageLoader as adapter, this also clears that loader's pending request.
            adapter.into(view);
        }
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The instance holds no Context itself; only the static adapter it forwards to might.
         */
        @SuppressLint("StaticFieldLeak")
        private static ImageLoaderProxy instance = new ImageLoaderProxy();

        public static ImageLoaderProxy getInstance() {
            return instance;
        }
    }
}
