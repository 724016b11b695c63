/*
 * A Glide RequestManager subclass whose factory and load methods return GlideRequest instead of
 * the base RequestBuilder, so callers can chain GlideRequest-typed builders. as creates each
 * GlideRequest from this manager's glide and context; asBitmap, asGif, asDrawable, asFile,
 * downloadOnly and every load or download overload call the RequestManager version and cast its
 * result, which holds because the base class builds those requests through the overridden as.
 * setRequestOptions makes sure the stored options are a GlideOptions, wrapping plain
 * RequestOptions. Every method, the constructor included, first offers the call to PatchProxy and
 * skips its own body when the call is dispatched.
 */
package com.sankuai.xm.integration.glidev4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * Read into a local at each call and passed to PatchProxy.isSupport with the arguments and
     * this; while isSupport answers false, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> cls) {
        Object[] args = {cls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Builds the request from the glide and context fields inherited from RequestManager, with
        // cls picking the resource type, e.g. Bitmap.class gives a GlideRequest<Bitmap>.
        return PatchProxy.isSupport(args, this, redirect, false, "926fade421d9fcdc91330ef4b4e9534a", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "926fade421d9fcdc91330ef4b4e9534a") : new GlideRequest<>(this.glide, this, cls, this.context);
    }

    @Override
    @NonNull
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        Object[] args = {options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Casting the base result to GlideRequests holds because the base method returns this same
        // manager, so chained calls stay typed as GlideRequests.
        return PatchProxy.isSupport(args, this, redirect, false, "0c04b0e063414583b365993b5580cfc2", 4611686018427387904L) ? (GlideRequests) PatchProxy.accessDispatch(args, this, redirect, false, "0c04b0e063414583b365993b5580cfc2") : (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @Override
    @NonNull
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
        Object[] args = {options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Unlike applyDefaultRequestOptions, which merges into the current defaults, this replaces
        // them with the given options.
        return PatchProxy.isSupport(args, this, redirect, false, "394b3fb1e2548860a6393bd38d375337", 4611686018427387904L) ? (GlideRequests) PatchProxy.accessDispatch(args, this, redirect, false, "394b3fb1e2548860a6393bd38d375337") : (GlideRequests) super.setDefaultRequestOptions(options);
    }

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Java requires super to run first, so the patch check comes after it, and even a
        // dispatched constructor leaves the RequestManager state built by super in place.
        super(glide, lifecycle, treeNode, context);
        Object[] args = {glide, lifecycle, treeNode, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "159b6f725600a69f6708e4b13fd2e8b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "159b6f725600a69f6708e4b13fd2e8b6");
        }
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The cast is sound only because the base asBitmap builds its request through
        // as(Bitmap.class), which returns a GlideRequest; asGif and asDrawable rely on the same
        // path.
        return PatchProxy.isSupport(args, this, redirect, false, "36d31c30fad102d0cc80e6dcc1d7bd48", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "36d31c30fad102d0cc80e6dcc1d7bd48") : (GlideRequest) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // GifDrawable here is Glide's own GIF resource type, not the pl.droidsonroids GifDrawable
        // that GlideModelLoader uses.
        return PatchProxy.isSupport(args, this, redirect, false, "2be0d3969a6fd0d2fe90383198b168da", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "2be0d3969a6fd0d2fe90383198b168da") : (GlideRequest) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "3e226289f2081b216456e5c78faab215", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "3e226289f2081b216456e5c78faab215") : (GlideRequest) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        Object[] args = {bitmap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each load overload in the base class is asDrawable() followed by load(model), so every
        // result is a GlideRequest<Drawable> that started from as(Drawable.class).
        return PatchProxy.isSupport(args, this, redirect, false, "fdcdfca55ce88da2b75c6ed39ee211c1", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "fdcdfca55ce88da2b75c6ed39ee211c1") : (GlideRequest) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        Object[] args = {drawable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "4aaac0c8c8b3178b705899fcfc3f5ad9", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "4aaac0c8c8b3178b705899fcfc3f5ad9") : (GlideRequest) super.load(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "daca400788049c11202e6def87e573c5", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "daca400788049c11202e6def87e573c5") : (GlideRequest) super.load(str);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "f0df5136a924bb4b62a80dffbfab30b6", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "f0df5136a924bb4b62a80dffbfab30b6") : (GlideRequest) super.load(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        Object[] args = {file};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "73129c5df258a6fe4d5f2d5eca91d130", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "73129c5df258a6fe4d5f2d5eca91d130") : (GlideRequest) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Integer num) {
        Object[] args = {num};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // An Integer model is read as an Android resource id, e.g. a drawable id, and is decoded
        // as a Drawable.
        return PatchProxy.isSupport(args, this, redirect, false, "ca9430d7aa7377d96ee9f8dd2bbdd4ae", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "ca9430d7aa7377d96ee9f8dd2bbdd4ae") : (GlideRequest) super.load(num);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Overrides the base URL overload, which is deprecated, and forwards like every other
        // overload.
        return PatchProxy.isSupport(args, this, redirect, false, "cf3447881f06eb9cc272c615d584c445", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "cf3447881f06eb9cc272c615d584c445") : (GlideRequest) super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        Object[] args = {bytes};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A byte array model is decoded as encoded image data held in memory, e.g. the bytes of a
        // JPEG.
        return PatchProxy.isSupport(args, this, redirect, false, "db335a22a603d7ee2b5840db43e8b822", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "db335a22a603d7ee2b5840db43e8b822") : (GlideRequest) super.load(bytes);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The Object overload takes any other model type, such as
        // EncryptDecoderModule.EncryptModel, and loading then depends on a ModelLoader registered
        // with Glide for that model's class.
        return PatchProxy.isSupport(args, this, redirect, false, "a77eebf370477f068ae99e9cf769dc29", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "a77eebf370477f068ae99e9cf769dc29") : (GlideRequest) super.load(obj);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Yields the cached source File rather than a decoded image; download(obj) in the base
        // class is downloadOnly() followed by load(obj), while asFile gives a File request without
        // the download-only options.
        return PatchProxy.isSupport(args, this, redirect, false, "d9ea43be9fc10394dbd62ad4a0fcc688", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "d9ea43be9fc10394dbd62ad4a0fcc688") : (GlideRequest) super.downloadOnly();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> asFile() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "01baca399d7c24639497846907a0055a", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "01baca399d7c24639497846907a0055a") : (GlideRequest) super.asFile();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> download(@Nullable Object obj) {
        Object[] args = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "72635ef2d3dd95b14a02012b15304a35", 4611686018427387904L) ? (GlideRequest) PatchProxy.accessDispatch(args, this, redirect, false, "72635ef2d3dd95b14a02012b15304a35") : (GlideRequest) super.download(obj);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions options) {
        Object[] args = {options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // GlideOptions are stored as given and plain RequestOptions are copied onto a fresh
        // GlideOptions through apply, so whenever this body runs the stored options are a
        // GlideOptions; a dispatched call stores nothing here.
        if (PatchProxy.isSupport(args, this, redirect, false, "d45ad75e4722c09b829e7229ac4bb41b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d45ad75e4722c09b829e7229ac4bb41b");
        } else if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().apply(options));
        }
    }
}
