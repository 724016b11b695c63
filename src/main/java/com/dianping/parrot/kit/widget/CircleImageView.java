/*
 * Overrides BaseImageView's getBitmap to return a bitmap the size of the view, holding a black
 * anti-aliased oval on transparent pixels. The shape is a circle when width equals height. The
 * instance method passes the current view size to the static helper, which builds a new bitmap on
 * every call. Each constructor and method first asks Robust's PatchProxy whether a patch is
 * registered for its numeric id, and hands the call over if so.
 */
package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleImageView extends BaseImageView {
    /**
     * Robust patch hook read by every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2299435620968052128L);
    }

    public CircleImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8158615)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8158615);
        }
    }

    // 返回一个圆形的 Bitmap
    public static Bitmap getBitmap(int width, int height) {
        Object[] objArr = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = CircleImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16407827)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16407827);
        }
        // ARGB_8888 keeps an alpha channel, so pixels outside the oval stay fully transparent.
        // createBitmap throws IllegalArgumentException when width or height is zero or negative.
        Bitmap roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
        // The oval fills the whole rectangle. At 100 by 100 it is a circle of radius 50; at 200 by
        // 100 it is an ellipse touching all four edges.
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawOval(rectF, maskPaint);
        return roundBitmap;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 1316251)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 1316251);
        }
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 282360)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 282360);
        }
    }

    @Override
    public Bitmap getBitmap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CircleImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15282689)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15282689);
        }
        // Uses the current view size, so the result only matches the view after layout. A 0 by 0
        // view makes createBitmap throw.
        return getBitmap(getWidth(), getHeight());
    }
}
