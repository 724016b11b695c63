/*
 * Wraps Glide's RequestBuilder so that every chained call returns a GlideRequest, which keeps the
 * option shortcuts declared here reachable after load, apply, thumbnail or clone. Each option
 * shortcut reads the builder's mutable options and applies one setting through GlideOptions, first
 * copying the current options into a new GlideOptions when they are some other RequestOptions. It
 * then stores the result back in the inherited requestOptions field. The overrides of
 * RequestBuilder methods delegate to super and narrow the return type with a cast. Every method
 * and both constructors first ask PatchProxy whether a patch answers for their string key, and
 * when one does, the patch's result replaces the body.
 */
package com.sankuai.xm.integration.glidev4;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType is the resource type the finished request delivers, for example File after
 * getDownloadOnlyRequest. It is threaded through every return type so a chain of calls keeps its
 * static type without casts at the call site.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Robust hot-fix redirect; every method first offers its call to an installed patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copy constructor: it takes over another builder's state under a new transcode class, and
     * getDownloadOnlyRequest uses it to turn this request into a File request. Java requires super
     * to run first, so the patch check comes after the base setup: a patch can add work here but
     * cannot skip that setup.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
        // A constructor has no result, so whatever accessDispatch returns is dropped. The
        // arguments go into the array in declaration order, the order in which a patch receives
        // them.
        if (PatchProxy.isSupport(new Object[]{transcodeClass, other}, this, changeQuickRedirect, false, "d6be15732c516d3130e84d192f29ecca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{transcodeClass, other}, this, changeQuickRedirect, false, "d6be15732c516d3130e84d192f29ecca");
        }
    }

    /**
     * Ties a new request to the Glide instance, the RequestManager that owns it, the class it
     * transcodes to and a Context. As in the copy constructor, the patch check can only run after
     * super has finished.
     */
    public GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
        if (PatchProxy.isSupport(new Object[]{glide, requestManager, transcodeClass, context}, this, changeQuickRedirect, false, "0769596f4c8fc216fe67634ca147f467", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{glide, requestManager, transcodeClass, context}, this, changeQuickRedirect, false, "0769596f4c8fc216fe67634ca147f467");
        }
    }

    /**
     * Switches the result type to File. The copy constructor carries this builder's state over
     * under File.class, and then the inherited DOWNLOAD_ONLY_OPTIONS are layered on top. Because
     * apply is overridden below, the chain already has type GlideRequest<File>. This builder keeps
     * its own transcode type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> getDownloadOnlyRequest() {
        // When isSupport returns true, the patch's result is cast and returned and the body below
        // never runs. The cast checks only the erased GlideRequest type, so a patch returning
        // anything else fails here with a ClassCastException, while a wrong type argument goes
        // unnoticed until the value is used.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d2ddea2e3d5997f3a33cc4ba0c276383", 4611686018427387904L)) {
            return (GlideRequest<File>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d2ddea2e3d5997f3a33cc4ba0c276383");
        }
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    // The option methods below write into a GlideOptions instance, converting the current options first if needed.

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        if (PatchProxy.isSupport(new Object[]{priority}, this, changeQuickRedirect, false, "e21ec5fead1f9a6e08ae49f491c85cba", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{priority}, this, changeQuickRedirect, false, "e21ec5fead1f9a6e08ae49f491c85cba");
        }
        // First branch: the mutable options are already GlideOptions, so the setting goes straight
        // onto the object that getMutableOptions() returns, and the setter's return value is
        // stored as the current options.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).priority(priority);
        } else {
            // Otherwise apply(requestOptions) copies every current setting into a fresh
            // GlideOptions before priority is added. Without that copy, a placeholder or disk
            // cache strategy set earlier through plain RequestOptions would be lost when the new
            // object replaces the old one.
            requestOptions = new GlideOptions().apply(requestOptions).priority(priority);
        }
        // Returns this rather than a new builder, so the caller's original reference and the
        // chained result are one object and both see the new setting.
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        if (PatchProxy.isSupport(new Object[]{format}, this, changeQuickRedirect, false, "b49cb8fbd294161dedc0efa0df9882f4", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{format}, this, changeQuickRedirect, false, "b49cb8fbd294161dedc0efa0df9882f4");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).format(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).format(format);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, changeQuickRedirect, false, "a2d744548fa22f5f1e6c2b7207d1dd7f", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{strategy}, this, changeQuickRedirect, false, "a2d744548fa22f5f1e6c2b7207d1dd7f");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // The same byte encoding of booleans is used in skipMemoryCache,
        // useUnlimitedSourceGeneratorsPool and useAnimationPool. For example, passing false yields
        // an argument array holding the single Byte 0.
        if (PatchProxy.isSupport(new Object[]{(byte) (onlyRetrieveFromCache ? 1 : 0)}, this, changeQuickRedirect, false, "b8f3d5bac9d5aff6559f8b85a9d336c7", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{(byte) (onlyRetrieveFromCache ? 1 : 0)}, this, changeQuickRedirect, false, "b8f3d5bac9d5aff6559f8b85a9d336c7");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "85baf98bb01a32b9e304190d4027706d", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "85baf98bb01a32b9e304190d4027706d");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, false, "b336a2358589f3c97000a816bad4c9fb", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, false, "b336a2358589f3c97000a816bad4c9fb");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "9a7fff238e8706e83405fa008871130f", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "9a7fff238e8706e83405fa008871130f");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    /**
     * @see #fallback(Drawable)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        // The resource id is boxed for the patch check exactly as in placeholder(int); only the
        // key string and the setter differ.
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, false, "7a6a3a8d24a39f912f2c235731f7c161", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, false, "7a6a3a8d24a39f912f2c235731f7c161");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(resourceId);
        }
        return this;
    }

    /**
     * @param drawable to show as a error placeholder.
     * @see #error(int)
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        // The Drawable reaches GlideOptions.error unchanged. This option shortcut is separate from
        // error(RequestBuilder) further down, which is an inherited builder method and does not
        // touch requestOptions.
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "4f5f42dc613b2370f5f078fb8acdb2cb", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "4f5f42dc613b2370f5f078fb8acdb2cb");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).error(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // Resource-id form of the error drawable. It follows the same conversion path as every
        // other option shortcut, so the error id survives into the new GlideOptions together with
        // the earlier settings.
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, false, "68cf46889ea04c6d0c616cedc89a8eca", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, false, "68cf46889ea04c6d0c616cedc89a8eca");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * @param theme The theme to set.
     * @return this object
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // The theme is stored in the options only. Nullable by annotation, and a null theme is
        // forwarded as given rather than being replaced with a default here.
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "ce1fbc424855166f19464a37499525ce", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "ce1fbc424855166f19464a37499525ce");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).theme(theme);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean isCacheable) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isCacheable ? 1 : 0)}, this, changeQuickRedirect, false, "5c9c6d4b95595022a870ec9f8a590e0f", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{(byte) (isCacheable ? 1 : 0)}, this, changeQuickRedirect, false, "5c9c6d4b95595022a870ec9f8a590e0f");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(isCacheable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(isCacheable);
        }
        return this;
    }

    /**
     * Resize the image to specified size in pixels
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Both sizes are boxed to Integer and passed to the patch in the order width, height; the
        // same order reaches GlideOptions.override.
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, "a35bcf947850c0bdcea4d60d3c8b7491", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, "a35bcf947850c0bdcea4d60d3c8b7491");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, "e425afbe7c0955bf887838e24557a166", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, "e425afbe7c0955bf887838e24557a166");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(size);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(size);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> frame(@IntRange long frameTimeMicros) {
        if (PatchProxy.isSupport(new Object[]{frameTimeMicros}, this, changeQuickRedirect, false, "d12728e56812c61754dd10f06cdc2706", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{frameTimeMicros}, this, changeQuickRedirect, false, "d12728e56812c61754dd10f06cdc2706");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).frame(frameTimeMicros);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).frame(frameTimeMicros);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4b3d691e389b814be7d8bde296adbba6", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4b3d691e389b814be7d8bde296adbba6");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange float sizeMultiplier) {
        if (PatchProxy.isSupport(new Object[]{sizeMultiplier}, this, changeQuickRedirect, false, "22e6ae1a85f68c599a89a37b2ceafc53", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{sizeMultiplier}, this, changeQuickRedirect, false, "22e6ae1a85f68c599a89a37b2ceafc53");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{(byte) (flag ? 1 : 0)}, this, changeQuickRedirect, false, "f26f137afd782fe19a33937d44ca667a", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{(byte) (flag ? 1 : 0)}, this, changeQuickRedirect, false, "f26f137afd782fe19a33937d44ca667a");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(flag);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(flag);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{(byte) (flag ? 1 : 0)}, this, changeQuickRedirect, false, "b4364d339e2a7c588733ecee130a8944", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{(byte) (flag ? 1 : 0)}, this, changeQuickRedirect, false, "b4364d339e2a7c588733ecee130a8944");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).useAnimationPool(flag);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).useAnimationPool(flag);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "7596b73b3c967f87f1fe0761085d40c9", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "7596b73b3c967f87f1fe0761085d40c9");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).signature(key);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).signature(key);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        if (PatchProxy.isSupport(new Object[]{option, value}, this, changeQuickRedirect, false, "af7f9342b580d20975de21e0d3e16575", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{option, value}, this, changeQuickRedirect, false, "af7f9342b580d20975de21e0d3e16575");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).set(option, value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).set(option, value);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, "b72ca3b0383de22cf6810bf1c32ebfbf", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, "b72ca3b0383de22cf6810bf1c32ebfbf");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).decode(clazz);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).decode(clazz);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (PatchProxy.isSupport(new Object[]{format}, this, changeQuickRedirect, false, "c86ca4ce165646e265aa8ffdcfa9c39b", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{format}, this, changeQuickRedirect, false, "c86ca4ce165646e265aa8ffdcfa9c39b");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeFormat(format);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(@IntRange int quality) {
        if (PatchProxy.isSupport(new Object[]{quality}, this, changeQuickRedirect, false, "321f023ba13b3e8e8d4bbead96550133", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{quality}, this, changeQuickRedirect, false, "321f023ba13b3e8e8d4bbead96550133");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(quality);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeQuality(quality);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f09671a7b8dc919bc92550254444fdaa", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f09671a7b8dc919bc92550254444fdaa");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).disallowHardwareConfig();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        if (PatchProxy.isSupport(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, "098186177530e727e3fd8eb85cadd2be", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, "098186177530e727e3fd8eb85cadd2be");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).downsample(downsampleStrategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).downsample(downsampleStrategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange int value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "b7b60f74065a8ff0f21b2bba9c28c9a0", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "b7b60f74065a8ff0f21b2bba9c28c9a0");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).timeout(value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).timeout(value);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c5dc285d609c19d17979810cf85c27e9", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c5dc285d609c19d17979810cf85c27e9");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dfb3277e70547ac5a2bbcfd44987d2a4", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "dfb3277e70547ac5a2bbcfd44987d2a4");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d5ad9528610552af50a18bb6e687d5d8", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d5ad9528610552af50a18bb6e687d5d8");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6519cbfb9078fe15c8aaa6c0195aed0b", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6519cbfb9078fe15c8aaa6c0195aed0b");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d816cf6c9f2001ad5df0874d4a10a00b", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d816cf6c9f2001ad5df0874d4a10a00b");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a7b3830a3130c637822b7c410b37582c", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a7b3830a3130c637822b7c410b37582c");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "72754a549602c812acf6c2f49e933199", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "72754a549602c812acf6c2f49e933199");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
        if (PatchProxy.isSupport(new Object[]{clazz, transformation}, this, changeQuickRedirect, false, "0251e82d07afe9916aa7925fd51f78e7", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{clazz, transformation}, this, changeQuickRedirect, false, "0251e82d07afe9916aa7925fd51f78e7");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(clazz, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(clazz, transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (PatchProxy.isSupport(new Object[]{transformation}, this, changeQuickRedirect, false, "600024e7a4920f543fcc4d50717267c6", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{transformation}, this, changeQuickRedirect, false, "600024e7a4920f543fcc4d50717267c6");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * The unchecked and varargs suppressions cover the generic varargs parameter
     * Transformation<Bitmap>..., for which the compiler otherwise warns about possible heap
     * pollution.
     */
    @SuppressWarnings({"unchecked", "varargs"})
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // The whole varargs array is one element of the patch argument array, so a patch receives
        // a single Transformation<Bitmap>[] rather than one argument per transformation. Two
        // transformations still make a one-element argument array.
        if (PatchProxy.isSupport(new Object[]{transformations}, this, changeQuickRedirect, false, "606b66abe5d7a541ceee3264fb3d7872", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{transformations}, this, changeQuickRedirect, false, "606b66abe5d7a541ceee3264fb3d7872");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transforms(transformations);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transforms(transformations);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        if (PatchProxy.isSupport(new Object[]{transformation}, this, changeQuickRedirect, false, "febce29461f044cbb890e3c47bcabba6", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{transformation}, this, changeQuickRedirect, false, "febce29461f044cbb890e3c47bcabba6");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
        if (PatchProxy.isSupport(new Object[]{clazz, transformation}, this, changeQuickRedirect, false, "6979ed4e19c00360af3d5dd69ef3df8f", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{clazz, transformation}, this, changeQuickRedirect, false, "6979ed4e19c00360af3d5dd69ef3df8f");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(clazz, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(clazz, transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "858cd081687a75fb6c29b66e2b9260f2", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "858cd081687a75fb6c29b66e2b9260f2");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "06517fdfdc9d068432f60a7cece2d72f", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "06517fdfdc9d068432f60a7cece2d72f");
        }
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        if (PatchProxy.isSupport(new Object[]{string}, this, changeQuickRedirect, false, "1ac1aa782e9706f6e265248f839ecd02", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{string}, this, changeQuickRedirect, false, "1ac1aa782e9706f6e265248f839ecd02");
        }
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "ff0328110485b09d649c61a4ad108fb0", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "ff0328110485b09d649c61a4ad108fb0");
        }
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "e68b6f6f975d6ec528f0fe6e2db97cb2", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "e68b6f6f975d6ec528f0fe6e2db97cb2");
        }
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "bcb718d8e1a1c301870b336e63d00931", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "bcb718d8e1a1c301870b336e63d00931");
        }
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "b5fddac7fefeeb91e40ab8e738fe4062", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "b5fddac7fefeeb91e40ab8e738fe4062");
        }
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        if (PatchProxy.isSupport(new Object[]{resourceId}, this, changeQuickRedirect, false, "da8318bda1ecff2d1ee3d1f3c3ccf449", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{resourceId}, this, changeQuickRedirect, false, "da8318bda1ecff2d1ee3d1f3c3ccf449");
        }
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "85fa9d17c2bef1ba266d5366b99849e9", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "85fa9d17c2bef1ba266d5366b99849e9");
        }
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, this, changeQuickRedirect, false, "a76b6e28db991921753a6d65a9fa2a1b", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{bytes}, this, changeQuickRedirect, false, "a76b6e28db991921753a6d65a9fa2a1b");
        }
        return (GlideRequest<TranscodeType>) super.load(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.request.RequestOptions options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, "c21da077d4588dfe794f518f0ee99757", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, "c21da077d4588dfe794f518f0ee99757");
        }
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(@NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        if (PatchProxy.isSupport(new Object[]{transitionOptions}, this, changeQuickRedirect, false, "e3fe5a618a9ed69d8c17b72a80cb081c", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{transitionOptions}, this, changeQuickRedirect, false, "e3fe5a618a9ed69d8c17b72a80cb081c");
        }
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "9e3571a259ca78dd51be2ba968c46e3a", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "9e3571a259ca78dd51be2ba968c46e3a");
        }
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        if (PatchProxy.isSupport(new Object[]{errorBuilder}, this, changeQuickRedirect, false, "308ac2961aeca25c350aa4df3a4dc4b0", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{errorBuilder}, this, changeQuickRedirect, false, "308ac2961aeca25c350aa4df3a4dc4b0");
        }
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        if (PatchProxy.isSupport(new Object[]{thumbnailRequest}, this, changeQuickRedirect, false, "47369613509a856011950366acaf7be1", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{thumbnailRequest}, this, changeQuickRedirect, false, "47369613509a856011950366acaf7be1");
        }
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @SafeVarargs
    @CheckResult
    @Override
    @NonNull
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        if (PatchProxy.isSupport(new Object[]{thumbnails}, this, changeQuickRedirect, false, "4678d26059f534d70fc6dfd152aac898", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{thumbnails}, this, changeQuickRedirect, false, "4678d26059f534d70fc6dfd152aac898");
        }
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(float thumbSizeMultiplier) {
        if (PatchProxy.isSupport(new Object[]{thumbSizeMultiplier}, this, changeQuickRedirect, false, "25e1982a7cdde184d947171a6b40d9a8", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{thumbSizeMultiplier}, this, changeQuickRedirect, false, "25e1982a7cdde184d947171a6b40d9a8");
        }
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbSizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "1c08a3d348b2c9f8f80ddfdfeca37e83", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "1c08a3d348b2c9f8f80ddfdfeca37e83");
        }
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("CheckResult")
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "185fa78d3395ed60f2c7625c28ee06cc", 4611686018427387904L)) {
            return (GlideRequest<TranscodeType>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "185fa78d3395ed60f2c7625c28ee06cc");
        }
        return (GlideRequest<TranscodeType>) super.clone();
    }

}
