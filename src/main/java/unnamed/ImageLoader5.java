/*
 * Forwards image-loading options to one ImageLoader2 adapter held in a static field, so callers
 * build a request through this facade. init stores the adapter and a CacheConfig2 and must run
 * before any instance is made. Each constructor call then passes that config to the adapter.
 * getInstance hands out one lazily created instance through the nested Holder class. Most option
 * methods delegate and return this so a chain stays on the facade, but centerCrop, transform and
 * setConfig return the adapter's own result, and into, callback and loadInto end a chain with no
 * return value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class ImageLoader5 implements ImageLoader2 {
    /**
     * Passed to PatchProxy at the top of the methods that begin with a dispatch check: when
     * PatchProxy.isSupport returns true for a method's id, accessDispatch handles the call and the
     * body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7271213596924202687L);
    }

    /**
     * Shared by every instance, so options set through separate instances or chains all land on
     * this one adapter object.
     */
    public static ImageLoader2 adapter;
    /**
     * Kept so that each later constructor call can pass the same config to the adapter.
     */
    public static CacheConfig2 config;

    public static void init(CacheConfig2 config, ImageLoader2 imageAdapter) {
        Object[] args = new Object[]{config, imageAdapter};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10136774)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10136774);
            return;
        }

        // Only the adapter is checked; a null config is stored as is and is later handed to
        // adapter.setConfig by the constructor.
        Objects.requireNonNull(imageAdapter, "imageAdapter can not be null");
        ImageLoader5.config = config;
        ImageLoader5.adapter = imageAdapter;
    }

    /**
     * Creates a loader that applies the config passed to {@link #init}.
     */
    public ImageLoader5() {
        Object[] args = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10711043)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10711043);
            return;
        }

        // Throws NullPointerException when init has not run yet. Reached through getInstance, this
        // happens inside Holder's static initializer, so the caller sees
        // ExceptionInInitializerError instead.
        Objects.requireNonNull(adapter, "you must call ImageLoader.init(config,imageAdapter) first");
        // Every new instance passes the config from init to the adapter again, replacing whatever
        // config an earlier setConfig call gave it.
        setConfig(config);
    }

    public static ImageLoader5 getInstance() {
        Object[] args = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11809934)) {
            return (ImageLoader5) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11809934);
        }

        // Holder is initialized on first use, so the instance is created lazily, and Java class
        // initialization guarantees it is built only once, even with concurrent callers.
        return Holder.get();
    }

    @Override
    public ImageLoader2 placeholder(int place) {
        Object[] args = new Object[]{place};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3686309)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3686309);
        }

        // Returns this rather than the adapter's return value, which keeps further chained calls
        // on the facade.
        adapter.placeholder(place);
        return this;
    }

    @Override
    public void into(ImageView view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2856416)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2856416);
            return;
        }

        // Ends the chain: hands the target view to the same adapter that received the options set
        // by earlier calls.
        adapter.into(view);
    }

    @Override
    public ImageLoader2 scaleType(ImageView.ScaleType scaleType) {
        Object[] args = new Object[]{scaleType};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3267529)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3267529);
        }

        adapter.scaleType(scaleType);
        return this;
    }

    @Deprecated
    @Override
    public ImageLoader2 error(int errorRes) {
        Object[] args = new Object[]{errorRes};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2889162)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2889162);
        }

        adapter.error(errorRes);
        return this;
    }

    @Override
    public ImageLoader2 centerCrop() {
        Object[] args = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15112175)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15112175);
        }

        // Unlike most options here, returns the adapter's own result, so calls chained after
        // centerCrop go to the adapter directly and bypass this facade.
        return adapter.centerCrop();
    }

    @Override
    public void callback(BitmapCallback7 callback) {
        Object[] args = new Object[]{callback};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7529851)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7529851);
            return;
        }

        // Ends the chain without a return value; the callback goes to the shared adapter.
        adapter.callback(callback);
    }

    @Override
    public ImageLoader2 fallback(@DrawableRes int fallbackId) {
        Object[] args = new Object[]{fallbackId};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4278478)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4278478);
        }

        adapter.fallback(fallbackId);
        return this;
    }

    @Override
    public ImageLoader2 aspectRatio(float aspectRatio) {
        Object[] args = new Object[]{aspectRatio};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11092887)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11092887);
        }

        adapter.aspectRatio(aspectRatio);
        return this;
    }

    @Override
    public ImageLoader2 transform(ResultCallback28 transformation) {
        Object[] args = new Object[]{transformation};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 259604)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 259604);
        }

        // Returns the adapter's result, so anything chained after transform is called on the
        // adapter rather than on this facade.
        return adapter.transform(transformation);
    }

    @Override
    public ImageLoader2 loading(@DrawableRes int loadingId) {
        Object[] args = new Object[]{loadingId};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8709175)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8709175);
        }

        adapter.loading(loadingId);
        return this;
    }
    /**
     * Passes the configuration to the adapter.
     *
     * @param config
     * @return the adapter's result
     */

    @Override
    public ImageLoader2 setConfig(CacheConfig2 config) {
        Object[] args = new Object[]{config};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16560842)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16560842);
        }

        // Returns the adapter's result rather than this; the constructor ignores that value.
        return adapter.setConfig(config);
    }
    /**
     * Pass-through variant for load image, file, local resource, content
     *
     * @param obj
     * @return this loader
     */

    @Override
    public ImageLoader5 load(Object obj) {
        Object[] args = new Object[]{obj};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5975423)) {
            return (ImageLoader5) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5975423);
        }

        // Passes obj through unchanged; the declared return type is narrowed to ImageLoader5, so
        // chains keep the concrete facade type.
        adapter.load(obj);
        return this;
    }

    @Override
    public ImageLoader5 resize(int targetWidth, int targetHeight) {
        Object[] args = new Object[]{targetWidth, targetHeight};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11702168)) {
            return (ImageLoader5) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11702168);
        }

        // Width and height reach the adapter unchanged, with no range check here.
        adapter.resize(targetWidth, targetHeight);
        return this;
    }

    /**
     * Passes the context to the adapter.
     *
     * @param context
     * @return this loader
     */
    @Override
    public ImageLoader2 with(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = ImageLoader5.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5467585)) {
            return (ImageLoader2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5467585);
        }

        adapter.with(context);
        return this;
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SuppressLint("StaticFieldLeak")
        public static ImageLoader5 instance = new ImageLoader5();

        public static ImageLoader5 get() {
            return instance;
        }
    }

    /** Rounds the image's corners by the given radius in pixels (see {@link #cornerRadius}). */
    public ImageLoader2 roundCorner(int radius) {
        // Returns whatever cornerRadius returns, which is this.
        return cornerRadius(radius);
    }

    @Override
    public ImageLoader2 cornerRadius(int cornerRadius) {
        // This method and the ones below call the adapter directly, with no patch-dispatch check
        // at their start.
        adapter.cornerRadius(cornerRadius);
        return this;
    }

    @Deprecated
    @Override
    public ImageLoader2 roundedCorners(int radius) {
        adapter.roundedCorners(radius);
        return this;
    }

    @Override
    public ImageLoader5 rotate(int degrees) {
        // Also narrows the return type to ImageLoader5.
        adapter.rotate(degrees);
        return this;
    }

    @Override
    public ImageLoader2 circleCrop() {
        adapter.circleCrop();
        return this;
    }

    @Override
    public ImageLoader2 blur(float radius) {
        adapter.blur(radius);
        return this;
    }

    @Override
    public ImageLoader2 listener(ResultCallback28 callback) {
        adapter.listener(callback);
        return this;
    }

    @Override
    public void loadInto(BitmapCallback7 callback) {
        // Ends the chain, like into, but hands the adapter a bitmap callback instead of a view.
        adapter.loadInto(callback);
    }
}
