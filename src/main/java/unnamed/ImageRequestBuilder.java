/*
 * Collects image-load options through chained setters and turns them into a kg1 request on the
 * manager that ys2.E returns for the context. Callers set fields such as url, placeholder and
 * size, then call loadBitmap or intoView. Each of those runs buildRequest, which picks the source
 * and applies every non-default option, and then sends the request to a target. loadBitmap
 * delivers through a CallbackImageTarget that turns the outcome into ImageLoadCallback calls,
 * while intoView aims at an ImageView. Both return this.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageRequestBuilder implements ImageRequest2 {
    /**
     * For each of these resource ids, 0 means unset, because buildRequest skips any id equal to 0.
     */
    public int placeholderId;
    public int errorId;
    public int fallbackId;
    /**
     * Both must be above 0 for buildRequest to apply an explicit size; for example, resize(0, 200)
     * applies none.
     */
    public int overrideWidth;
    public int overrideHeight;
    /**
     * Used only by intoView, which passes it to ImageViewTarget2 when no bitmapConfig is set.
     */
    public int fadeDuration;
    public boolean circleCrop;
    public boolean overrideOriginalSize;
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean noAnimation;
    public GlideRequestManager requestManager;
    public String url;
    /**
     * Null leaves the decode format unset. ARGB_8888 selects PREFER_ARGB_8888, and any other
     * config selects PREFER_RGB_565.
     */
    public Bitmap.Config bitmapConfig;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6219351482495543665L);
    }

    public ImageRequestBuilder(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 931238)) {
            PatchProxy.accessDispatch(params, this, redirect, 931238);
            return;
        }
        this.circleCrop = false;
        this.overrideOriginalSize = false;
        this.centerCrop = false;
        this.fitCenter = false;
        this.noAnimation = false;

        // Fields not assigned here keep their Java defaults: ids, sizes and fadeDuration are 0,
        // and url and bitmapConfig are null.
        this.requestManager = ys2.E(context);
    }

    private kg1 buildRequest() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12212419)) {
            return (kg1) PatchProxy.accessDispatch(params, this, redirect, 12212419);
        }
        kg1 requestBuilder;
        // The source is chosen in order: a non-empty url wins, then a non-zero placeholderId
        // loaded as a resource, and otherwise an empty string. So setPlaceholder(5) without load
        // leads to loadInteger(5).
        if (!TextUtils.isEmpty(this.url)) {
            requestBuilder = this.requestManager.loadString(this.url);
        } else {
            int resourceId = this.placeholderId;
            if (resourceId != 0) {
                requestBuilder = this.requestManager.loadInteger(resourceId);
            } else {
                requestBuilder = this.requestManager.loadString("");
            }
        }
        int errorResId = this.errorId;
        if (errorResId != 0) {
            requestBuilder.o(errorResId);
        }
        int fallbackResId = this.fallbackId;
        if (fallbackResId != 0) {
            requestBuilder.n0(fallbackResId);
        }
        if (this.circleCrop) {
            requestBuilder.w0(new PaymentConfigHolder(com.meituan.android.paybase.config.a.d().g()));
        }
        // Integer.MIN_VALUE for both sides is Glide's original-size value. The explicit width and
        // height call comes after it, so when both options are set the explicit size is passed
        // last.
        if (this.overrideOriginalSize) {
            requestBuilder.F(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        if (this.overrideWidth > 0 && this.overrideHeight > 0) {
            requestBuilder.F(this.overrideWidth, this.overrideHeight);
        }
        if (this.centerCrop) {
            requestBuilder.j0();
        }
        if (this.fitCenter) {
            requestBuilder.a0();
        }
        if (this.noAnimation) {
            requestBuilder.P(true);
        }
        return requestBuilder;
    }

    @Override
    public ImageRequest2 loadBitmap(ImageLoadCallback callback) {
        Object[] params = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6722470)) {
            return (ImageRequest2) PatchProxy.accessDispatch(params, this, redirect, 6722470);
        }
        // A null callback does nothing and still returns this; buildRequest only runs when there
        // is somewhere to deliver.
        if (callback != null) {
            kg1 requestBuilder = buildRequest();
            if (requestBuilder != null) {
                // In every branch x0 is called first, then the optional decode format, then the
                // CallbackImageTarget is attached.
                if (this.bitmapConfig != null) {
                    if (this.bitmapConfig.equals(Bitmap.Config.ARGB_8888)) {
                        requestBuilder.x0().n0(DecodeFormat.PREFER_ARGB_8888).u(new CallbackImageTarget(callback));
                    } else {
                        requestBuilder.x0().n0(DecodeFormat.PREFER_RGB_565).u(new CallbackImageTarget(callback));
                    }
                } else {
                    requestBuilder.x0().u(new CallbackImageTarget(callback));
                }
            }
        }
        return this;
    }

    @Override
    public ImageRequest2 intoView(ImageView imageView) {
        Object[] params = {imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5979991)) {
            return (ImageRequest2) PatchProxy.accessDispatch(params, this, redirect, 5979991);
        }
        // A null view does nothing. Otherwise ys2.h runs on the view before the new request is
        // built.
        if (imageView != null) {
            ys2.h(imageView);
            kg1 requestBuilder = buildRequest();
            if (requestBuilder != null) {
                // With a bitmapConfig, the view goes straight to x after x0 and the decode format,
                // so fadeDuration is not used. Without one, the request goes to an
                // ImageViewTarget2 that carries fadeDuration, and x0 is not called.
                if (this.bitmapConfig != null) {
                    if (this.bitmapConfig.equals(Bitmap.Config.ARGB_8888)) {
                        requestBuilder.x0().n0(DecodeFormat.PREFER_ARGB_8888).x(imageView);
                    } else {
                        requestBuilder.x0().n0(DecodeFormat.PREFER_RGB_565).x(imageView);
                    }
                } else {
                    requestBuilder.u(new ImageViewTarget2(imageView, this.fadeDuration));
                }
            }
        }
        return this;
    }

    @Override
    public ImageRequest2 resize(int w, int h) {
        this.overrideWidth = w;
        this.overrideHeight = h;
        return this;
    }

    @Override
    public ImageRequest2 setPlaceholder(int id) {
        this.placeholderId = id;
        return this;
    }

    @Override
    public ImageRequest2 disableAnimation() {
        this.noAnimation = true;
        return this;
    }

    @Override
    public ImageRequest2 load(String url) {
        Object[] params = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 13836813)) {
            return (ImageRequest2) PatchProxy.accessDispatch(params, this, redirect, 13836813);
        }
        // The stored url is what ImageUrlHelper.toWebpUrl returns, not the argument itself.
        // buildRequest treats an empty result as no url.
        this.url = ImageUrlHelper.toWebpUrl(url);
        return this;
    }

    /**
     * Adapts the two load outcomes to ImageLoadCallback. onLoadFailed calls onFailure with no
     * arguments, so the exception and drawable are not passed on. onResourceReady hands the bitmap
     * to onSuccess.
     */
    private static class CallbackImageTarget extends SizedTarget<Bitmap> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageLoadCallback callback;

        public CallbackImageTarget(ImageLoadCallback callback) {
            Object[] params = {callback};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 10132079)) {
                PatchProxy.accessDispatch(params, this, redirect, 10132079);
                return;
            }
            this.callback = callback;
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            Object[] params = {e, errorDrawable};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 4477419)) {
                PatchProxy.accessDispatch(params, this, redirect, 4477419);
            } else {
                this.callback.onFailure();
            }
        }

        @Override
        public void onResourceReady(Bitmap bitmap, DrawableTarget2<? super Bitmap> drawableTarget2) {
            Object[] params = {bitmap, drawableTarget2};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 9578799)) {
                PatchProxy.accessDispatch(params, this, redirect, 9578799);
            } else {
                this.callback.onSuccess(bitmap);
            }
        }
    }
}
