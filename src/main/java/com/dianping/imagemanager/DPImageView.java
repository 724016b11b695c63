package com.dianping.imagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dianping.imagemanager.utils.ImageUri;
import com.dianping.imagemanager.utils.downloadphoto.BaseImageRequest;
import com.meituan.android.privacy.interfaces.Privacy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.ResourceCallback;
import com.squareup.picasso.i;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageDownloadListener;
import unnamed.ImageLoadListener;
import unnamed.ImageLoadListener2;
import unnamed.ImageRequest5;
import unnamed.LoadedResource;
import unnamed.ImageResult;
import unnamed.LoadingListener;

/**
 * An image view that loads its picture from a url through the app's image loader: placeholders
 * for loading, failure and an empty url, rounded corners or a circle, a border, a fixed aspect
 * ratio, and listeners of the load. Every setter returns the view, so calls chain.
 */
public class DPImageView extends ImageView {

    /** How long a loaded picture may be kept in the cache. */
    public enum CacheType {
        HALF_HOUR(30 * 60 * 1000L),
        HOURLY(60 * 60 * 1000L),
        DAILY(24 * 60 * 60 * 1000L),
        PERMANENT(Long.MAX_VALUE);

        private final long validtime;

        CacheType(long validtime) {
            this.validtime = validtime;
        }

        /** How long a cached image of this type stays valid, in ms. */
        public long getValidtime() {
            return validtime;
        }
    }

    /** Extra options of a load: whether the disk cache may be used, and a decode size limit. */
    public static class RequestOption {
        public boolean skipDiskCache;
        public int maxWidth;
        public int maxHeight;
    }

    /** Placeholder slots of setPlaceholder(flag, drawable). */
    public static final int PLACEHOLDER_LOADING = 0;
    public static final int PLACEHOLDER_FAILED = 1;
    public static final int PLACEHOLDER_EMPTY = 2;
    public static final int PLACEHOLDER_DEFAULT = 3;
    public static final int PLACEHOLDER_PROCESSING = 4;

    private final Drawable[] placeholders = new Drawable[5];
    private final int[] placeholderResIds = new int[5];
    private int placeholderBackgroundColor;
    private ImageView.ScaleType placeholderScaleType;
    private ImageView.ScaleType imageScaleType;
    private Animation placeholderAnimation;
    private int placeholderAnimInRes;
    private int placeholderAnimOutRes;

    private String url;
    private CacheType cacheType = CacheType.DAILY;
    private RequestOption requestOption;
    private String imageModule;
    private boolean requireBeforeAttach;
    private boolean progressPrint;
    private boolean forceDownload;
    private boolean needReload;
    private boolean fadeInDisplayEnabled;
    private int fadeInDuration = 300;

    private float cornerRadius;
    private final boolean[] roundedCorners = {true, true, true, true};
    private boolean isCircle;
    private int borderStrokeColor;
    private float borderStrokeWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The size the picture is decoded at (0: its own size); parseTargetSize sets them before each load. */
    protected int targetImageWidth;
    protected int targetImageHeight;
    /** The privacy scene token under which local media are read. */
    private String token;

    private int widthRatio;
    private int heightRatio;
    private int maxSize;

    private ImageLoadListener imageProcessor;
    private ImageLoadListener2 loadChangeListener;
    private LoadingListener loadingListener;
    /** Told when each load starts and how it ends (the load goes through Picasso, so no request object is passed). */
    private ImageDownloadListener imageDownloadListener;
    private boolean loaded;
    /**
     * True while the drawable shown is one of the placeholders rather than the picture itself.
     */
    public boolean isPlaceholder;
    private int animatedLoopCount = -1;

    public DPImageView(Context context) {
        super(context);
        init();
    }

    public DPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imageScaleType = getScaleType();
        borderPaint.setStyle(Paint.Style.STROKE);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (isCircle) {
                    int d = Math.min(w, h);
                    outline.setOval((w - d) / 2, (h - d) / 2, (w + d) / 2, (h + d) / 2);
                } else if (cornerRadius > 0) {
                    outline.setRoundRect(0, 0, w, h, cornerRadius);
                } else {
                    outline.setRect(0, 0, w, h);
                }
            }
        });
    }

    private void updateClip() {
        setClipToOutline(isCircle || cornerRadius > 0);
        invalidateOutline();
        invalidate();
    }

    // ---- the picture

    public DPImageView setImage(String url) {
        this.url = url;
        load();
        return this;
    }

    /** defaultResId shows while the url is empty. */
    public DPImageView setImage(String url, int defaultResId) {
        placeholderResIds[PLACEHOLDER_DEFAULT] = defaultResId;
        placeholders[PLACEHOLDER_DEFAULT] = null;
        return setImage(url);
    }

    public DPImageView setImage(String url, CacheType type) {
        if (type != null) {
            cacheType = type;
        }
        return setImage(url);
    }

    public DPImageView setImage(String url, CacheType type, int defaultResId) {
        if (type != null) {
            cacheType = type;
        }
        return setImage(url, defaultResId);
    }

    /** The local copy at localPath when it exists, else the picture at originUrl. */
    public DPImageView setImageWithAssetCache(String originUrl, String localPath, CacheType memoryCacheType) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return setImage(Uriish.file(localPath), memoryCacheType);
        }
        return setImage(originUrl, memoryCacheType);
    }

    public String getURL() {
        return url;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    public String getImageModule() {
        return imageModule;
    }

    private Drawable placeholder(int slot) {
        if (placeholders[slot] != null) {
            return placeholders[slot];
        }
        if (placeholderResIds[slot] > 0) {
            return getResources().getDrawable(placeholderResIds[slot]);
        }
        return null;
    }

    private void showPlaceholder(int slot) {
        Drawable drawable = placeholder(slot);
        if (drawable == null && slot == PLACEHOLDER_EMPTY) {
            drawable = placeholder(PLACEHOLDER_DEFAULT);
        }
        if (placeholderScaleType != null) {
            super.setScaleType(placeholderScaleType);
        }
        if (placeholderBackgroundColor != 0) {
            setBackgroundColor(placeholderBackgroundColor);
        }
        isPlaceholder = true;
        setImageDrawableInternal(drawable, false, false);
        clearAnimation();
        if (slot == PLACEHOLDER_LOADING) {
            Animation animation = placeholderAnimation;
            if (animation == null && placeholderAnimInRes != 0) {
                animation = AnimationUtils.loadAnimation(getContext(), placeholderAnimInRes);
            }
            if (animation != null) {
                startAnimation(animation);
            }
        }
    }

    /**
     * A drawable set from outside, the loader's included, is the picture itself.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        isPlaceholder = false;
        setImageDrawableInternal(drawable, true, true);
    }

    /**
     * Every drawable this view shows passes through here, so a subclass can follow each change;
     * the flags tell it whether the drawable may animate and whether it is a loaded picture.
     */
    public void setImageDrawableInternal(Drawable drawable, boolean drawAnimation, boolean fireLoadEvent) {
        super.setImageDrawable(drawable);
    }

    private void showLoaded() {
        clearAnimation();
        if (placeholderAnimOutRes != 0) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), placeholderAnimOutRes));
        }
        if (placeholderBackgroundColor != 0) {
            setBackground(null);
        }
        if (imageScaleType != null) {
            super.setScaleType(imageScaleType);
        }
        if (fadeInDisplayEnabled) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(fadeInDuration);
            startAnimation(fadeIn);
        }
    }

    private void load() {
        loaded = false;
        if (TextUtils.isEmpty(url)) {
            showPlaceholder(PLACEHOLDER_EMPTY);
            return;
        }
        if (requireBeforeAttach || isAttachedToWindow()) {
            startLoad();
        } else {
            showPlaceholder(PLACEHOLDER_LOADING);
        }
    }

    private void startLoad() {
        final String requested = url;
        parseTargetSize();
        final BaseImageRequest request = new ImageRequest5(new ImageUri(requested));
        request.D(targetImageWidth);
        request.E(targetImageHeight);
        showPlaceholder(PLACEHOLDER_LOADING);
        if (imageProcessor != null) {
            imageProcessor.onImageLoadStart();
        }
        if (loadChangeListener != null) {
            loadChangeListener.onImageLoadStart();
        }
        if (loadingListener != null) {
            loadingListener.onLoadingResume();
        }
        if (imageDownloadListener != null) {
            imageDownloadListener.onDownloadStarted(request);
        }
        i creator = Picasso.with(getContext()).x0(requested);
        if (request.k() > 0 && request.e() > 0) {
            creator.resize(request.k(), request.e());
            if (imageScaleType == ImageView.ScaleType.CENTER_CROP) {
                creator.centerCrop();
            } else {
                creator.centerInside();
            }
        }
        Drawable loading = placeholder(PLACEHOLDER_LOADING);
        if (loading != null) {
            creator.placeholder(loading);
        }
        Drawable failed = placeholder(PLACEHOLDER_FAILED);
        if (failed != null) {
            creator.error(failed);
        }
        creator.a(this, new ResourceCallback() {
            @Override
            public void onLoadStarted(Drawable placeholderDrawable) {
            }

            @Override
            public void onResourceReady(LoadedResource resource, Picasso.LoadedFrom from) {
                if (!TextUtils.equals(requested, url)) {
                    return;
                }
                Bitmap bitmap = getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
                // source types: 0 the memory cache, 1 a local file or the disk cache, 2 the network
                ImageResult result = new ImageResult(true, from == Picasso.LoadedFrom.MEMORY ? 0 : from == Picasso.LoadedFrom.DISK ? 1 : 2);
                result.setBitmap(bitmap);
                result.targetSize = Math.max(request.k(), request.e());
                result.sourceSize = sourceSizeOf(request.l(), bitmap, result.targetSize > 0 && from != Picasso.LoadedFrom.MEMORY);
                if (result.targetSize == 0) {
                    result.targetSize = result.sourceSize;
                }
                onDownloadSucceed(request, result);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (!TextUtils.equals(requested, url)) {
                    return;
                }
                showPlaceholder(PLACEHOLDER_FAILED);
                if (imageProcessor != null) {
                    imageProcessor.onImageLoadFailed();
                }
                if (loadChangeListener != null) {
                    loadChangeListener.onImageLoadFailed();
                }
                if (imageDownloadListener != null) {
                    imageDownloadListener.onDownloadFailed(request, new ImageResult(false, 0));
                }
            }
        });
    }

    /** The picture of request has come: shows it and tells the listeners. */
    public void onDownloadSucceed(BaseImageRequest request, ImageResult result) {
        loaded = true;
        showLoaded();
        if (animatedLoopCount >= 0 && getDrawable() instanceof LoadedResource) {
            ((LoadedResource) getDrawable()).setLoopCount(animatedLoopCount);
        }
        Bitmap bitmap = result.getBitmap();
        if (loadingListener != null) {
            loadingListener.onLoadingProgress(100, 100);
        }
        if (imageProcessor != null) {
            imageProcessor.onImageLoadSuccess(bitmap);
        }
        if (loadChangeListener != null) {
            loadChangeListener.onImageLoadSuccess(bitmap);
        }
        if (imageDownloadListener != null) {
            imageDownloadListener.onDownloadSucceed(request, result);
        }
    }

    /**
     * The longer side of the picture at its source. With probe set, a local picture's header is
     * read (a content uri under the privacy token); otherwise, or when that fails, the loaded
     * bitmap's.
     */
    private int sourceSizeOf(ImageUri uri, Bitmap bitmap, boolean probe) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        if (probe && uri != null) {
            try {
                if (uri.b() == ImageUri.Type.FILE) {
                    BitmapFactory.decodeFile(uri.a(), opts);
                } else if (uri.b() == ImageUri.Type.CONTENT) {
                    try (InputStream in = Privacy.createContentResolver(getContext(), token).k(Uri.parse(uri.toString()))) {
                        BitmapFactory.decodeStream(in, null, opts);
                    }
                }
            } catch (IOException | RuntimeException e) {
                opts.outWidth = 0;
            }
        }
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            return Math.max(opts.outWidth, opts.outHeight);
        }
        return bitmap == null ? 0 : Math.max(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Works out the size to decode the picture at: the request option's limit, else the view's
     * fixed layout size, else its laid-out size; 0 keeps the picture's own size.
     */
    public void parseTargetSize() {
        targetImageWidth = 0;
        targetImageHeight = 0;
        if (requestOption != null && requestOption.maxWidth > 0 && requestOption.maxHeight > 0) {
            targetImageWidth = requestOption.maxWidth;
            targetImageHeight = requestOption.maxHeight;
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : getWidth();
        int height = lp != null && lp.height > 0 ? lp.height : getHeight();
        if (width > 0 && height > 0) {
            targetImageWidth = width;
            targetImageHeight = height;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A picture set while detached loads once the view is shown; needReload loads it again.
        if (!TextUtils.isEmpty(url) && (!loaded || needReload)) {
            startLoad();
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        imageScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    /** How many times an animated picture plays (-1: without end). */
    public DPImageView setAnimatedImageLooping(int loopCount) {
        animatedLoopCount = loopCount;
        if (loopCount >= 0 && getDrawable() instanceof LoadedResource) {
            ((LoadedResource) getDrawable()).setLoopCount(loopCount);
        }
        return this;
    }

    // ---- placeholders

    public DPImageView setPlaceholder(int loadingResId, int errorResId) {
        placeholderResIds[PLACEHOLDER_LOADING] = loadingResId;
        placeholderResIds[PLACEHOLDER_FAILED] = errorResId;
        placeholders[PLACEHOLDER_LOADING] = null;
        placeholders[PLACEHOLDER_FAILED] = null;
        return this;
    }

    /** flag is the slot: PLACEHOLDER_LOADING, _FAILED, _EMPTY, _DEFAULT or _PROCESSING. */
    public DPImageView setPlaceholder(int flag, Drawable drawable) {
        if (flag >= 0 && flag < placeholders.length) {
            placeholders[flag] = drawable;
            placeholderResIds[flag] = 0;
        }
        return this;
    }

    public DPImageView setPlaceholders(int loadingResId, int failResId, int emptyResId) {
        return setPlaceholders(loadingResId, failResId, emptyResId, placeholderResIds[PLACEHOLDER_DEFAULT], placeholderResIds[PLACEHOLDER_PROCESSING]);
    }

    public DPImageView setPlaceholders(int loadingResId, int failResId, int emptyResId, int defaultResId, int processingResId) {
        int[] ids = {loadingResId, failResId, emptyResId, defaultResId, processingResId};
        for (int k = 0; k < ids.length; k++) {
            placeholderResIds[k] = ids[k];
            placeholders[k] = null;
        }
        return this;
    }

    public DPImageView setPlaceholders(Drawable loadingDrawable, Drawable failDrawable, Drawable emptyDrawable) {
        return setPlaceholders(loadingDrawable, failDrawable, emptyDrawable, placeholders[PLACEHOLDER_DEFAULT], placeholders[PLACEHOLDER_PROCESSING]);
    }

    public DPImageView setPlaceholders(Drawable loadingDrawable, Drawable failDrawable, Drawable emptyDrawable, Drawable defaultDrawable, Drawable processingDrawable) {
        Drawable[] drawables = {loadingDrawable, failDrawable, emptyDrawable, defaultDrawable, processingDrawable};
        for (int k = 0; k < drawables.length; k++) {
            placeholders[k] = drawables[k];
            placeholderResIds[k] = 0;
        }
        return this;
    }

    /** The loading placeholder comes in with animResIn; the picture with animResOut. */
    public DPImageView setPlaceholderAnimation(int animResIn, int animResOut) {
        placeholderAnimInRes = animResIn;
        placeholderAnimOutRes = animResOut;
        return this;
    }

    /** The loading placeholder plays animation loopCount more times (-1: until loaded). */
    public DPImageView setPlaceholderAnimation(int loopCount, Animation animation) {
        if (animation != null) {
            animation.setRepeatCount(loopCount);
        }
        placeholderAnimation = animation;
        return this;
    }

    public DPImageView setPlaceholderBackgroundColor(int backgroundColor) {
        placeholderBackgroundColor = backgroundColor;
        return this;
    }

    public DPImageView setPlaceholderScaleType(ImageView.ScaleType scaleType) {
        placeholderScaleType = scaleType;
        return this;
    }

    // ---- the load

    public DPImageView setRequestOption(RequestOption requestOption) {
        this.requestOption = requestOption;
        return this;
    }

    public RequestOption getRequestOption() {
        return requestOption;
    }

    /** Loads even while the view is not attached to a window. */
    public DPImageView setRequireBeforeAttach(boolean forceRequire) {
        requireBeforeAttach = forceRequire;
        return this;
    }

    /** Reports the load's progress to the loading listener. */
    public DPImageView enableProgressPrint(boolean debug) {
        progressPrint = debug;
        return this;
    }

    /** Loads even where the app would hold pictures back (a metered network). */
    public DPImageView setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    /** Loads the picture again each time the view is attached. */
    public DPImageView setNeedReload(boolean isNeedReload) {
        needReload = isNeedReload;
        return this;
    }

    public DPImageView setFadeInDisplayEnabled(boolean fadeInDisplayEnabled) {
        this.fadeInDisplayEnabled = fadeInDisplayEnabled;
        return this;
    }

    public DPImageView setFadeInDuration(int fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
        return this;
    }

    /** The business module the picture belongs to, for statistics. */
    public DPImageView setImageModule(String tag) {
        imageModule = tag;
        return this;
    }

    public DPImageView setImageProcessor(ImageLoadListener processor) {
        imageProcessor = processor;
        return this;
    }

    @Deprecated
    public DPImageView setOnLoadChangeListener(ImageLoadListener2 listener) {
        loadChangeListener = listener;
        return this;
    }

    @Deprecated
    public DPImageView setOnLoadingListener(LoadingListener listener) {
        loadingListener = listener;
        return this;
    }

    public DPImageView setImageDownloadListener(ImageDownloadListener listener) {
        imageDownloadListener = listener;
        return this;
    }

    /** The privacy scene token under which local media (content uris) are read. */
    public DPImageView setToken(String token) {
        this.token = token;
        return this;
    }

    /** The download listener set on this view, or null. */
    public ImageDownloadListener getCustomImageDownloadListener() {
        return imageDownloadListener;
    }

    // ---- shape and size

    public DPImageView setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        updateClip();
        return this;
    }

    public DPImageView setCornerRadius(float radius) {
        return setCornerRadius(radius, true, true, true, true);
    }

    /** Rounds the chosen corners; the outline rounds all four, the border follows the choice. */
    public DPImageView setCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        cornerRadius = radius;
        roundedCorners[0] = topLeft;
        roundedCorners[1] = topRight;
        roundedCorners[2] = bottomLeft;
        roundedCorners[3] = bottomRight;
        updateClip();
        return this;
    }

    /** flag names what is rounded (picture or placeholder); both share the view's outline. */
    public DPImageView setCornerRadius(int flag, float radius) {
        return setCornerRadius(radius);
    }

    public DPImageView setCornerRadius(int flag, float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        return setCornerRadius(radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    public DPImageView setBorderStrokeColor(int color) {
        borderStrokeColor = color;
        invalidate();
        return this;
    }

    public DPImageView setBorderStrokeWidth(float width) {
        borderStrokeWidth = width;
        invalidate();
        return this;
    }

    /** flag names what gets the border (picture or placeholder); both share the view's border. */
    public DPImageView setBorderStrokeWidth(int flag, float width) {
        return setBorderStrokeWidth(width);
    }

    /** Keeps the view's height at width * heightRatio / widthRatio. */
    public DPImageView setImageSize(int widthRatio, int heightRatio) {
        return setImageSize(widthRatio, heightRatio, 0);
    }

    /** As setImageSize(w, h), the height never above max pixels (0: no limit). */
    public DPImageView setImageSize(int widthRatio, int heightRatio, int max) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.maxSize = max;
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthRatio > 0 && heightRatio > 0) {
            int width = getMeasuredWidth();
            int height = width * heightRatio / widthRatio;
            if (maxSize > 0 && height > maxSize) {
                height = maxSize;
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderStrokeWidth > 0 && borderStrokeColor != 0) {
            borderPaint.setColor(borderStrokeColor);
            borderPaint.setStrokeWidth(borderStrokeWidth);
            float half = borderStrokeWidth / 2;
            RectF rect = new RectF(half, half, getWidth() - half, getHeight() - half);
            if (isCircle) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, borderPaint);
            } else if (cornerRadius > 0) {
                float r = cornerRadius;
                float[] radii = {
                        roundedCorners[0] ? r : 0, roundedCorners[0] ? r : 0,
                        roundedCorners[1] ? r : 0, roundedCorners[1] ? r : 0,
                        roundedCorners[3] ? r : 0, roundedCorners[3] ? r : 0,
                        roundedCorners[2] ? r : 0, roundedCorners[2] ? r : 0};
                Path path = new Path();
                path.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(path, borderPaint);
            } else {
                canvas.drawRect(rect, borderPaint);
            }
        }
    }

    /** File addresses for the loader. */
    private static final class Uriish {
        static String file(String path) {
            return "file://" + path;
        }
    }
}
