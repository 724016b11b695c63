/*
 * Clips everything a RelativeLayout draws, background and children alike, to a rounded rectangle.
 * onLayout keeps roundRect equal to the view's own bounds. draw paints a white rounded shape into
 * an offscreen layer, then draws the normal content into a second layer that is merged onto it
 * with SRC_IN, so only pixels over the shape survive. The corner radius starts as 10 passed
 * through UiUtils.dp2px and can be replaced through setRectRadius. Each method first asks
 * PatchProxy whether a replacement is registered; if so, it forwards the call and skips its own
 * body.
 */
package com.sankuai.xm.chatkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UiUtils;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * Static hook read by every PatchProxy check in this class; each check passes it along with
     * the method's arguments and a per-method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Bounds shared by both layers and the rounded shape; it stays all zero until the first
     * onLayout sets it.
     */
    private RectF roundRect;
    /**
     * Paint for the inner layer; its SRC_IN mode, set in init, keeps content only where the white
     * shape beneath it is opaque.
     */
    private Paint maskPaint;
    /**
     * Opaque white paint for the rounded shape; under SRC_IN only its alpha decides what survives,
     * so the white itself never shows.
     */
    private Paint zonePaint;
    /**
     * Corner radius used by drawRoundRect for both the x and y radius.
     */
    private float rect_radius;


    public RoundRelativeLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0ccc82fa2a2b3ef62b2760fbe961d6fe", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0ccc82fa2a2b3ef62b2760fbe961d6fe", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        roundRect = new RectF();
        maskPaint = new Paint();
        zonePaint = new Paint();
        // Raw value that init then passes through UiUtils.dp2px; this is what sets the default
        // corner.
        rect_radius = 10;
        this.mContext = context;
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f0b9ed38beedec54c9ce760fbda4e5f8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f0b9ed38beedec54c9ce760fbda4e5f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        roundRect = new RectF();
        maskPaint = new Paint();
        zonePaint = new Paint();
        // Same raw default as the one-argument constructor, converted by init below.
        rect_radius = 10;
        mContext = context;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36f83a4de9335a3e62ffaea5d854ccda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36f83a4de9335a3e62ffaea5d854ccda", new Class[0], Void.TYPE);
            return;
        }
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
        // The conversion runs once per construction; running it again would convert an already
        // converted value.
        rect_radius = UiUtils.dp2px(mContext, rect_radius);
    }

    /**
     * Stores the argument as given, without the dp2px step init applies, so it is in canvas
     * pixels; invalidate then redraws with the new corners.
     */
    public void setRectRadius(float rect_radius) {
        if (PatchProxy.isSupport(new Object[]{new Float(rect_radius)}, this, changeQuickRedirect, false, "f432424a4ae9b8bc3249aa2465879beb", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rect_radius)}, this, changeQuickRedirect, false, "f432424a4ae9b8bc3249aa2465879beb", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.rect_radius = rect_radius;
        invalidate();
    }

    /**
     * Runs after the children are placed. The rect starts at 0,0 because draw works in the view's
     * own coordinates, so a 300 by 200 layout at l=40, t=60 gives (0, 0, 300, 200), not (40, 60,
     * 340, 260).
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "30d61bcc07860952cf1f11934e744654", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "30d61bcc07860952cf1f11934e744654", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        int w = getWidth();
        int h = getHeight();
        roundRect.set(0, 0, w, h);
    }

    /**
     * Overrides draw rather than onDraw, so the background that super.draw paints is clipped
     * together with the children.
     */
    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "11f4ed295f610a440f9b51dd0773eca4", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "11f4ed295f610a440f9b51dd0773eca4", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The outer layer is first filled with the white rounded rectangle.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_radius, rect_radius, zonePaint);
        // The inner layer carries maskPaint, so when it is restored its pixels are combined with
        // the white shape by SRC_IN.
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The first restore merges the content onto the shape and cuts off the corners; the second
        // pushes the result to the real canvas. Both are needed to balance the two saveLayer
        // calls.
        canvas.restore();
        canvas.restore();
    }
}
