/*
 * Image loader built on Picasso, used as a chain of calls. load() creates a pending request and
 * keeps it in the request field. Each option method after it changes that request only if one
 * exists. into() or loadInto() then fires the request and clears the field. So the calls must come
 * in order: load, then options, then one terminal call. Options called with no pending request are
 * ignored without any error. Several methods only forward to another method under a second name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

/**
 * 基于 Picasso 的图片加载实现，链式调用。
 */
public class PicassoImageLoader implements ImageLoader2 {
    static {
        Paladin.record(8679862129283022705L);
    }

    /**
     * Set by the constructor and replaced by with(). load() reads it, so it must not be null when
     * a chain starts.
     */
    public Picasso picasso;
    /**
     * The pending request for the current chain. It is null between chains, and every option
     * method checks it through hasTarget().
     */
    public com.squareup.picasso.i request;
    public Context appContext;
    /**
     * Kept until into() uses it. Only into() sets it back to 0; loadInto() leaves it as it is.
     */
    public float aspectRatio;

    /**
     * Stores the application context, which the transforms built later receive. It registers a
     * String-to-InputStream loader factory and calls k0 before L0 gets the Picasso instance.
     */
    public PicassoImageLoader(Context context) {
        this.appContext = context.getApplicationContext();
        ModelLoaderRegistry.get(context).register(String.class, InputStream.class, new UrlStreamLoader.Factory());
        com.squareup.picasso.Picasso.k0(context, null);
        this.picasso = com.squareup.picasso.Picasso.L0(context);
    }

    /**
     * 先传入要加载的图片地址
     *
     * @param url 图片地址
     * @return 返回当前对象，链式调用
     */
    @Override
    public ImageLoader2 load(Object url) {
        // If picasso is null, request keeps whatever value it had before.
        if (hasPicasso()) {
            request = picasso.w0(url);
        }
        return this;
    }

    /**
     * 加载到 ImageView，之后清空当前请求
     *
     * @param imageView 目标控件
     */
    @MainThread
    @Override
    public void into(ImageView imageView) {
        if (hasTarget()) {
            // getWidth() is 0 before layout, so resizing is skipped then. With width 300 and ratio
            // 1.5, the height is round(300 / 1.5) = 200.
            if (aspectRatio > 0 && imageView.getWidth() > 0) {
                request = request.g0(imageView.getWidth(), Math.round(imageView.getWidth() / aspectRatio)).r();
            }
            request.Q(imageView);
        }
        // Cleared even when there was no request, so the next chain must begin with load().
        request = null;
        aspectRatio = 0;
    }

    @Override
    public ImageLoader2 scaleType(ImageView.ScaleType scaleType) {
        if (hasTarget()) {
            // Scale types other than these three fall to default and leave the request unchanged.
            switch (scaleType) {
                case CENTER_INSIDE:
                    request = request.s();
                    break;
                case FIT_CENTER:
                    request = request.G();
                    break;
                case CENTER_CROP:
                    request = request.r();
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    /**
     * @deprecated 使用 {@link ImageLoader2#cornerRadius(int)}
     *
     * @param radius 半径
     */
    @Deprecated
    @Override
    public ImageLoader2 roundedCorners(int radius) {
        if (hasTarget()) {
            // 自定义圆角
            request = request.E0(new RoundCornerTransform(appContext, radius));
        }
        return this;
    }

    @Override
    public ImageLoader2 rotate(int degrees) {
        if (hasTarget()) {
            // The whole-number degrees are widened to float.
            request = request.rotate((float) degrees);
        }
        return this;
    }

    @Override
    public ImageLoader2 circleCrop() {
        if (hasTarget()) {
            // 圆形剪裁
            request = request.E0(new CircleCropTransformation2(appContext));
        }
        return this;
    }

    @Override
    public void loadInto(final BitmapCallback7 callback) {
        if (hasTarget()) {
            request.W(new com.squareup.picasso.e() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    callback.onFailed();
                }

                @Override
                public void onResourceReady(LoadedResource resource, Picasso.LoadedFrom from) {
                    super.onResourceReady(resource, from);
                    // If the resource is neither type, the callback gets neither onLoaded nor
                    // onFailed.
                    if (resource instanceof BitmapProvider) {
                        callback.onLoaded(((BitmapProvider) resource).getBitmap());
                    } else if (resource instanceof BitmapSource) {
                        callback.onLoaded(((BitmapSource) resource).getBitmap());
                    }
                }
            });
        }
        // The chain ends here like into(), but aspectRatio is not reset.
        request = null;
    }

    /**
     * @param resId 占位图id
     */
    @Override
    public ImageLoader2 placeholder(int resId) {
        if (hasTarget()) {
            request.D(resId);
        }
        return this;
    }

    @Override
    public ImageLoader2 blur(float radius) {
        if (hasTarget()) {
            // The int cast truncates the radius, so 2.9 becomes 2.
            request = request.E0(new BlurTransform(appContext, (int) radius));
        }
        return this;
    }

    /**
     * 图片加载结果的回调，回调会通过 Handler 投递执行
     *
     * @param callback 加载结果回调
     * @return 返回当前对象，链式调用
     */
    @Override
    public ImageLoader2 listener(final ResultCallback28 callback) {
        if (hasTarget()) {
            request.a0(new ResourceLoadListener2() {
                @Override
                public boolean onException(final Exception e, final Object model, boolean isFirstResource) {
                    // new Handler() binds to the looper of the thread that runs this method. The
                    // callback runs later on that thread, not right away.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(model, e);
                        }
                    });
                    // Returns true from onException and false from onResourceReady. These values
                    // go back to the caller of the listener.
                    return true;
                }

                @Override
                public boolean onResourceReady(final Object resource, final Object model, boolean isFromMemoryCache,
                        boolean isFirstResource) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(resource, model);
                        }
                    });
                    return false;
                }
            });
        }
        return this;
    }

    /**
     * @param resId      失败的时候展示的图，即失败的占位图
     */
    @Override
    public ImageLoader2 error(int resId) {
        if (hasTarget()) {
            // The same resource id is passed to both j0 and D.
            request = request.j0(resId).D(resId);
        }
        return this;
    }

    /**
     * 根据缓存配置设置磁盘缓存策略
     *
     * @param fixConfig 缓存配置
     * @return 返回当前对象，链式调用
     */
    @Override
    public ImageLoader2 setConfig(CacheConfig2 fixConfig) {
        // A null config leaves the request unchanged.
        if (hasTarget() && fixConfig != null) {
            if (!fixConfig.isDiskCacheEnabled()) {
                LogUtil.log("fixglide setConfig DiskCacheStrategy.NONE");
                request.A(DiskCacheStrategy.NONE);
            }
            // The two checks are separate. If the disk cache is disabled and clean-on-exit is also
            // set, A gets NONE first and then RESULT.
            if (fixConfig.isCleanOnExit()) {
                request.A(DiskCacheStrategy.RESULT);
            }
        }
        return this;
    }

    @Override
    public ImageLoader2 resize(int targetWidth, int targetHeight) {
        if (hasTarget()) {
            request = request.g0(targetWidth, targetHeight);
        }
        return this;
    }

    /**
     * Picasso has no aspect-ratio option: the ratio is kept and applied at into(), which resizes
     * to the view's width and that width divided by the ratio, center-cropped. A ratio of 0 or
     * less, or a view not yet laid out, loads at the natural size.
     */
    @Override
    public ImageLoader2 aspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    /**
     * Every option method and terminal method depends on this check.
     */
    private boolean hasTarget() {
        return request != null;
    }

    private boolean hasPicasso() {
        return picasso != null;
    }

    @Override
    public ImageLoader2 cornerRadius(int cornerRadius) {
        // Alias; this and the next five methods only forward to another method.
        return roundedCorners(cornerRadius);
    }

    @Override
    public ImageLoader2 with(Context context) {
        // Replaces the Picasso instance used by the next load(); a request already pending is not
        // changed.
        picasso = Picasso.L0(context);
        return this;
    }

    @Override
    public ImageLoader2 loading(int loadingId) {
        return placeholder(loadingId);
    }

    @Override
    public ImageLoader2 fallback(int fallbackId) {
        return error(fallbackId);
    }

    @Override
    public ImageLoader2 centerCrop() {
        return scaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public ImageLoader2 transform(ResultCallback28 transformation) {
        // Forwards to listener(), so the argument receives the load results.
        return listener(transformation);
    }

    @Override
    public void callback(BitmapCallback7 callback) {
        // Ends the chain the same way loadInto() does.
        loadInto(callback);
    }
}
