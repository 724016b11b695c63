/*
 * Draws a bitmap background behind a frame's children and scrolls it endlessly in one of four
 * directions, with an optional color mask painted over it. The bitmap is built once the view has a
 * size, either in onSizeChanged from the bgSrc drawable or in setSrcBitmap. It is scaled to fill
 * the cross axis and tiled enough times to cover the scroll axis. Scrolling is a loop:
 * scrollRunnable moves offset and invalidates, and onDraw re-posts the runnable while scrolling is
 * true. startScroll and stopScroll toggle that flag and the pending callback.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SrcScrollFrameLayout extends FrameLayout {

    public SrcScrollFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SrcScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SrcScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices follow this array: 0 bgSrc, 1 isScroll, 2 maskLayerColor, 3
        // scrollOrientation, 4 speed.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                new int[]{R.attr.bgSrc, R.attr.isScroll, R.attr.maskLayerColor, R.attr.scrollOrientation, R.attr.speed},
                defStyleAttr, 0);
        int speed = a.getInteger(4, 3);
        scrollOrientation = a.getInteger(3, 0);
        // Field initializers have already run, so the attribute multiplies the 0.5 base: the
        // default of 3 gives 1.5 pixels per tick.
        this.speed = this.speed * speed;
        srcDrawable = a.getDrawable(0);
        // Scrolling defaults to on, so the draw loop starts with the first onDraw once a bitmap
        // exists.
        scrolling = a.getBoolean(1, true);
        maskColor = a.getColor(2, Color.TRANSPARENT);
        a.recycle();
        // FrameLayout otherwise skips onDraw, and the background is painted there.
        setWillNotDraw(false);
        paint = new Paint();
        this.matrix = new Matrix();
    }


    //timer offset
    public float offset = 0;
    //moving speed
    public float speed = .5f;
    public int tileCount = 0;
    public Bitmap srcBitmap;
    public Paint paint;
    public Matrix matrix;
    public boolean scrolling;
    public Drawable srcDrawable;
    @ColorInt
    public int maskColor;
    /**
     * Marks ints that take the orientation codes handled in onDraw: 0 scrolls toward the top, 1
     * toward the bottom, 2 toward the left, 3 toward the right.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollOrientation {
    }

    @ScrollOrientation
    public int scrollOrientation;

    // scales the bitmap to fill the view across the scroll direction, keeping its aspect ratio
    private Bitmap scaleBitmap(Bitmap bitmap) {
        // Example: a vertical view 1080 wide with a 540x300 bitmap gives 1080x600; integer
        // division truncates any fraction.
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        int scaledWidth = 0;
        int scaledHeight = 0;
        if (isVertical()) {
            scaledWidth = getMeasuredWidth();
            scaledHeight = scaledWidth * bmpHeight / bmpWidth;
        } else {
            scaledHeight = getMeasuredHeight();
            scaledWidth = scaledHeight * bmpWidth / bmpHeight;
        }

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    public void startScroll() {
        // Returns early when already scrolling, so a second callback is not queued.
        if (scrolling) return;
        scrolling = true;
        postDelayed(scrollRunnable, 5);
    }

    public void stopScroll() {
        if (!scrolling) return;
        scrolling = false;
        removeCallbacks(scrollRunnable);
    }

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the copy has moved a full bitmap length, offset snaps back to 0, and because
            // tiles repeat every length the jump does not show. Example: with length 600 and speed
            // 1.5, offset -600 resets and then becomes -1.5.
            float srcCurrentOffset = isVertical() ? srcBitmap.getHeight() : srcBitmap.getWidth();
            if ((srcCurrentOffset + offset) <= 0) {
                offset = 0;
            }
            offset -= speed;
            invalidate();
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (srcBitmap == null)
            return;
        // srcOffset is the bitmap's length along the scroll axis; offset is zero or negative.
        int srcOffset = isVertical() ? srcBitmap.getHeight() : srcBitmap.getWidth();
        int objectHeight = getMeasuredHeight();
        int objectWidth = getMeasuredWidth();
        // The main copy is skipped only when it sits exactly one length out of place.
        if (srcOffset + offset != 0) {
            matrix.reset();
            // Example with view height 1920, length 600 and offset -100: orientation 0 puts the
            // main copy at y -100 and orientation 1 at 1920-600+100 = 1420, so the two move in
            // opposite directions as offset falls.
            switch (scrollOrientation) {
                case 1:
                    matrix.postTranslate(0, objectHeight - srcOffset - offset);
                    break;
                case 0:
                    matrix.postTranslate(0, offset);
                    break;
                case 2:
                    matrix.postTranslate(offset, 0);
                    break;
                case 3:
                    matrix.postTranslate(objectWidth - srcOffset - offset, 0);
                    break;
            }
            canvas.drawBitmap(srcBitmap, matrix, paint);
        }
        // Tiles follow the main copy whenever it no longer reaches the far edge. With the numbers
        // above and tileCount 4, orientation 0 tiles land at 500, 1100, 1700 and 2300.
        if (srcOffset + offset < (isVertical() ? objectHeight : objectWidth)) {
            for (int i = 0; i < tileCount; i++) {
                matrix.reset();
                switch (scrollOrientation) {
                    case 1:
                        matrix.postTranslate(0, objectHeight - (i + 2) * srcOffset - offset);
                        break;
                    case 0:
                        matrix.postTranslate(0, (i + 1) * srcOffset + offset);
                        break;
                    case 2:
                        matrix.postTranslate((i + 1) * srcOffset + offset, 0);
                        break;
                    case 3:
                        matrix.postTranslate(objectWidth - (i + 2) * srcOffset - offset, 0);
                        break;
                }
                canvas.drawBitmap(srcBitmap, matrix, paint);
            }
        }
        // The mask is drawn over the bitmap but before the children, which FrameLayout draws after
        // onDraw, so a translucent color tints only the background.
        if (maskColor != Color.TRANSPARENT) {
            canvas.drawColor(maskColor);
        }
        if (scrolling) {
            // Re-posting here closes the loop: the runnable invalidates, and the next draw posts
            // it again about 5 ms later.
            getHandler().postDelayed(scrollRunnable, 5);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Builds the bitmap only once, only from a BitmapDrawable, and only when the view has a
        // real size and is not GONE; setSrcBitmap covers later changes.
        if (srcDrawable == null || !(srcDrawable instanceof BitmapDrawable)) return;
        if (getVisibility() == View.GONE) return;
        if (w == 0 || h == 0) return;
        if (srcBitmap != null) return;
        Bitmap source = ((BitmapDrawable) srcDrawable).getBitmap();
        // Working on a copy leaves the drawable's own bitmap untouched, so setScrollOrientation
        // can copy it again.
        Bitmap argb8888Bitmap = source.copy(Bitmap.Config.RGB_565, true);
        srcBitmap = scaleBitmap(argb8888Bitmap);
        // One more tile than whole lengths fit covers the remainder: 1920 / 600 = 3, plus 1 gives
        // 4.
        tileCount = (isVertical() ? getMeasuredHeight() / srcBitmap.getHeight() : getMeasuredWidth() / srcBitmap.getWidth()) + 1;
        if (!argb8888Bitmap.isRecycled()) {
            argb8888Bitmap.recycle();
            System.gc();
        }
    }

    public void setScrollOrientation(@ScrollOrientation int scrollOrientation) {
        // Offset is reset because each orientation measures it from a different edge.
        offset = 0;
        this.scrollOrientation = scrollOrientation;
        // Before the first bitmap is built only the orientation changes, and onSizeChanged scales
        // for it later. Otherwise the bitmap is rebuilt because the fill axis may change,
        // preferring a fresh copy of the drawable's bitmap over the already scaled one.
        if (srcBitmap == null) return;
        if (srcDrawable != null && srcDrawable instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) srcDrawable).getBitmap();
            if (!source.isRecycled()) {
                setSrcBitmap(source.copy(Bitmap.Config.RGB_565, true));
                return;
            }
        }
        setSrcBitmap(srcBitmap);
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        // Null clears the background and stops the loop.
        if (srcBitmap == null) {
            this.srcBitmap = null;
            stopScroll();
            return;
        }
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            // Not measured yet; onSizeChanged builds the scaled bitmap from this drawable.
            srcDrawable = new BitmapDrawable(getResources(), srcBitmap);
            this.srcBitmap = null;
            return;
        }
        // The flag is saved because stopScroll clears it; scrolling resumes at the end if it was
        // on.
        boolean scrolling = this.scrolling;
        if (scrolling) stopScroll();
        Bitmap rgbBitmap;
        // Bitmaps are kept in RGB_565, which uses 2 bytes per pixel and no alpha.
        if (srcBitmap.getConfig() != Bitmap.Config.RGB_565) {
            rgbBitmap = srcBitmap.copy(Bitmap.Config.RGB_565, true);
        } else {
            rgbBitmap = srcBitmap;
        }
        this.srcBitmap = scaleBitmap(rgbBitmap);
        tileCount = (isVertical() ? getMeasuredHeight() / this.srcBitmap.getHeight() : getMeasuredWidth() / this.srcBitmap.getWidth()) + 1;
        // The bitmap passed in is recycled here unless kept as the scaled bitmap; callers must not use it afterwards.
        if (!srcBitmap.isRecycled() && srcBitmap != this.srcBitmap) {
            srcBitmap.recycle();
        }
        if (!rgbBitmap.isRecycled() && rgbBitmap != this.srcBitmap) {
            rgbBitmap.recycle();
        }
        if (scrolling) startScroll();
    }

    // orientations 0 and 1 scroll vertically, 2 and 3 horizontally
    private boolean isVertical() {
        return scrollOrientation == 0 || scrollOrientation == 1;
    }
}
