/*
 * Draws an image view with rounded corners. It renders the normal ImageView content into an
 * offscreen ARGB bitmap clipped to a rounded rectangle, then copies that bitmap onto the view's
 * canvas. The corner radius, in pixels, comes from the borderRadius XML attribute or from
 * setBorderRadius, and it is kept across instance-state save and restore. onSizeChanged must
 * create the offscreen bitmap before onDraw uses it, and the path, rect, paint and offscreen
 * canvas are reused on every frame rather than allocated per draw. Each method first asks the
 * Robust PatchProxy whether a patch replaces it, and if so runs the patch instead of its own body.
 */
package com.meituan.android.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MtRoundImageView extends AppCompatImageView {
    public static ChangeQuickRedirect redirect;
    /**
     * Corner radius in pixels, used as both the x and y radius of the clip path.
     */
    private int borderRadius;
    private Path path;
    /**
     * Offscreen canvas that onSizeChanged binds to the bitmap; onDraw draws the image through it.
     */
    private Canvas canvas;
    private Paint paint;
    private RectF rect;
    /**
     * Offscreen ARGB_8888 buffer the size of the view, null until the view first gets a nonzero
     * size.
     */
    private Bitmap bitmap;

    public MtRoundImageView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "56bc1d4fe1d2419bf1e56bc4db6ea404", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "56bc1d4fe1d2419bf1e56bc4db6ea404", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MtRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "a7d1ba945c0eaf977f60793ffd5f961f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "a7d1ba945c0eaf977f60793ffd5f961f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            // When a patch handles construction, the field setup below is skipped, so the patch is
            // responsible for it.
            return;
        }
        this.rect = new RectF();
        this.path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // This paint is used only to copy the offscreen bitmap onto the screen canvas.
        this.paint.setFilterBitmap(true);
        this.canvas = new Canvas();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MtRoundImageView);
        // getDimensionPixelSize already turns the XML dimension into pixels; without the
        // attribute, 2 dip is used, so at a density of 3.0 the default is 6px.
        this.borderRadius = typedArray.getDimensionPixelSize(R.styleable.MtRoundImageView_borderRadius, (int) TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics()));
        typedArray.recycle();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, redirect, false, "f093e82da0b9f9e89949ce64d5deeb9b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, redirect, false, "f093e82da0b9f9e89949ce64d5deeb9b", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Reallocates only on a real size change to a nonzero size, since Bitmap.createBitmap
        // rejects zero width or height; a view shrinking to 0x0 keeps its previous bitmap.
        if ((w != oldw || h != oldh) && w != 0 && h != 0) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas.setBitmap(this.bitmap);
        }
    }

    @Override
    public void onDraw(Canvas canvas2) {
        if (PatchProxy.isSupport(new Object[]{canvas2}, this, redirect, false, "f6e4386684750d0417c61af69832163f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas2}, this, redirect, false, "f6e4386684750d0417c61af69832163f", new Class[]{Canvas.class}, Void.TYPE);
        } else if (getDrawable() != null) {
            // Reached only when a drawable is set; without one this method draws nothing.
            this.path.reset();
            this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            this.path.addRoundRect(this.rect, (float) this.borderRadius, (float) this.borderRadius, Path.Direction.CW);
            // Clears last frame's pixels to fully transparent so everything outside the rounded
            // clip stays see-through.
            this.bitmap.eraseColor(0);
            // Saving and restoring around the clip keeps clips from piling up on the reused canvas
            // from frame to frame.
            int c = this.canvas.save();
            this.canvas.clipPath(this.path);
            // Lets ImageView draw the drawable, including its scale type and matrix, into the
            // clipped offscreen canvas instead of the screen.
            super.onDraw(this.canvas);
            this.canvas.restoreToCount(c);
            canvas2.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c28e713ebb807cd9769d6eeb2543dff3", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c28e713ebb807cd9769d6eeb2543dff3", new Class[0], Parcelable.class);
        }
        // Wraps the base state and the radius in a Bundle; onRestoreInstanceState reads the same
        // two keys back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_border_radius", this.borderRadius);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, redirect, false, "da22f5627ee895c9ddc51d02e09e21a0", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, redirect, false, "da22f5627ee895c9ddc51d02e09e21a0", new Class[]{Parcelable.class}, Void.TYPE);
        } else if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(((Bundle) state).getParcelable("state_instance"));
            // The saved value is already in pixels, so it is stored without dp conversion.
            this.borderRadius = bundle.getInt("state_border_radius");
        } else {
            // Any state that is not a Bundle goes straight to the base class.
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates: 3dp at density 2.625 gives
     * 7.875, returned as 7.
     */
    public int dpToPx(int dp) {
        return PatchProxy.isSupport(new Object[]{new Integer(dp)}, this, redirect, false, "214b1ec4b350e9946983f8a2edcc7847", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dp)}, this, redirect, false, "214b1ec4b350e9946983f8a2edcc7847", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue() : (int) TypedValue.applyDimension(1, (float) dp, getResources().getDisplayMetrics());
    }

    /**
     * Takes the radius in dp, unlike the XML attribute and saved state, which hold pixels.
     */
    public void setBorderRadius(int borderRadiusDp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(borderRadiusDp)}, this, redirect, false, "1c72670d20b6a56d3f9e195b4d967bfb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderRadiusDp)}, this, redirect, false, "1c72670d20b6a56d3f9e195b4d967bfb", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int px = dpToPx(borderRadiusDp);
        // Redraws only when the pixel value changes, so two dp values that truncate to the same
        // pixel count cause no redraw.
        if (this.borderRadius != px) {
            this.borderRadius = px;
            invalidate();
        }
    }
}
