/*
 * Extends Glide's RequestOptions so that every builder call returns a GlideOptions, which lets
 * callers chain settings without losing the subclass type. Static factory methods start a fresh
 * chain with one setting applied. The exceptions are six presets that are built once, auto-cloned
 * and kept in static fields. Every method, static or instance, first hands its boxed arguments and
 * its own id string to PatchProxy. If isSupport reports a replacement, the dispatched result is
 * cast and returned and the normal body is skipped; otherwise instance methods call the matching
 * RequestOptions method and cast the result back to GlideOptions.
 */
package com.sankuai.xm.integration.glidev4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The class is final and so is every override, so none can be replaced by a further subclass. Each
 * override narrows its return type from RequestOptions to GlideOptions, which Java permits as a
 * covariant return.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    // Hot-patch hook checked through PatchProxy at the start of every method.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared fit-center preset returned by fitCenterTransform. It stays null until the first call
     * builds it, and nothing shown here resets it afterwards.
     */
    private static GlideOptions fitCenterTransform0;
    /**
     * Shared center-inside preset, created by the first centerInsideTransform call and returned
     * unchanged by every later call.
     */
    private static GlideOptions centerInsideTransform1;
    /**
     * Shared center-crop preset. Because it is auto-cloned, a caller that chains more settings
     * onto it gets a copy, and this stored value keeps only its center crop.
     */
    private static GlideOptions centerCropTransform2;
    /**
     * Shared circle-crop preset, filled on first use by circleCropTransform.
     */
    private static GlideOptions circleCropTransform3;
    /**
     * Shared preset with transformations switched off, built on the first noTransformation call.
     */
    private static GlideOptions noTransformation4;
    /**
     * Shared preset with animations switched off, built on the first noAnimation call.
     */
    private static GlideOptions noAnimation5;

    /**
     * Starts a new chain that scales the loaded size by the multiplier; for example, 0.5 against a
     * 200 by 100 target loads at 100 by 50. The FloatRange annotation only lets lint flag
     * out-of-range literals, and nothing in this method checks the value.
     */
    @NonNull
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0., to = 1.) float multiplier) {
        // A primitive float cannot go into an Object array, so it is boxed as a Float before the
        // patch check sees it.
        Object[] args = {new Float(multiplier)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factories pass null as the target and true as the static flag. The id string
        // names this single method, so a patch can take over this method without touching the
        // others.
        if (PatchProxy.isSupport(args, null, redirect, true, "1f24b1ad6afe6132df17bf15b10d70fa", 4611686018427387904L)) {
            // Once a patch claims the call, its return value is cast and returned, and the default
            // chain below never runs.
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "1f24b1ad6afe6132df17bf15b10d70fa");
        }
        // A new instance is made on every call, so the result is unlocked and later chained calls
        // change it in place instead of copying it.
        return new GlideOptions().sizeMultiplier(multiplier);
    }

    /**
     * Starts a chain with the given disk cache strategy; for example, DiskCacheStrategy.NONE keeps
     * this load out of the disk cache.
     */
    @NonNull
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        Object[] args = {strategy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e70f13f842e5250277ce0f312f926a01", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "e70f13f842e5250277ce0f312f926a01");
        }
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    /**
     * Starts a chain with a load priority, which Glide uses to order requests that are waiting to
     * run.
     */
    @NonNull
    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        Object[] args = {priority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d9786d0f7ad57acc5ee60ff935cc0963", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "d9786d0f7ad57acc5ee60ff935cc0963");
        }
        return new GlideOptions().priority(priority);
    }

    /**
     * Java picks this overload for a Drawable argument, and also for a literal null, because the
     * int overload cannot accept null.
     */
    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e35b6597e733334eba6480c2f6e6329b", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "e35b6597e733334eba6480c2f6e6329b");
        }
        return new GlideOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int resourceId) {
        // The resource id is boxed as an Integer for the patch check, and the id itself is what
        // gets stored instead of a Drawable.
        Object[] args = {new Integer(resourceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7cff5e0cd840195bc0b168759cc4b28c", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "7cff5e0cd840195bc0b168759cc4b28c");
        }
        return new GlideOptions().placeholder(resourceId);
    }

    /**
     * Starts a chain whose error drawable is shown when the load fails. As with placeholderOf, a
     * null argument resolves to this Drawable overload.
     */
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d18c2bbf73db782f6f9aed79ffaf2b51", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "d18c2bbf73db782f6f9aed79ffaf2b51");
        }
        return new GlideOptions().error(drawable);
    }

    /**
     * Resource-id form of errorOf, paired with the Drawable form the same way the two
     * placeholderOf overloads are paired.
     */
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int resourceId) {
        Object[] args = {new Integer(resourceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ecbc087c4ebc416b86fb757452ba50be", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "ecbc087c4ebc416b86fb757452ba50be");
        }
        return new GlideOptions().error(resourceId);
    }

    /**
     * Starts a chain that sets whether this load skips the memory cache.
     */
    @NonNull
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        // Booleans reach the patch check as a Byte, with true becoming 1 and false becoming 0.
        Object[] args = {new Byte(skip ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "cc7e14dc28df7c81ecd0b23260a867bd", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "cc7e14dc28df7c81ecd0b23260a867bd");
        }
        return new GlideOptions().skipMemoryCache(skip);
    }

    /**
     * Starts a chain that fixes the decoded size at width by height pixels instead of the size
     * measured from the target.
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        // Both sizes are boxed in parameter order, so a patch reads the width from the first slot
        // and the height from the second.
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7e35ec8bf51c46f35c382ea78152f425", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "7e35ec8bf51c46f35c382ea78152f425");
        }
        return new GlideOptions().override(width, height);
    }

    /**
     * Square shorthand for overrideOf: overrideOf(100) gives the same result as overrideOf(100,
     * 100).
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(@IntRange(from = 0) int size) {
        Object[] args = {new Integer(size)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b8c6c291601c72a04500757e8a111d21", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "b8c6c291601c72a04500757e8a111d21");
        }
        return new GlideOptions().override(size);
    }

    /**
     * Starts a chain with a signature key that is mixed into the cache key. Changing the key makes
     * earlier cached results miss, so the image is loaded again.
     */
    @NonNull
    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4800ff98a2c140379209150e70a72d7a", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "4800ff98a2c140379209150e70a72d7a");
        }
        return new GlideOptions().signature(key);
    }

    /**
     * Returns the shared fit-center preset instead of a new object, so repeated calls give back
     * the same instance.
     */
    @NonNull
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        // A method with no parameters still passes an empty array to the patch check, never null.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "bfb80f00997fa096d1d563fedd1f8a34", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "bfb80f00997fa096d1d563fedd1f8a34");
        }
        // Only the first call reaches the builder. Later calls skip straight to the return with
        // the stored object.
        if (fitCenterTransform0 == null) {
            // autoClone is applied after fitCenter so the preset is locked with its transformation
            // in place. Any later setter called on it returns a modified copy, and the cached
            // object keeps fit-center only.
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    @NonNull
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3d1a5b70f19d376e08be4e28e2be80dd", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "3d1a5b70f19d376e08be4e28e2be80dd");
        }
        if (centerInsideTransform1 == null) {
            // Same lazy pattern as fitCenterTransform, with centerInside applied before the preset
            // is locked by autoClone.
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    @NonNull
    @CheckResult
    public static GlideOptions centerCropTransform() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "28479d6b231140a862cd068de1a6a15a", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "28479d6b231140a862cd068de1a6a15a");
        }
        // If autoClone were left out, a caller chaining settings on the returned preset would
        // change it for every other caller of centerCropTransform.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    @NonNull
    @CheckResult
    public static GlideOptions circleCropTransform() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "15b977f4ff9015d380518882541095fc", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "15b977f4ff9015d380518882541095fc");
        }
        if (circleCropTransform3 == null) {
            // circleCrop has to come before autoClone. Once auto-clone is on, each further setter
            // returns a copy and the stored object would not hold the crop.
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    /**
     * This factory is not cached. Each call wraps the caller's own Transformation in a fresh
     * instance, because the transformation differs from call to call.
     */
    @NonNull
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        Object[] args = {transformation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "65e2023c42cd3f20143707497918c688", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "65e2023c42cd3f20143707497918c688");
        }
        // Delegates to the instance transform, which registers the transformation for bitmap-based
        // resources on the new object.
        return new GlideOptions().transform(transformation);
    }

    /**
     * Returns the shared preset that clears transformations, built once through dontTransform and
     * locked by autoClone.
     */
    @NonNull
    @CheckResult
    public static GlideOptions noTransformation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9cdad2f4b5d82732797d6dfde50e7c51", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "9cdad2f4b5d82732797d6dfde50e7c51");
        }
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * Generic factory for any Option key. The type parameter ties the value to the option, so an
     * Option<Boolean> only accepts a Boolean.
     */
    @NonNull
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        // The option and its value are already objects, so they go into the array without boxing.
        Object[] args = {option, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6099a4e4c6ee81b08cef541ef3c740d5", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "6099a4e4c6ee81b08cef541ef3c740d5");
        }
        return new GlideOptions().set(option, value);
    }

    /**
     * Starts a chain that tells Glide which resource class to decode into, for example
     * Bitmap.class.
     */
    @NonNull
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> cls) {
        Object[] args = {cls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b62c5277a81bd28916901eb0c751776e", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "b62c5277a81bd28916901eb0c751776e");
        }
        return new GlideOptions().decode(cls);
    }

    /**
     * Starts a chain with a DecodeFormat preference for bitmap decoding, such as
     * DecodeFormat.PREFER_RGB_565.
     */
    @NonNull
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat decodeFormat) {
        Object[] args = {decodeFormat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4132c9a7521d9cabab277f104bd0a7cf", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "4132c9a7521d9cabab277f104bd0a7cf");
        }
        return new GlideOptions().format(decodeFormat);
    }

    /**
     * Starts a chain that picks a video frame by time in microseconds; 1500000 selects the frame
     * at 1.5 seconds.
     */
    @NonNull
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long frameTimeMicros) {
        // The long is boxed as a Long, so the patch receives the full 64-bit time without
        // narrowing.
        Object[] args = {new Long(frameTimeMicros)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2b56f2ec001427962bbe7368535f05d3", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "2b56f2ec001427962bbe7368535f05d3");
        }
        return new GlideOptions().frame(frameTimeMicros);
    }

    /**
     * Starts a chain with a DownsampleStrategy, which decides how a large source is scaled down
     * while it is decoded.
     */
    @NonNull
    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
        Object[] args = {downsampleStrategy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "efd7da679ab7af30edcc8892e011b405", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "efd7da679ab7af30edcc8892e011b405");
        }
        return new GlideOptions().downsample(downsampleStrategy);
    }

    /**
     * Starts a chain with a timeout option in milliseconds; 5000 means five seconds.
     */
    @NonNull
    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int timeoutMs) {
        Object[] args = {new Integer(timeoutMs)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b18bccce8f4e5821b079533f098b2610", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "b18bccce8f4e5821b079533f098b2610");
        }
        return new GlideOptions().timeout(timeoutMs);
    }

    /**
     * Starts a chain with an encode quality from 0 to 100, used when bitmaps are compressed to be
     * written out.
     */
    @NonNull
    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        Object[] args = {new Integer(quality)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6410fd7fbbe1c70bba04d8bff1599c60", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "6410fd7fbbe1c70bba04d8bff1599c60");
        }
        return new GlideOptions().encodeQuality(quality);
    }

    /**
     * Starts a chain that picks the compression format for encoded bitmaps, such as
     * Bitmap.CompressFormat.PNG.
     */
    @NonNull
    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
        Object[] args = {compressFormat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "20c8476cb5eacbc729d04c12b506ba9c", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "20c8476cb5eacbc729d04c12b506ba9c");
        }
        return new GlideOptions().encodeFormat(compressFormat);
    }

    /**
     * Returns the shared preset built once with dontAnimate and autoClone, for loads that should
     * appear without a transition.
     */
    @NonNull
    @CheckResult
    public static GlideOptions noAnimation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e42afc15ae97cd448e5371da3b190d8e", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, null, redirect, true, "e42afc15ae97cd448e5371da3b190d8e");
        }
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    /**
     * Every instance override follows one pattern: pass this and false to the patch check, then
     * call the RequestOptions version and cast the result. The cast holds because RequestOptions
     * returns either this object or a clone, and a clone keeps the GlideOptions runtime class.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float multiplier) {
        Object[] args = {new Float(multiplier)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Instance methods pass this as the target and false as the static flag, unlike the null
        // and true that the factories pass.
        if (PatchProxy.isSupport(args, this, redirect, false, "a64f3a592390d6d7644e4373da25f621", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "a64f3a592390d6d7644e4373da25f621");
        }
        // On an auto-cloned preset, RequestOptions applies the change to a copy and returns that
        // copy, so callers must use the returned value. @CheckResult makes lint warn when the
        // result is dropped.
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    /**
     * Sets whether source fetching runs on Glide's unlimited executor pool.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Same Byte encoding for the flag as in skipMemoryCacheOf: true is 1, false is 0.
        Object[] args = {new Byte(flag ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "50439ddc4ceb34187694ec6598ca353a", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "50439ddc4ceb34187694ec6598ca353a");
        }
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Sets whether loads run on the animation executor pool.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions useAnimationPool(boolean flag) {
        Object[] args = {new Byte(flag ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "865b81bed42f8f5c647da7303cb20ef6", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "865b81bed42f8f5c647da7303cb20ef6");
        }
        return (GlideOptions) super.useAnimationPool(flag);
    }

    /**
     * With true, the load is served only from cached data and fails instead of fetching the
     * source.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        Object[] args = {new Byte(flag ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2f96feb26c733af6fb913ec237592044", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "2f96feb26c733af6fb913ec237592044");
        }
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Instance form behind diskCacheStrategyOf. A later call on the same object replaces the
     * earlier strategy rather than combining with it.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        Object[] args = {strategy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ba41f548b22069a9dfa13d76d7ba80a5", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "ba41f548b22069a9dfa13d76d7ba80a5");
        }
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Replaces the priority on this object; priorityOf begins from this on an empty instance.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions priority(@NonNull Priority priority) {
        Object[] args = {priority};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "55be9dd4b3f9b78504137919ddf4f887", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "55be9dd4b3f9b78504137919ddf4f887");
        }
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Drawable placeholder shown while loading. Glide keeps a single placeholder, so this overload
     * and the resource-id overload replace each other.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions placeholder(@Nullable Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "42c7c02ef388043a6dd1e9d073301251", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "42c7c02ef388043a6dd1e9d073301251");
        }
        return (GlideOptions) super.placeholder(drawable);
    }

    /**
     * Resource-id placeholder; placeholderOf(int) begins from this on a fresh instance.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        Object[] args = {new Integer(resourceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89f9b48f966281a020569baa8c0bfe80", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "89f9b48f966281a020569baa8c0bfe80");
        }
        return (GlideOptions) super.placeholder(resourceId);
    }

    /**
     * The fallback is shown when the model given to the load is null, whereas error covers a load
     * that fails.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions fallback(@Nullable Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "02171cb4e656d3273ec6aa42cf5bf018", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "02171cb4e656d3273ec6aa42cf5bf018");
        }
        return (GlideOptions) super.fallback(drawable);
    }

    /**
     * Resource-id form of fallback, boxed as an Integer for the patch check.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions fallback(@DrawableRes int resourceId) {
        Object[] args = {new Integer(resourceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0da44760661435e75e1c073b1a132597", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "0da44760661435e75e1c073b1a132597");
        }
        return (GlideOptions) super.fallback(resourceId);
    }

    /**
     * Drawable shown when the load fails; errorOf(Drawable) begins from this on a fresh instance.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions error(@Nullable Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "32bbca65424e767ce04415effbdc258b", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "32bbca65424e767ce04415effbdc258b");
        }
        return (GlideOptions) super.error(drawable);
    }

    /**
     * Resource-id form of error. As with placeholder, setting it replaces any error Drawable set
     * earlier.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions error(@DrawableRes int resourceId) {
        Object[] args = {new Integer(resourceId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d54b08136c0247613a44d162de9350ce", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "d54b08136c0247613a44d162de9350ce");
        }
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * Theme used when resolving drawable resource ids such as the placeholder, error and fallback
     * ids. A null theme is allowed.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions theme(@Nullable Resources.Theme theme) {
        Object[] args = {theme};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2775f8f11723014b6069456b02dad30c", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "2775f8f11723014b6069456b02dad30c");
        }
        return (GlideOptions) super.theme(theme);
    }

    /**
     * Instance form behind skipMemoryCacheOf.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions skipMemoryCache(boolean skip) {
        Object[] args = {new Byte(skip ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c217ffac442c8aa8ccc26e46be879e32", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "c217ffac442c8aa8ccc26e46be879e32");
        }
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    /**
     * Fixes the target size in pixels; overrideOf(width, height) calls this on a new instance.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions override(int width, int height) {
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cc8c7b18bbf4e2313f9bdbcfd9acbe81", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "cc8c7b18bbf4e2313f9bdbcfd9acbe81");
        }
        return (GlideOptions) super.override(width, height);
    }

    /**
     * Square override: the single size is used for both width and height.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions override(int size) {
        Object[] args = {new Integer(size)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c7a3250fff4cfbebb18c2b3c9ddcc5ad", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "c7a3250fff4cfbebb18c2b3c9ddcc5ad");
        }
        return (GlideOptions) super.override(size);
    }

    /**
     * Sets the key that signatureOf uses, mixed into the cache key for this load.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions signature(@NonNull Key key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5c92db2bc3d804e77340acc9ed1fd11e", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "5c92db2bc3d804e77340acc9ed1fd11e");
        }
        return (GlideOptions) super.signature(key);
    }

    @Override
    @CheckResult
    public final GlideOptions clone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fb18d7dcfdbe86f578ceda1cd30babc6", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "fb18d7dcfdbe86f578ceda1cd30babc6");
        }
        // The superclass copy keeps this object's runtime class, which is why the narrowing cast
        // to GlideOptions succeeds.
        return (GlideOptions) super.clone();
    }

    /**
     * Stores one Option value; setting the same Option again replaces the earlier value.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        Object[] args = {option, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ecae7ae2d67261b93e3ef63ae7ad26be", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "ecae7ae2d67261b93e3ef63ae7ad26be");
        }
        return (GlideOptions) super.set(option, value);
    }

    /**
     * Sets the resource class that decoding produces; decodeTypeOf begins from this.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions decode(@NonNull Class<?> cls) {
        Object[] args = {cls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "976ce5d92814ad06f33165440e708c50", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "976ce5d92814ad06f33165440e708c50");
        }
        return (GlideOptions) super.decode(cls);
    }

    /**
     * Sets the compression format used when encoding bitmaps.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        Object[] args = {compressFormat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fb0b3c3b987457c6270670b9d8cdb026", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "fb0b3c3b987457c6270670b9d8cdb026");
        }
        return (GlideOptions) super.encodeFormat(compressFormat);
    }

    /**
     * Sets the encoding quality. The annotation documents a range of 0 to 100, and nothing in this
     * method clamps the value.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        Object[] args = {new Integer(quality)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b00392b8acca5823e6173330ac9b24cc", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "b00392b8acca5823e6173330ac9b24cc");
        }
        return (GlideOptions) super.encodeQuality(quality);
    }

    /**
     * Selects a video frame by time in microseconds; the value is boxed as a Long for the patch.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        Object[] args = {new Long(frameTimeMicros)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "341b716e9a409543b7a9704155cae66e", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "341b716e9a409543b7a9704155cae66e");
        }
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    /**
     * Sets the decode format preference on this object.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions format(@NonNull DecodeFormat decodeFormat) {
        Object[] args = {decodeFormat};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f5525391dc1f9c6f90ed724e7508ed1d", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "f5525391dc1f9c6f90ed724e7508ed1d");
        }
        return (GlideOptions) super.format(decodeFormat);
    }

    /**
     * Keeps Glide from decoding into hardware bitmaps, for callers that need to read or draw the
     * pixels in software.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions disallowHardwareConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2efbd97efea1e7365110ac50bc55845d", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "2efbd97efea1e7365110ac50bc55845d");
        }
        return (GlideOptions) super.disallowHardwareConfig();
    }

    /**
     * Sets how large sources are downsampled while decoding.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        Object[] args = {downsampleStrategy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0edc3bb320b51a0fa9f016259665403c", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "0edc3bb320b51a0fa9f016259665403c");
        }
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Sets the timeout in milliseconds on this object.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions timeout(@IntRange(from = 0) int timeoutMs) {
        Object[] args = {new Integer(timeoutMs)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5af264c21ad79aa3eb4ddaf3a8142e27", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "5af264c21ad79aa3eb4ddaf3a8142e27");
        }
        return (GlideOptions) super.timeout(timeoutMs);
    }

    /**
     * Optional form of centerCrop: resource types with no matching transformation are loaded
     * unchanged instead of making the load fail.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions optionalCenterCrop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f1367e847f6bd78bc12566c5a1fa34c7", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "f1367e847f6bd78bc12566c5a1fa34c7");
        }
        return (GlideOptions) super.optionalCenterCrop();
    }

    /**
     * Required center crop, which scales the image to fill the target and crops the overflow. A
     * 200 by 100 image in a 100 by 100 target keeps scale 1, since max(100/200, 100/100) = 1, and
     * its middle 100 by 100 is kept.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions centerCrop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "56ad1642ac0e25464ba668283ba47716", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "56ad1642ac0e25464ba668283ba47716");
        }
        return (GlideOptions) super.centerCrop();
    }

    /**
     * Optional form of fitCenter, skipped for resource types it cannot transform.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions optionalFitCenter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1123d3ee866e9c4932b9216461d08c78", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "1123d3ee866e9c4932b9216461d08c78");
        }
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Fit center scales the whole image to fit inside the target, keeping the aspect ratio. A 200
     * by 100 image in a 100 by 100 target becomes 100 by 50.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions fitCenter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ccc02d60098d5d8c970a31db2d8a5d5b", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "ccc02d60098d5d8c970a31db2d8a5d5b");
        }
        return (GlideOptions) super.fitCenter();
    }

    /**
     * Optional form of centerInside.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions optionalCenterInside() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "797152e2f35d3e075bcecbbef33c24d3", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "797152e2f35d3e075bcecbbef33c24d3");
        }
        return (GlideOptions) super.optionalCenterInside();
    }

    /**
     * Center inside works like fit center but never scales up. A 50 by 50 image in a 100 by 100
     * target stays 50 by 50.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions centerInside() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "391b4519fadb09f55a5061445efba840", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "391b4519fadb09f55a5061445efba840");
        }
        return (GlideOptions) super.centerInside();
    }

    /**
     * Optional form of circleCrop.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions optionalCircleCrop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d72740be20d6ec44ab5c47e3766ac096", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "d72740be20d6ec44ab5c47e3766ac096");
        }
        return (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Circle crop takes a centered square and masks it to a circle, so a 200 by 100 image yields a
     * circle 100 pixels across.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions circleCrop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4c67ffc319264ff1512aa5f9601416ca", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "4c67ffc319264ff1512aa5f9601416ca");
        }
        return (GlideOptions) super.circleCrop();
    }

    /**
     * Sets one required bitmap transformation, replacing bitmap transformations set earlier on
     * this object.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        Object[] args = {transformation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aeeb928b2e9ca120a8adf865ca018c64", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "aeeb928b2e9ca120a8adf865ca018c64");
        }
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Applies several bitmap transformations in the order given: transforms(a, b) runs a, then
     * runs b on a's output.
     */
    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // The varargs array becomes a single element of args, so a patch receives the whole array
        // in one slot.
        Object[] args = {transformations};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ecd94e172c00bf674709bf9bd35d0b52", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "ecd94e172c00bf674709bf9bd35d0b52");
        }
        return (GlideOptions) super.transforms(transformations);
    }

    /**
     * Optional single bitmap transformation, skipped rather than failing for resource types it
     * cannot handle.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        Object[] args = {transformation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a6421fb0daf9e26b59690bc3d35cc0c1", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "a6421fb0daf9e26b59690bc3d35cc0c1");
        }
        return (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Optional transformation registered only for the given resource class.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> GlideOptions optionalTransform(@NonNull Class<T> cls, @NonNull Transformation<T> transformation) {
        Object[] args = {cls, transformation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c014ab34c8c00028749cc84084665e88", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "c014ab34c8c00028749cc84084665e88");
        }
        return (GlideOptions) super.optionalTransform(cls, transformation);
    }

    /**
     * Required transformation registered for the given resource class only, for example
     * Bitmap.class. Entries for other resource classes are left in place.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> GlideOptions transform(@NonNull Class<T> cls, @NonNull Transformation<T> transformation) {
        Object[] args = {cls, transformation};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e45383f3863dcb6ba5ddad66317574f6", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "e45383f3863dcb6ba5ddad66317574f6");
        }
        return (GlideOptions) super.transform(cls, transformation);
    }

    /**
     * Clears every transformation on this object; noTransformation caches a preset built from it.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions dontTransform() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "838e56cf09a909ae2ef050645f9dabeb", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "838e56cf09a909ae2ef050645f9dabeb");
        }
        return (GlideOptions) super.dontTransform();
    }

    /**
     * Turns off transition animations; noAnimation caches a preset built from it.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions dontAnimate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5209393a0c34c04ba1955a69b75112bc", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "5209393a0c34c04ba1955a69b75112bc");
        }
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Copies the options explicitly set on other onto this object. A value set on both ends up
     * with other's value.
     */
    @Override
    @NonNull
    @CheckResult
    public final GlideOptions apply(@NonNull RequestOptions other) {
        Object[] args = {other};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d147f09c78c79777ccce9104d3f84520", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "d147f09c78c79777ccce9104d3f84520");
        }
        return (GlideOptions) super.apply(other);
    }

    @Override
    @NonNull
    public final GlideOptions lock() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "da63fff5c7877c15816c5ed8c1df94c2", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "da63fff5c7877c15816c5ed8c1df94c2");
        }
        return (GlideOptions) super.lock();
    }

    /**
     * Locks this object and enables auto-clone, so each later setter returns a changed copy. The
     * six cached presets depend on this to stay as built.
     */
    @Override
    @NonNull
    public final GlideOptions autoClone() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d2f8f69a522d0aae7ba003a338232265", 4611686018427387904L)) {
            return (GlideOptions) PatchProxy.accessDispatch(args, this, redirect, false, "d2f8f69a522d0aae7ba003a338232265");
        }
        return (GlideOptions) super.autoClone();
    }
}
