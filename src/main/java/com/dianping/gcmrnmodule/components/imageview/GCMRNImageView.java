/*
 * Displays a React Native image source in an AppCompat image view, with optional rounded-corner or
 * circle clipping and a border. Prop setters store state such as the source, default drawable, cap
 * insets, cache options, radii and border, and several of them set mIsDirty. maybeUpdateView then
 * builds one request from that state and clears the flag, so it must run after props change for a
 * new load to begin. ReactDrawableTarget receives the result, places the drawable in the view and
 * sends load start, load, error and end events to JavaScript. setImageDrawable keeps mBitmap
 * matched to the shown drawable, and onDraw paints that bitmap through a shader for the round and
 * circle shapes.
 */
package com.dianping.gcmrnmodule.components.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.react.DrawableHelper;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.FloatUtil;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.image.ImageLoadEvent;
import com.facebook.react.views.image.ImageResizeMode;
import com.facebook.react.views.image.ImageSource;
import com.facebook.react.views.image.NinePatchBitmapFactory;
import com.meituan.android.mrn.util.DioBundleUtil;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;
import com.squareup.picasso.k;

import java.io.InputStream;
import java.util.Arrays;

import unnamed.DrawableWrapper;
import unnamed.LoadedResource;
import unnamed.ImageViewTarget;
import unnamed.BitmapProvider;

public class GCMRNImageView extends AppCompatImageView {

    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_ROUND = 2;
    /**
     * Only ever moves away from TYPE_NORMAL. The radius setters set ROUND and setRoundAsCircle
     * sets CIRCLE, and no setter in this class sets it back to NORMAL.
     */
    public int mType = TYPE_NORMAL;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Side length of the bitmap drawableToBitmap makes for a ColorDrawable, which has no intrinsic
     * size. The shader scales it to fill the shape.
     */
    public static final int COLORDRAWABLE_DIMENSION = 2;
    public ImageSource mImageSource;
    public Drawable defaultDrawable;
    /**
     * When non-null, a loaded bitmap is rebuilt as a nine-patch with these insets and the view is
     * switched to FIT_XY.
     */
    public Rect mCapInsets;
    /**
     * The constructor resets this to 0, a fully transparent color, so a border stays invisible
     * until setBorderColor is called.
     */
    public int mBorderColor = DEFAULT_BORDER_COLOR;
    public int mBorderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * Holds eight values, an x and y radius for each corner, in the order Path.addRoundRect
     * expects: top-left, top-right, bottom-right, bottom-left.
     */
    public float[] mRoundedCornerRadius = new float[8];
    public int mFadeDuration;
    public DiskCacheStrategy mDiskCacheStrategy;
    public boolean mSkipMemoryCache;
    /**
     * maybeUpdateView returns at once while this is false, and clears it after building a request.
     */
    public boolean mIsDirty;
    /**
     * Bitmap form of the current drawable, refreshed by setImageDrawable and setImageResource.
     * onDraw reads it only for the round and circle types.
     */
    public Bitmap mBitmap;
    public Paint mBitmapPaint = new Paint();
    public Paint mBorderPaint = new Paint();
    public Path mPath = new Path();

    /**
     * Sources are tried in priority order: a Dio image, then any URI, then a positive resource id,
     * then raw bytes. The error drawable, target size, fade, cache options and a new
     * ReactDrawableTarget are then applied to the one request built.
     */
    public void maybeUpdateView() {
        if (!mIsDirty) {
            return;
        }

        i requestCreator = null;
        if (mImageSource != null) {
            Uri uri = mImageSource.getSourceUri();

            if (mImageSource.isDioImage()){
                requestCreator = DrawableHelper.getRequestFromDioFile(
                        getContext().getApplicationContext(), uri);
            } else if (uri != null) {
                    requestCreator = Picasso.L0(
                            getContext().getApplicationContext()).v0(uri);
            } else if (mImageSource.isResource() && mImageSource.getResourceId() > 0) {
                requestCreator = Picasso.L0(
                        getContext().getApplicationContext()).t0(mImageSource.getResourceId());
            } else if (mImageSource.getImageBytes() != null) {
                requestCreator = Picasso.L0(getContext().getApplicationContext()).y0(mImageSource.getImageBytes());
            }
        }

        // Even with no usable source, a default drawable still causes a request to be created so
        // that it can be attached.
        if (this.defaultDrawable != null) {
            if (requestCreator == null) {
                requestCreator = Picasso.L0(getContext().getApplicationContext()).x0("");
            }
            requestCreator.k0(this.defaultDrawable);
        }

        if (requestCreator != null) {
            if (mImageSource.getErrorDrawableId() != 0) {
                requestCreator.D(mImageSource.getErrorDrawableId());
            }
            // Both dimensions must be non-zero. Adding 0.5 before the int cast rounds positive
            // sizes to the nearest pixel, e.g. 99.6 becomes 100 and 99.4 becomes 99.
            if (mImageSource.getWidth() != 0 && mImageSource.getHeight() != 0) {
                int targetW = (int) (mImageSource.getWidth() + 0.5);
                int targetH = (int) (mImageSource.getHeight()+0.5);
                requestCreator.g0(targetW, targetH);
            }
            // Only whether the duration is zero matters here; its value is not passed to the
            // request.
            if (mFadeDuration != 0) {
                requestCreator.y();
            }
            requestCreator.A0(mSkipMemoryCache);
            requestCreator.A(mDiskCacheStrategy);
            requestCreator.P(new ReactDrawableTarget(this, mImageSource));
        }
        // Cleared even when no request was built, so another load needs a setter to mark the view
        // dirty again.
        mIsDirty = false;
    }

    /**
     * Reports one request's outcome through the UIManager event dispatcher, tagged with the view
     * id. It holds the view's ImageSource object, so the URL is read each time an event is sent.
     */
    private static class ReactDrawableTarget extends ImageViewTarget {

        /**
         * How far an aspect ratio may be from 1.0 and still count as square. A 100x104 view has a
         * ratio of about 0.96, which is inside the margin.
         */
        public static final float SQUARE_RATIO_MARGIN = 0.05f;

        public GCMRNImageView mImageView;
        public ImageSource mImageSource;

        public ReactDrawableTarget(GCMRNImageView imageView, ImageSource imageSource) {
            super(imageView);
            mImageSource = imageSource;
            this.mImageView = imageView;
        }

        private String getImageUrl() {
            return mImageSource != null && mImageSource.getSourceUri() != null ? mImageSource.getSourceUri().toString() : null;
        }

        /**
         * A null drawable reports a size of 0 x 0.
         */
        private void onLoad(Drawable drawable) {
            int intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
            int intrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
            // The cast requires the view to have been created with a ReactContext.
            ReactContext context = (ReactContext) mImageView.getContext();
            context.getNativeModule(UIManagerModule.class).getEventDispatcher()
                    .dispatchEvent(new ImageLoadEvent(mImageView.getId(), ImageLoadEvent.ON_LOAD,
                            this.getImageUrl(), intrinsicWidth, intrinsicHeight));
        }

        private void onLoadBegin() {
            ReactContext context = (ReactContext) mImageView.getContext();
            context.getNativeModule(UIManagerModule.class).getEventDispatcher()
                    .dispatchEvent(new ImageLoadEvent(mImageView.getId(), ImageLoadEvent.ON_LOAD_START,
                            this.getImageUrl()));
        }

        private void onLoadEnd(Drawable drawable) {
            int intrinsicWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
            int intrinsicHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
            ReactContext context = (ReactContext) mImageView.getContext();
            context.getNativeModule(UIManagerModule.class).getEventDispatcher()
                    .dispatchEvent(new ImageLoadEvent(mImageView.getId(), ImageLoadEvent.ON_LOAD_END,
                            this.getImageUrl(), intrinsicWidth, intrinsicHeight));
        }

        private void onLoadError() {
            ReactContext context = (ReactContext) mImageView.getContext();
            context.getNativeModule(UIManagerModule.class).getEventDispatcher()
                    .dispatchEvent(new ImageLoadEvent(mImageView.getId(), ImageLoadEvent.ON_ERROR,
                            this.getImageUrl()));
        }

        /**
         * On failure the error event goes out first, then the end event with size 0 x 0.
         * JavaScript therefore sees an end event after both failures and successes.
         */
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            onLoadError();
            onLoadEnd(null);
        }

        @Override
        public void onLoadStarted(Drawable placeholderDrawable) {
            super.onLoadStarted(placeholderDrawable);
            onLoadBegin();
        }

        /**
         * Only resources that provide a bitmap are placed in the view. For any other resource, the
         * load and end events still fire with that resource's own size.
         */
        @Override
        public void onResourceReady(LoadedResource resource, Picasso.LoadedFrom pLoadedFrom) {

            Drawable drawable = resource;
            if (resource instanceof BitmapProvider) {

                LoadedResource wrapperResource = resource;
                // Animated resources skip the square check and are set unchanged.
                if(!resource.isAnimated()) {
                    float ratioView = (float) mImageView.getWidth() / (float) mImageView.getHeight();
                    float ratioImg = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                    // Both the view and the image must be near square. A 200x200 view with a
                    // 300x310 image (ratio about 0.968) passes; a 300x400 image (0.75) does not.
                    boolean isFitViewImg = Math.abs(ratioView - 1.0f) <= SQUARE_RATIO_MARGIN && Math.abs(ratioImg - 1.0f) <= SQUARE_RATIO_MARGIN;
                    wrapperResource = isFitViewImg ? new DrawableWrapper(resource, mImageView.getWidth()) : resource;
                }

                // With cap insets, the nine-patch replaces the loaded drawable, so the events
                // report the nine-patch's size instead of the resource's.
                if (mImageView.mCapInsets != null) {
                    Bitmap bitmap = ((BitmapProvider) wrapperResource).getBitmap();
                    Resources resources = mImageView.getResources();
                    // The insets are passed in top, left, bottom, right order, not the Rect's
                    // left, top, right, bottom order.
                    drawable = NinePatchBitmapFactory.createNinePathWithCapInsets(resources, bitmap, mImageView.mCapInsets.top, mImageView.mCapInsets.left, mImageView.mCapInsets.bottom, mImageView.mCapInsets.right, null);
                    mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mImageView.setImageDrawable(drawable);
                } else {
                    // Goes through this class's setImageDrawable, which also refreshes mBitmap.
                    mImageView.setImageDrawable(wrapperResource);
                }
            }

            onLoad(drawable);
            onLoadEnd(drawable);

        }
    }

    /**
     * Clips to the drawing rect and draws the image, either normally or as a shader-filled rounded
     * rect or circle. It then strokes the border if the width is positive. A RuntimeException or
     * OutOfMemoryError here releases the held bitmaps instead of propagating.
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        Rect rect = new Rect();
        getDrawingRect(rect);
        canvas.clipRect(rect);
        try {
            Bitmap bitmap = mBitmap;
            if (mType == TYPE_NORMAL) {
                super.onDraw(canvas);
            } else {
                // The image is drawn by the shader, not the base class, so the centre-crop
                // placement actually comes from getShaderMatrix.
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (bitmap != null) {
                    mBitmapPaint.setAlpha(255);
                    mBitmapPaint.setStyle(Paint.Style.FILL);
                    mBitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    mBitmapPaint.getShader().setLocalMatrix(getShaderMatrix(bitmap));
                } else {
                    mBitmapPaint.setAlpha(0);
                    mBitmapPaint.setStrokeWidth(0);
                    mBitmapPaint.setStyle(Paint.Style.STROKE);
                    mBitmapPaint.setShader(null);
                }

                RectF rect2 = new RectF(0, 0, getWidth(), getHeight());
                // Inset by the border width so the image sits inside the stroke. For example, a
                // 100x100 view with a 4 px border gives a 92x92 rect starting at (4,4).
                rect2.inset(mBorderWidth, mBorderWidth);
                if (mType == TYPE_ROUND) {
                    mPath.reset();
                    mPath.addRoundRect(rect2, mRoundedCornerRadius, Path.Direction.CW);
                    canvas.drawPath(mPath, mBitmapPaint);//填充效果
                } else if (mType == TYPE_CIRCLE) {
                    // The radius is half the shorter side of the inset rect; 92x60 gives 30. The
                    // circle is centred on the view.
                    float squKMinB = Math.min(rect2.height() / 2.0f, rect2.width() / 2.0f);
                    canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, squKMinB, mBitmapPaint);
                }
            }
            if (mBorderWidth > 0) {
                // The border strokes the full view rect. A stroke is centred on its path, so for
                // rects and rounded rects half of its width lies outside the view.
                RectF rect2 = new RectF(0, 0, getWidth(), getHeight());
                mBorderPaint.setColor(mBorderColor);
                mBorderPaint.setStrokeWidth(mBorderWidth);

                if (mType == TYPE_NORMAL) {
                    canvas.drawRect(rect2, mBorderPaint);
                } else if (mType == TYPE_ROUND) {
                    mPath.reset();
                    mPath.addRoundRect(rect2, mRoundedCornerRadius, Path.Direction.CW);
                    canvas.drawPath(mPath, mBorderPaint);
                } else if (mType == TYPE_CIRCLE) {
                    // Subtracting the width before halving keeps the circle's stroke inside the
                    // view. For 100x100 with a 4 px border the radius is 48, so the stroke spans
                    // 46 to 50.
                    float squKMinB = Math.min((rect2.height() - mBorderWidth) / 2.0f, (rect2.width() - mBorderWidth) / 2.0f);
                    canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, squKMinB, mBorderPaint);
                }
            }
        } catch (RuntimeException|OutOfMemoryError e) {
            recycleBitmapForOOM();
        }
    }

    /**
     * Defaults are the React default resize mode, a fresh ImageSource, the SOURCE disk strategy, a
     * skipped memory cache and border color 0. The border paint only strokes, with round joins.
     */
    public GCMRNImageView(Context context) {
        super(context);
        setScaleType(ImageResizeMode.defaultValue());
        mImageSource = new ImageSource(context);
        mDiskCacheStrategy = DiskCacheStrategy.SOURCE;
        mSkipMemoryCache = true;
        mBorderColor = 0;
        mBitmapPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    // 将drawable转化成Bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap without copying, so recycling mBitmap also
        // recycles that drawable's bitmap. Other drawables are rendered into a new ARGB_8888
        // bitmap.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof BitmapProvider) {
            return ((BitmapProvider) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // A drawable with no intrinsic size reports -1. createBitmap then throws, and the
                // catch returns null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds are saved and restored so that drawing into the temporary canvas does not
            // change how the view lays out the drawable.
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            drawable.setBounds(bounds);
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Setting the same drawable again is skipped, which also avoids rebuilding mBitmap.
        if (getDrawable() == drawable) {
            return;
        }
        super.setImageDrawable(drawable);
        mBitmap = drawableToBitmap(drawable);
    }

    @Override
    public void setImageResource(@DrawableRes int rsID){
        super.setImageResource(rsID);
        // The drawable is read back from the base class after it resolves the resource id.
        mBitmap = drawableToBitmap(getDrawable());
    }

    /**
     * 设置单个圆角角度
     * @param radius 角度
     * @param position 圆角数组中的起始下标，写入 position 与 position + 1 两项
     */
    public void setBorderRadius(float radius, int position) {

        // A zero radius is ignored entirely: it neither clears the corner nor sets mType to ROUND.
        if (FloatUtil.floatsEqual(radius, 0f)) {
            return;
        }
        mType = TYPE_ROUND;
        // position must be at most 6 for position + 1 to stay inside the array. An even position
        // covers one corner, e.g. 2 sets both top-right radii.
        mRoundedCornerRadius[position] = radius;
        mRoundedCornerRadius[position + 1] = radius;
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        // false leaves mType unchanged, so circle mode cannot be turned off here.
        if (roundAsCircle) {
            mType = TYPE_CIRCLE;
        }
    }

    public void setBorderRadius(float borderRadius) {

        if (FloatUtil.floatsEqual(borderRadius, 0f)) {
            return;
        }
        mType = TYPE_ROUND;
        // Any non-zero value overwrites all eight entries, replacing earlier per-corner radii.
        Arrays.fill(mRoundedCornerRadius, borderRadius);
    }

    public void setRoundedCornerRadius(float radius0, float radius1, float radius2, float radius3) {

        // Returns only when all four radii are zero. Otherwise every corner is written, including
        // the zero ones.
        if (FloatUtil.floatsEqual(radius0, 0f)
                && FloatUtil.floatsEqual(radius1, 0f)
                && FloatUtil.floatsEqual(radius2, 0f)
                && FloatUtil.floatsEqual(radius3, 0f)) {
            return;
        }
        mType = TYPE_ROUND;

        if (mRoundedCornerRadius == null) {
            mRoundedCornerRadius = new float[8];
            Arrays.fill(mRoundedCornerRadius, 0);
        }

        mRoundedCornerRadius[0] = radius0;
        mRoundedCornerRadius[1] = radius0;
        mRoundedCornerRadius[2] = radius1;
        mRoundedCornerRadius[3] = radius1;
        mRoundedCornerRadius[4] = radius2;
        mRoundedCornerRadius[5] = radius2;
        mRoundedCornerRadius[6] = radius3;
        mRoundedCornerRadius[7] = radius3;
    }

    public void setBorderWidth(float borderWidth) {
        // Converts dp to whole pixels by rounding. At density 2, 1.5 dp gives 3.0, plus 0.5 is
        // 3.5, cast to 3.
        mBorderWidth = (int) (PixelUtil.toPixelFromDIP(borderWidth) + 0.5);
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setSource(@Nullable ReadableMap source) {
        String uri = null;
        if (source != null && source.hasKey("uri")) {
            uri = source.getString("uri");
        }
        // A null map, a missing key or an empty uri leaves the current source and the dirty flag
        // untouched.
        if (!TextUtils.isEmpty(uri)) {
            mImageSource.reset();
            mImageSource.setSource(uri);
            // width and height are optional keys and are read as doubles.
            if (source.hasKey("width")) {
                mImageSource.setWidth(source.getDouble("width"));
            }
            if (source.hasKey("height")) {
                mImageSource.setHeight(source.getDouble("height"));
            }
            mIsDirty = true;
        }
    }

    public void skipMemoryCache(boolean skip) {
        this.mSkipMemoryCache = skip;
    }

    public void setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        mDiskCacheStrategy = diskCacheStrategy;
    }

    public void setCapInsets(@Nullable ReadableMap source) {
        if (source != null) {
            mCapInsets = new Rect(
                    source.getInt("left"),
                    source.getInt("top"),
                    source.getInt("right"),
                    source.getInt("bottom"));
        } else {
            mCapInsets = null;
        }
        // Set in both branches, so clearing the insets also triggers a reload.
        mIsDirty = true;
    }

    public void setDefaultSource(@Nullable ReadableMap source) {
        if (source != null && source.hasKey("uri")) {
            String uriString = source.getString("uri");
            try {
                Uri uri = Uri.parse(uriString);
                // Dio file URIs are decoded from their stream right here and only mark the view
                // dirty. Other URIs get a request whose callback stores the bitmap, marks the view
                // dirty and calls maybeUpdateView itself.
                if (DioBundleUtil.isDioFileUri(uri)) {
                    // try-with-resources closes the stream after decoding, even if decoding
                    // throws.
                    try (InputStream inputStream = DioBundleUtil.getDioFile(uri).getInputStream()) {
                        defaultDrawable = Drawable.createFromStream(inputStream, uriString);
                    }
                    mIsDirty = true;
                } else {
                    Picasso.L0(getContext()).v0(uri)
                            .X(new k() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    defaultDrawable = new BitmapDrawable(getResources(), bitmap);
                                    mIsDirty = true;
                                    maybeUpdateView();
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                }
            } catch (Exception e) {
                // Every exception from parsing, opening or decoding surfaces as this
                // IllegalArgumentException naming the uri.
                throw new IllegalArgumentException("defaultSource: " + uriString + " is not a valid uri");
            }
        }
    }

    public void setLoadingIndicatorSource(String name) {
        mImageSource.setPlaceHolderResource(name);
        mIsDirty = true;
    }

    public void setError(String name) {
        mImageSource.setErrorResource(name);
        mIsDirty = true;
    }

    /**
     * Does not mark the view dirty, so it applies only to the next request built.
     */
    public void setFadeDuration(int duration) {
        mFadeDuration = duration;
    }

    /**
     * Only the first entry's uri is used. It is looked up as a drawable resource name and set as
     * the background, outside the image request path.
     */
    public void setNinePatchSource(final ReadableArray source) {
        if (source != null && source.size() > 0) {
            ReadableMap readableMap = source.getMap(0);
            String uri = null;
            if (readableMap != null && readableMap.hasKey("uri")) {
                uri = readableMap.getString("uri");
            }
            if (!TextUtils.isEmpty(uri)) {
                // getIdentifier returns 0 for an unknown name, and a background resource of 0
                // removes the current background.
                int resId = getResourceDrawableId(uri);
                setBackgroundResource(resId);
            }
        }
    }

    @NonNull
    private Integer getResourceDrawableId(@NonNull final String name) {
        if (name == null || "".equalsIgnoreCase(name)) {
            return 0;
        }
        // For example, "Chat-Bubble" becomes "chat_bubble" before the lookup in the app's own
        // package.
        String resName = name.toLowerCase().replace("-", "_");
        return getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
    }

    /**
     * Builds a centre-crop transform into the border-inset rect. For a 100x100 view, no border and
     * a 200x100 bitmap, 200*100 > 100*100, so scale is 1 and dx is (100-200)/2 = -50.
     */
    private Matrix getShaderMatrix(Bitmap bitmap) {
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // transform
        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
        viewRect.inset(mBorderWidth, mBorderWidth);
        Matrix shaderMatrix = new Matrix();
        float dx = 0;
        float dy = 0;
        float scale;
        if (bitmapWidth * viewRect.height() > viewRect.width() * bitmapHeight) {
            scale = viewRect.height() / (float) bitmapHeight;
            dx = (viewRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = viewRect.width() / (float) bitmapWidth;
            dy = (viewRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // The offsets are rounded to whole pixels and shifted by the inset origin, so the image
        // starts inside the border.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + viewRect.left, (int) (dy + 0.5f) + viewRect.top);
        return shaderMatrix;
    }

    /**
     * Frees memory after a draw failure by recycling mBitmap and clearing the shader. It also
     * recycles and clears the image drawable and the background through the base-class setters.
     */
    private void recycleBitmapForOOM() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmapPaint.setShader(null);
        recycleDrawable(getDrawable());
        super.setImageDrawable(null);
        recycleDrawable(getBackground());
        super.setBackground(null);
        Picasso.L0(getContext()).e();
    }

    private void recycleDrawable(Drawable drawable) {
        // Only BitmapDrawable bitmaps are recycled. The isRecycled check matters because the same
        // bitmap may already have been recycled through mBitmap.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Lets callers force or cancel the load done by the next maybeUpdateView call.
     */
    public void setIsDirty(boolean isDirty) {
        mIsDirty = isDirty;
    }

}
