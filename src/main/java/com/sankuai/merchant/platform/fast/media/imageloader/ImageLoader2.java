/*
 * Routes image-request builder calls through one shared instance to an ImageRequestBuilder adapter
 * that init installs. init must run before the first getInstance, because the lazily created
 * singleton checks for the adapter in its constructor and pushes the static config into it there.
 * Most chained calls forward to the adapter and return this object, so a chain keeps passing
 * through here. asBitmap, listener and config instead return whatever the adapter returns, so
 * calls after them go straight to the adapter. Nearly every method first asks PatchProxy whether a
 * Robust patch handles it and, if so, returns the patched result without touching the adapter.
 */
package com.sankuai.merchant.platform.fast.media.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.imageloader.adapter.ImageRequestBuilder;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.BitmapCallback;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.LoadCallback;

public class ImageLoader2 implements ImageRequestBuilder {

    /**
     * In the shown code only init writes this, and only the constructor reads it to hand it to the
     * adapter; it may be null because init does not check it.
     */
    public static ImageLoaderConfig config;

    /**
     * The single delegate that every builder call reaches. A later init changes where subsequent
     * calls go, but the constructor's config push is not repeated for the new adapter.
     */
    private static ImageRequestBuilder imageAdapter;

    /**
     * PatchProxy receives this on every guarded call to decide whether a patch replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("3cd8fad968227f0fa7cf8f1b7d75ce4e");
    }

    public static void init(ImageLoaderConfig config, ImageRequestBuilder imageAdapter) {
        Object[] args = {config, imageAdapter};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        // Let an installed Robust patch take over this call.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "f27a97faa27ef77d68d65158c7e1d9e9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "f27a97faa27ef77d68d65158c7e1d9e9");
            return;
        }
        // The null check runs before either field is written, so a rejected call leaves the
        // previous config and adapter in place.
        if (imageAdapter == null) {
            throw new NullPointerException("imageAdapter can not be null");
        }
        ImageLoader2.config = config;
        ImageLoader2.imageAdapter = imageAdapter;
    }

    /**
     * Holder idiom: the JVM creates instance when this class is first initialized, normally
     * through ImageLoader2.getInstance, and class initialization is thread-safe. Reading
     * SingletonHolder.changeQuickRedirect also initializes the holder. If the constructor throws
     * because init has not run, the holder's initialization fails with
     * ExceptionInInitializerError, and later uses get NoClassDefFoundError, so the singleton
     * cannot be created again in that process.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SuppressLint("StaticFieldLeak")
        private static ImageLoader2 instance = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            return instance;
        }
    }

    /**
     * A patch may return its own instance here; otherwise the holder's lazily built singleton is
     * returned.
     */
    public static ImageLoader2 getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b214a7e07c413814062029aa2aa732a1",
                4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "b214a7e07c413814062029aa2aa732a1");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Private, so the holder is the only source of instances; the adapter check and the config
     * push therefore run once, when the holder builds the singleton.
     */
    private ImageLoader2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "751be80c3e1bba58d66beb46f9c43334",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "751be80c3e1bba58d66beb46f9c43334");
            return;
        }
        if (imageAdapter == null) {
            throw new NullPointerException("you must call ImageLoader.init(config,imageAdapter) first");
        }

        // Passes the static config, possibly null, through the guarded config method, so a patch
        // on config also applies here; the adapter's return value is discarded.
        config(config);
    }

    @Override
    public ImageRequestBuilder with(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "70e037f66aca0245238df6dbbed8d1a0",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "70e037f66aca0245238df6dbbed8d1a0");
        }
        imageAdapter.with(context);
        return this;
    }

    @Override
    public ImageRequestBuilder load(Object image) {
        return load2(image);
    }

    @Override
    public ImageRequestBuilder resize(int width, int height) {
        return size(width, height);
    }

    @Override
    public ImageRequestBuilder placeholderRes(@DrawableRes int res) {
        // Primitive arguments are boxed so they fit the Object[] handed to PatchProxy.
        Object[] args = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f2999fdae4ad5eea767da8c2d24eba67",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "f2999fdae4ad5eea767da8c2d24eba67");
        }
        imageAdapter.placeholderRes(res);
        return this;
    }

    @Override
    public ImageRequestBuilder placeholder(Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "86689ede3fdbf326023caaa4c80d0921",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "86689ede3fdbf326023caaa4c80d0921");
        }
        imageAdapter.placeholder(drawable);
        return this;
    }

    @Override
    public ImageRequestBuilder errorRes(@DrawableRes int res) {
        Object[] args = {new Integer(res)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6fef0bfb27e8d96f2ea7c597ef14d57a",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "6fef0bfb27e8d96f2ea7c597ef14d57a");
        }
        imageAdapter.errorRes(res);
        return this;
    }


    @Override
    public ImageRequestBuilder scaleType(ImageView.ScaleType type) {
        Object[] args = {type};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "23bcd13f2c4a4198126718e023741bb8",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "23bcd13f2c4a4198126718e023741bb8");
        }
        imageAdapter.scaleType(type);
        return this;
    }

    @Override
    public ImageRequestBuilder sizeMultiplier(float sizeMultiplier) {
        Object[] args = {new Float(sizeMultiplier)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f6faa75d1fcfdc125fb9300546b19632",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "f6faa75d1fcfdc125fb9300546b19632");
        }
        imageAdapter.sizeMultiplier(sizeMultiplier);
        return this;
    }

    @Deprecated
    @Override
    public ImageRequestBuilder roundedCorners(int radiusDp) {
        Object[] args = {new Integer(radiusDp)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4b0d52c333e55e8e671898695ecbe9ee",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "4b0d52c333e55e8e671898695ecbe9ee");
        }
        imageAdapter.roundedCorners(radiusDp);
        return this;
    }

    @Override
    public ImageRequestBuilder rotate(int degrees) {
        Object[] args = {new Integer(degrees)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "101977d3c730717d2826d2ce8ea1ce78",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "101977d3c730717d2826d2ce8ea1ce78");
        }
        imageAdapter.rotate(degrees);
        return this;
    }

    @Override
    public ImageRequestBuilder circleCrop() {
        imageAdapter.circleCrop();
        return this;
    }

    @Override
    public ImageRequestBuilder asBitmap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "89a4b43130db49706f335bca00f4669f",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "89a4b43130db49706f335bca00f4669f");
        }
        // Returns the adapter's builder rather than this, so later chained calls bypass
        // ImageLoader2 and its patch guards.
        return imageAdapter.asBitmap();
    }

    @Override
    public ImageRequestBuilder listener(LoadCallback loadCallback) {
        Object[] args = {loadCallback};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3407a685694ba70137f1b27cae3b3b83",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "3407a685694ba70137f1b27cae3b3b83");
        }
        // Like asBitmap, this hands back the adapter's builder, so the rest of the chain runs on
        // the adapter directly.
        return imageAdapter.listener(loadCallback);
    }

    @Override
    public void loadBitmap(BitmapCallback bitmapCallback) {
        Object[] args = {bitmapCallback};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8dd09116017f92f2ff35ea6d88236040",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8dd09116017f92f2ff35ea6d88236040");
            return;
        }
        imageAdapter.loadBitmap(bitmapCallback);
    }

    @Override
    public ImageRequestBuilder config(ImageLoaderConfig config) {
        Object[] args = {config};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f102315eb2c295950db0fb92302b9068",
                4611686018427387904L)) {
            return (ImageRequestBuilder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "f102315eb2c295950db0fb92302b9068");
        }
        // The constructor also calls this and drops the result; a direct caller gets the adapter's
        // builder, not this object.
        return imageAdapter.config(config);
    }

    @Override
    public void into(ImageView imageView) {
        Object[] args = {imageView};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7f453d35df28d9a954d0dd41b28cbdd4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7f453d35df28d9a954d0dd41b28cbdd4");
            return;
        }
        imageAdapter.into(imageView);
    }

    /**
     * Typed variant of load that returns ImageLoader2, so callers can keep calling size and load2
     * without a cast.
     */
    public ImageLoader2 load2(Object image) {
        Object[] args = {image};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8e2b3b4e15d48234d50644998c2b253c",
                4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "8e2b3b4e15d48234d50644998c2b253c");
        }
        imageAdapter.load(image);
        return this;
    }

    /**
     * Typed counterpart of resize; width and height go to the adapter unchanged, and zero or
     * negative values are not checked here.
     */
    public ImageLoader2 size(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d4d7a0b22b43b18166583819f2181b2a",
                4611686018427387904L)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "d4d7a0b22b43b18166583819f2181b2a");
        }
        imageAdapter.resize(width, height);
        return this;
    }
}
