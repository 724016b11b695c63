/*
 * Draws one image inline in a TextView's text at a fixed pixel size. A draw call that finds no
 * drawable builds a load request from the ImageSource and starts it with a callback. The source
 * kind is a dio file, a URI, a positive resource id or raw bytes, checked in that order. The
 * request also takes placeholder, error, quality, resize and cache options. The callback keeps the
 * first drawable it receives and invalidates the attached TextView, and the next draw paints that
 * drawable. getSize reserves the width and height in the line. The attach and detach hooks pass
 * the context to the static Picasso methods n and m.
 */
package com.facebook.react.views.text.glidesupport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.react.DrawableHelper;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.image.ImageSource;
import com.facebook.react.views.text.TextInlineImageSpan;
import com.meituan.android.paladin.a;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e;
import com.squareup.picasso.i;

import javax.annotation.Nullable;

import unnamed.LoadedResource;
import unnamed.IntPairCallback;

public class GlideBasedReactTextInlineImageSpan extends TextInlineImageSpan {

    static {
        a.c(-18130779932478397L);
    }

    private Context mContext;
    @Nullable private TextView mTextView;
    @Nullable private Drawable mDrawable;

    private ImageSource mImageSource;
    private int mWidth;
    private int mHeight;
    private boolean mSkipMemoryCache;
    public GlideBasedReactTextInlineImageSpan(
            Context context,
            ImageSource imageSource,
            int width,
            int height,
            boolean skipMemoryCache) {
        super();
        mContext = context;
        mImageSource = imageSource;
        mWidth = width;
        mHeight = height;
        mSkipMemoryCache = skipMemoryCache;
    }

    /**
     * Finds the activity either as the context itself or as the base context of a
     * ThemedReactContext. Any other context, or an activity that is still alive, gives false.
     */
    private static boolean isActivityDestory(Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ThemedReactContext) {
            final Context baseContext = ((ThemedReactContext) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }
        return (activity != null && activity.isDestroyed());
    }

    @Override
    public void draw(
            Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint) {
        // Loading starts lazily here. Every draw before the callback supplies a drawable builds
        // and starts a new request.
        if (mDrawable == null && mContext != null) {
            i requestBuilder = null;
            if (mImageSource != null) {
                Uri sourceUri = mImageSource.getSourceUri();
                // The order sets priority: a dio file first, then any URI, then a resource id
                // above 0, then bytes. If none matches, the builder stays null and nothing loads.
                if (mImageSource.isDioImage()) {
                    requestBuilder = DrawableHelper.getRequestFromDioFile(mContext, mImageSource.getSourceUri());
                } else if (sourceUri != null) {
                    requestBuilder = Picasso.L0(mContext.getApplicationContext())
                            .v0(sourceUri)
                            .v(mImageSource.getColorTag());
                } else if (mImageSource.isResource() && mImageSource.getResourceId() > 0) {
                    requestBuilder = Picasso.L0(mContext.getApplicationContext())
                            .t0(mImageSource.getResourceId());
                } else if (mImageSource.getImageBytes() != null) {
                    requestBuilder = Picasso.L0(mContext.getApplicationContext())
                            .y0(mImageSource.getImageBytes());
                }
            }

            // mImageSource cannot be null here, because requestBuilder is set only inside the null
            // check above.
            if (requestBuilder != null) {
                // An id of 0 means no placeholder, and the same holds for the error id below.
                if (mImageSource.getPlaceHolderDrawableId() != 0) {
                    requestBuilder.j0(mImageSource.getPlaceHolderDrawableId());
                }
                if (mImageSource.getErrorDrawableId() != 0) {
                    requestBuilder.D(mImageSource.getErrorDrawableId());
                }
                // Sent only within 1 to 100, the same range the shadow node accepts.
                if (mImageSource.getVenusWebpQuality() >= 1 && mImageSource.getVenusWebpQuality() <= 100) {
                    requestBuilder.z0(mImageSource.getVenusWebpQuality());
                }
                // A resize is requested only when the source has both a non-zero width and a
                // non-zero height.
                if (mImageSource.getWidth() != 0 && mImageSource.getHeight() != 0) {
                    requestBuilder.g0((int)(mImageSource.getWidth() + 0.5), (int)(mImageSource.getHeight() + 0.5));
                }
                requestBuilder.A0(mSkipMemoryCache);
                requestBuilder.A(DiskCacheStrategy.SOURCE);
                requestBuilder.W(new e() {
                    @Override
                    public void getSize(IntPairCallback callback) {
                        // Reports the span's own size as the target when both sides are positive,
                        // and otherwise falls back to the inherited getSize.
                        if (mWidth > 0 && mHeight > 0) {
                            callback.onChanged(mWidth, mHeight);
                        } else {
                            super.getSize(callback);
                        }
                    }
                    @Override
                    public void onResourceReady(LoadedResource drawable, Picasso.LoadedFrom from) {
                        // Keeps only the first result, so a later result from a repeated request
                        // cannot replace a drawable already shown.
                        if (mDrawable == null) {
                            mDrawable = drawable;
                            // Invalidating makes the TextView redraw, and that draw paints the new
                            // drawable. With no TextView set, the image waits for the next draw
                            // from elsewhere.
                            if (mTextView != null) {
                                mTextView.invalidate();
                            }
                        }
                    }
                });
            }
        }

        if (mDrawable != null) {
            // Bounds are reset on every draw to the span size, so the drawable is scaled to the
            // layout size whatever its own size is.
            mDrawable.setBounds(0, 0, mWidth, mHeight);
            mDrawable.setCallback(mTextView);

            // save and restore keep the translation from shifting the text drawn after the image.
            canvas.save();
            // Places the image's bottom on the baseline: with y 40 and height 20, the image covers
            // 20 to 40.
            canvas.translate(x, y - mDrawable.getBounds().bottom);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(
            Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm) {
        if (fm != null) {
            // The image sits wholly above the baseline: height 30 gives ascent -30 and descent 0,
            // with top and bottom matching.
            fm.ascent = -mHeight;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // The horizontal space taken in the line equals the span width.
        return mWidth;
    }

    @Override
    public void onAttachedToWindow() {
        // Matches onFinishTemporaryDetach, which also calls n. Both detach hooks call m.
        if (mContext != null) {
            Picasso.n(mContext);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The call is skipped once the activity behind the context has been destroyed.
        if (mContext != null && !isActivityDestory(mContext)) {
            Picasso.m(mContext);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (mContext != null) {
            Picasso.n(mContext);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (mContext != null) {
            Picasso.m(mContext);
        }
    }

    @Override
    @Nullable
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void setTextView(TextView textView) {
        mTextView = textView;
    }
}
