/*
 * Draws an image clipped to a rounded rectangle. Construction reads a corner radius from the
 * layout attribute, defaulting to 5, and multiplies it by screen density. onLayout keeps a
 * rectangle the size of the view. draw paints a white rounded rectangle into an offscreen layer,
 * then composites the normal image drawing over it in SRC_IN mode, so only pixels inside the
 * rounded shape stay visible.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * @Description 自定义圆角ImageView
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Each method below first asks PatchProxy whether a replacement is registered for its id; if
     * so, the arguments go to accessDispatch and, where a return follows, the rest of the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.register(-8112249520106114292L);
    }

    /**
     * Corner radius in pixels once construction ends, because initAttrs scales the attribute or
     * default value by density: 5 at density 3 becomes 15.
     */
    public float radius;

    /**
     * Bounds shared by both layers and the rounded shape; it stays empty until onLayout sets it to
     * the view size, so nothing shows before the first layout.
     */
    public RectF rect;
    public Paint imagePaint;
    public Paint shapePaint;

    public RoundImageView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RoundImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10058181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10058181);
        }
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = RoundImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5721743)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5721743);
            return;
        }
        // These objects must exist before initAttrs runs, since it configures both paints.
        rect = new RectF();
        imagePaint = new Paint();
        shapePaint = new Paint();

        // Default in dp, kept when no attribute set is given or image_radius is absent.
        radius = 5.0f;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = RoundImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14099067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14099067);
            return;
        }
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(
                    attrs,
                    new int[] {
                            R.attr.image_radius,
                            R.attr.riv_bottomLeft,
                            R.attr.riv_bottomRight,
                            R.attr.riv_topLeft,
                            R.attr.riv_topRight,
                    }
            );
            // Index 0 is image_radius, the first entry of the requested array; passing the current
            // value as the fallback keeps 5 when the attribute is missing.
            radius = ta.getFloat(0, radius);
            // The TypedArray must be recycled after reading so it can be reused.
            ta.recycle();
        }
        //关键代码 设置模式为SRC_IN，下层图片会被裁剪成上层图形的形状
        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.WHITE);

        // Runs whether or not attrs was given, so the default is converted too: at density 2 the
        // radius becomes 10 px.
        final float scale = getResources().getDisplayMetrics().density;
        radius *= scale;

    }

    @Override
    public void draw(Canvas cs) {
        Object[] objArr = {cs};
        ChangeQuickRedirect changeQuickRedirect = RoundImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4238690)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4238690);
            return;
        }

        // Outer layer receives the opaque white rounded rectangle that acts as the mask.
        cs.saveLayer(rect, shapePaint, Canvas.ALL_SAVE_FLAG);
        cs.drawRoundRect(rect, radius, radius, shapePaint);
        // Inner layer collects the normal image drawing; restoring it applies imagePaint's SRC_IN
        // mode, which keeps image pixels only where the mask below is opaque. The outer restore
        // then puts the clipped result on the canvas. Each restore must match one of the two
        // saves.
        cs.saveLayer(rect, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(cs);
        cs.restore();
        cs.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {new Byte(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect = RoundImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1087553)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1087553);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout so the size reflects the new bounds.
        int w = getWidth();
        int h = getHeight();
        rect.set(0, 0, w, h);
    }

    /**
     * Stores the argument as a pixel value with no density scaling, unlike the attribute read in
     * initAttrs, and redraws with it.
     */
    public void setRectAdius(float radius) {
        Object[] objArr = {new Float(radius)};
        ChangeQuickRedirect changeQuickRedirect = RoundImageView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11492143)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11492143);
            return;
        }
        this.radius = radius;
        invalidate();
    }
}
