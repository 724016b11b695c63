// Stand-in for the app's fork of the Picasso image library (com.squareup.picasso), which is not served
// (upstream Picasso lacks these members): the request builder, with the fork's short names beside
// the long ones.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class i extends w {
    final Picasso picasso;
    final Object model;
    int placeholderRes;
    Drawable placeholder;
    int errorRes;
    Drawable error;
    int targetWidth;
    int targetHeight;
    boolean centerCrop;
    boolean centerInside;
    boolean fit;
    boolean skipMemoryCache;
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;
    final List<Transformation> transformations = new ArrayList<>();
    Object tag;
    boolean fitCenter;
    Bitmap.Config config;
    String colorTag;
    float rotation;
    boolean fade;
    int webpQuality;
    ab listener;
    volatile boolean cancelled;
    private Runnable deliverTo;
    private Object target;
    private Bitmap result;
    private Exception failure;
    private Picasso.LoadedFrom from;

    i(Picasso picasso, Object model) {
        this.picasso = picasso;
        this.model = model;
    }

    // ---- options

    public i placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public i placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public i a(int resId) {
        return placeholder(resId);
    }

    public i j0(int resId) {
        return placeholder(resId);
    }

    public i k0(Drawable drawable) {
        return placeholder(drawable);
    }

    public i error(int resId) {
        errorRes = resId;
        return this;
    }

    public i error(Drawable drawable) {
        error = drawable;
        return this;
    }

    public i b(int resId) {
        return error(resId);
    }

    public i D(int resId) {
        return error(resId);
    }

    public i E(Drawable drawable) {
        return error(drawable);
    }

    public i resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    public i g0(int width, int height) {
        return resize(width, height);
    }

    public i v0(int width, int height) {
        return resize(width, height);
    }

    /** Sizes the image to its ImageView once the view is laid out. */
    public i fit() {
        fit = true;
        return this;
    }

    public i F() {
        return fit();
    }

    public i centerCrop() {
        fitCenter = false;
        centerCrop = true;
        centerInside = false;
        return this;
    }

    public i r() {
        return centerCrop();
    }

    public i centerInside() {
        fitCenter = false;
        centerInside = true;
        centerCrop = false;
        return this;
    }

    public i s() {
        return centerInside();
    }

    public i transform(Transformation transformation) {
        if (transformation != null) {
            transformations.add(transformation);
        }
        return this;
    }

    @Override
    public i a(Transformation transformation) {
        return transform(transformation);
    }

    public i E0(Transformation transformation) {
        return transform(transformation);
    }

    public i E0(Drawable drawable) {
        return placeholder(drawable);
    }

    public i i0(List<? extends Transformation> list) {
        if (list != null) {
            for (Transformation t : list) {
                transform(t);
            }
        }
        return this;
    }

    public i A(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy == null ? DiskCacheStrategy.RESULT : strategy;
        return this;
    }

    public i a(DiskCacheStrategy strategy) {
        return A(strategy);
    }

    public i A0(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public i memoryPolicy(MemoryPolicy policy, MemoryPolicy... more) {
        skipMemoryCache = true;
        return this;
    }

    public i tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public i C0(Object tag) {
        return tag(tag);
    }

    public i a(ab listener) {
        this.listener = listener;
        return this;
    }

    public i a0(ab listener) {
        return a(listener);
    }

    /** Still image decoding: the loaded image is delivered as a bitmap (the default here). */
    public i l() {
        return this;
    }

    /** Animated image decoding; without a GIF decoder the first frame is delivered as a still image. */
    public i m() {
        return this;
    }

    /** Rotates the decoded image by this many degrees, clockwise. */
    public i rotate(float degrees) {
        rotation = degrees;
        return this;
    }

    /** Scales the image to fit inside the requested size, up or down, keeping its proportions. */
    public i G() {
        fitCenter = true;
        centerCrop = false;
        centerInside = false;
        return this;
    }

    /** Decodes with this bitmap configuration (RGB_565 halves the memory of opaque images). */
    public i w(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    /** The same as w(config), under its unshrunk name. */
    public i config(Bitmap.Config config) {
        return w(config);
    }

    /** The business tag the request is counted under. */
    public i v(String colorTag) {
        this.colorTag = colorTag;
        return this;
    }

    public i b0(MemoryPolicy policy) {
        return memoryPolicy(policy);
    }

    /** Fades the image in when it arrives from outside the memory cache. */
    public i y() {
        fade = true;
        return this;
    }

    /** Quality (1..100) asked of an image server that re-encodes to WebP; local decoding is unchanged. */
    public i z0(int quality) {
        webpQuality = quality;
        return this;
    }

    public i a() {
        return fit();
    }

    public i e() {
        return centerCrop();
    }

    public i f() {
        return centerInside();
    }

    public i a(ShortTransformation transformation) {
        return transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                return transformation.a(source);
            }

            @Override
            public String key() {
                return transformation.a();
            }
        });
    }

    // ---- terminal calls

    /** Loads into the caches without a target. */
    public void fetch() {
        start(new Object(), () -> { });
    }

    public void l0() {
        fetch();
    }

    /** Loads into the caches at this size. */
    public void m0(int width, int height) {
        resize(width, height).fetch();
    }

    public void O(int width, int height) {
        m0(width, height);
    }

    /** Into a target with the short callback names. */
    public void a(final ShortTarget t) {
        t.b(placeholderDrawable(null));
        start(t, () -> {
            if (result != null) {
                t.a(result, from);
            } else {
                t.a(errorDrawable(null));
            }
        });
    }

    public void into(ImageView view) {
        into(view, null);
    }

    /** into(view) under the fork's shrunk name. */
    public void x(ImageView view) {
        into(view, null);
    }

    @Override
    public void a(ImageView view) {
        into(view, null);
    }

    public void Q(ImageView view) {
        into(view, null);
    }

    /** Into an ImageView; the loop count matters only for animated images, which are shown still here. */
    public void R(ImageView view, int loopCount) {
        into(view, null);
    }

    public void into(final ImageView view, final Callback callback) {
        Drawable ph = placeholderDrawable(view);
        if (ph != null || placeholderRes != 0) {
            view.setImageDrawable(ph);
        }
        if (fit && targetWidth == 0 && view.getWidth() > 0) {
            targetWidth = view.getWidth();
            targetHeight = view.getHeight();
        }
        start(view, () -> {
            if (result != null) {
                view.setImageBitmap(result);
                if (fade && from != Picasso.LoadedFrom.MEMORY) {
                    view.setAlpha(0f);
                    view.animate().alpha(1f).setDuration(200).start();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                Drawable err = errorDrawable(view);
                if (err != null) {
                    view.setImageDrawable(err);
                }
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    public void into(final Target t) {
        t.onPrepareLoad(placeholderDrawable(null));
        start(t, () -> {
            if (result != null) {
                t.onBitmapLoaded(result, from);
            } else {
                t.onBitmapFailed(errorDrawable(null));
            }
        });
    }

    public void X(Target t) {
        into(t);
    }

    public void a(ImageView view, int loopCount) {
        R(view, loopCount);
    }

    /** Into the view, telling the fork's drawable callback how it went. */
    public void a(final ImageView view, final ResourceCallback callback) {
        into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.onResourceReady(BitmapResource.wrap(picasso.context.getResources(), result), from);
            }

            @Override
            public void onError() {
                callback.onLoadFailed(failure, errorDrawable(null));
            }
        });
    }

    /** Into one of the fork's drawable targets. */
    public void W(final ResourceCallback t) {
        t.onLoadStarted(placeholderDrawable(null));
        start(t, () -> {
            if (result != null) {
                t.onResourceReady(BitmapResource.wrap(picasso.context.getResources(), result), from);
            } else {
                t.onLoadFailed(failure, errorDrawable(null));
            }
        });
    }

    /** Into one of the fork's drawable targets, under the fork's short name. */
    public void P(ResourceCallback t) {
        W(t);
    }

    /** Loads synchronously, off the main thread; null when the image cannot be had. */
    public Bitmap J() {
        try {
            return get();
        } catch (IOException e) {
            return null;
        }
    }

    /** Loads synchronously (not on the main thread). */
    public Bitmap get() throws IOException {
        Bitmap cached = fromMemory();
        if (cached != null) {
            return cached;
        }
        try {
            return load();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---- work

    private Drawable placeholderDrawable(ImageView view) {
        if (placeholder != null) {
            return placeholder;
        }
        return placeholderRes != 0 ? picasso.context.getResources().getDrawable(placeholderRes) : null;
    }

    private Drawable errorDrawable(ImageView view) {
        if (error != null) {
            return error;
        }
        return errorRes != 0 ? picasso.context.getResources().getDrawable(errorRes) : null;
    }

    String key() {
        StringBuilder sb = new StringBuilder(String.valueOf(model instanceof byte[] ? "bytes@" + System.identityHashCode(model) : model));
        sb.append('|').append(targetWidth).append('x').append(targetHeight);
        if (centerCrop) {
            sb.append("|crop");
        }
        if (centerInside) {
            sb.append("|inside");
        }
        if (fitCenter) {
            sb.append("|fit");
        }
        if (config != null) {
            sb.append('|').append(config);
        }
        if (rotation != 0f) {
            sb.append("|rot").append(rotation);
        }
        for (Transformation t : transformations) {
            sb.append('|').append(t.key());
        }
        return sb.toString();
    }

    private Bitmap fromMemory() {
        if (skipMemoryCache) {
            return null;
        }
        return picasso.memory.get(key());
    }

    private void start(Object target, Runnable deliver) {
        synchronized (picasso.targets) {
            i old = picasso.targets.put(target, this);
            if (old != null && old != this) {
                old.cancelled = true;
            }
        }
        this.target = target;
        this.deliverTo = deliver;
        if (model == null || (model instanceof String && ((String) model).isEmpty())) {
            failure = new IllegalArgumentException("no image source");
            finish();
            return;
        }
        Bitmap cached = fromMemory();
        if (cached != null) {
            result = cached;
            from = Picasso.LoadedFrom.MEMORY;
            finish();
            return;
        }
        if (picasso.isPaused(tag)) {
            synchronized (picasso.pausedTags) {
                picasso.waiting.put(target, this);
            }
            return;
        }
        submit();
    }

    void submit() {
        if (picasso.shutdown) {
            return;
        }
        picasso.executor.execute(() -> {
            if (cancelled) {
                return;
            }
            try {
                result = load();
            } catch (Exception e) {
                failure = e;
            } catch (OutOfMemoryError e) {
                failure = new IOException(e);
            }
            picasso.main.post(this::finish);
        });
    }

    private void finish() {
        synchronized (picasso.targets) {
            if (picasso.targets.get(target) == this) {
                picasso.targets.remove(target);
            }
        }
        if (cancelled) {
            return;
        }
        if (result != null) {
            Picasso.j0.a(result, model, target, from == Picasso.LoadedFrom.MEMORY, true);
        } else {
            Picasso.j0.c(failure, model, target, true);
        }
        if (listener != null) {
            boolean handled = result != null
                    ? listener.onResourceReady(BitmapResource.wrap(picasso.context.getResources(), result), model, from == Picasso.LoadedFrom.MEMORY, true)
                    : listener.onException(failure, model, true);
            if (handled) {
                return;
            }
        }
        deliverTo.run();
    }

    private Bitmap load() throws IOException {
        byte[] data;
        boolean[] network = new boolean[1];
        if (model instanceof byte[]) {
            data = (byte[]) model;
        } else if (model instanceof Integer) {
            data = null;
        } else {
            try (InputStream in = picasso.open(model, diskCacheStrategy, network)) {
                data = readAll(in);
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (config != null) {
            opts.inPreferredConfig = config;
        }
        if (targetWidth > 0 && targetHeight > 0) {
            opts.inJustDecodeBounds = true;
            decode(data, opts);
            opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
            opts.inJustDecodeBounds = false;
        }
        Bitmap bitmap = decode(data, opts);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + model);
        }
        bitmap = scale(bitmap);
        if (rotation != 0f) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        for (Transformation t : transformations) {
            Bitmap next = t.transform(bitmap);
            if (next == null) {
                throw new IOException("transformation " + t.key() + " returned null");
            }
            bitmap = next;
        }
        from = network[0] ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
        if (!skipMemoryCache) {
            picasso.memory.put(key(), bitmap);
        }
        return bitmap;
    }

    private Bitmap decode(byte[] data, BitmapFactory.Options opts) {
        if (data == null) {
            return BitmapFactory.decodeResource(picasso.context.getResources(), (Integer) model, opts);
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private int sampleSize(int w, int h) {
        int sample = 1;
        while (w / (sample * 2) >= targetWidth && h / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Resizes to the requested size: centre crop fills and cuts, centre inside fits whole, else it stretches. */
    private Bitmap scale(Bitmap src) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (fitCenter) {
            float s = Math.min(targetWidth / (float) w, targetHeight / (float) h);
            return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
        }
        if (centerInside) {
            float s = Math.min(1f, Math.min(targetWidth / (float) w, targetHeight / (float) h));
            return s >= 1f ? src : Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
        }
        if (centerCrop) {
            float s = Math.max(targetWidth / (float) w, targetHeight / (float) h);
            int cw = Math.min(w, Math.round(targetWidth / s));
            int ch = Math.min(h, Math.round(targetHeight / s));
            Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            return Bitmap.createScaledBitmap(cut, targetWidth, targetHeight, true);
        }
        return Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
