/*
 * Draws its image clipped to a rounded rectangle. The corner radius comes from the radius
 * attribute or falls back to 6 px. For a non-zero radius, onDraw renders the drawable with the
 * image matrix into a view-sized bitmap through drawableToBitmap. It then paints that bitmap into
 * a rounded rectangle that covers the padded content area. A zero radius follows ImageView's
 * normal path of drawing with the matrix. A rounded GradientDrawable is also set as the background
 * when init finds a non-zero radius.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;

public class RoundRectImageView extends AppCompatImageView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Measured in pixels; both the background shape and drawRoundRect use it as both the x and y
     * radius.
     */
    private int cornerRadius;

    public RoundRectImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "26de6f1a23e035d4014afdbf3a8b3022", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "26de6f1a23e035d4014afdbf3a8b3022", new Class[]{Context.class}, Void.TYPE);
        } else {
            // This constructor does not call init, so no rounded background is set, although
            // onDraw still rounds with the 6 px default.
            cornerRadius = 6;
        }
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "1ef7ff343b00dc85d3448ded2ded6186", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "1ef7ff343b00dc85d3448ded2ded6186", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            cornerRadius = 6;
            init(context, attrs, defStyleAttr);
        }
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "ce83a3e75a1b5dc1094cc7bf27644e95", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "ce83a3e75a1b5dc1094cc7bf27644e95", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "f61ccbad853c6e284298259c4cac23e4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "f61ccbad853c6e284298259c4cac23e4", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyleAttr, 0);
        // Keeps the default of 6 when the attribute is absent, and converts a dimension value such
        // as 8dp into whole pixels.
        cornerRadius = typedArray.hasValue(R.styleable.RoundRectImageView_radius) ? typedArray.getDimensionPixelSize(R.styleable.RoundRectImageView_radius,
                cornerRadius) : cornerRadius;
        // With a radius of 0 no background is set, and onDraw takes the plain matrix path.
        if (cornerRadius != 0) {
            applyCornerRadius();
        }
        // Recycled after its last read, because the TypedArray must not be used after recycle.
        typedArray.recycle();
    }

    private void applyCornerRadius() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8da6e2fb5d914b487e5beaccfae64819", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8da6e2fb5d914b487e5beaccfae64819", new Class[0], Void.TYPE);
            return;
        }
        // No colour is set, so the shape only gives the background rounded bounds.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(cornerRadius);
        setBackground(gd);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, "9eb1b5a0b43369904048351e2a76fdbb", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, "9eb1b5a0b43369904048351e2a76fdbb", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();
        if (drawable == null) {
            return;
        }
        // A drawable with no intrinsic size, such as a bare colour, draws nothing.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        // The fast path draws the drawable as is, without the rounding shader, whenever it is
        // taken.
        if (imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            drawable.draw(canvas);
        } else {
            // The save count is recorded so restoreToCount below removes the clip, the translate
            // and the matrix together.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // getCropToPadding exists only from API 16, hence the version check; the clip
                // offsets by scroll so it follows scrolled content.
                if (getCropToPadding()) {
                    final int scrollX = getScrollX();
                    final int scrollY = getScrollY();
                    canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                            scrollX + getRight() - getLeft() - getPaddingRight(),
                            scrollY + getBottom() - getTop() - getPaddingBottom());
                }
            }

            // Moves the origin to the content area so both branches draw relative to the padding.
            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (cornerRadius != 0) {
                // A new bitmap, paint and shader are built on every draw.
                Bitmap bitmap = drawableToBitmap(drawable);
                Paint roundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                // CLAMP repeats the edge pixels if the rectangle reaches past the bitmap.
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                roundPaint.setShader(bitmapShader);
                // The rectangle is the view size minus padding. For example, a 200x100 view with
                // padding 10 on each side gives a 180x80 rectangle at the translated origin, and
                // its edges are drawn with the bitmap's edge rows and columns.
                canvas.drawRoundRect(
                        new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()),
                        cornerRadius, cornerRadius, roundPaint);
            } else {
                if (imageMatrix != null) {
                    canvas.concat(imageMatrix);
                }
                drawable.draw(canvas);
            }
            canvas.restoreToCount(saveCount);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, quickRedirect, false, "26193b14873969ffdfa83f5cff1f7a7d", 4611686018427387904L, new Class[]{Drawable.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{drawable}, this, quickRedirect, false, "26193b14873969ffdfa83f5cff1f7a7d", new Class[]{Drawable.class}, Bitmap.class);
        }
        if (drawable == null) {
            return null;
        }
        // The view must be laid out, because createBitmap rejects a width or height of zero.
        // RGB_565 has no alpha channel, so transparent parts of the drawable come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Matrix imageMatrix = getImageMatrix();
        if (imageMatrix != null) {
            // Applies the same scale-type matrix that the plain path uses, so the scaling and crop
            // match in both branches.
            canvas.concat(imageMatrix);
        }
        drawable.draw(canvas);
        return bitmap;
    }

}
