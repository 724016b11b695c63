/*
 * Draws the crop frame laid over an image: it dims everything outside a centred rectangle and
 * outlines that rectangle. The rectangle's width is the view width minus horizontalPadding on each
 * side, and its height is that width times ratio, so both setHorizontalPadding and setRatio change
 * the frame. Only setRatio requests a redraw itself. clipWidth, clipHeight and verticalPadding are
 * recomputed on every onDraw, so values written to them from outside are overwritten.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClipImageBorderView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pixel inset of the frame from the left and right edges; ClipImageLayout converts it from dp
     * before setting it.
     */
    public int horizontalPadding;
    public int verticalPadding;

    public int borderWidth;
    /**
     * 边框的颜色，默认为白色
     */
    public int borderColor;
    /**
     * Frame height as a multiple of its width; the default 1.0 gives a square.
     */
    public float ratio;

    public Paint paint;
    public int clipHeight;
    public int clipWidth;

    static {
        com.meituan.android.paladin.a.c(5585101182791301056L);
    }

    /**
     * The one- and two-argument constructors chain to the three-argument one, which sets the
     * defaults. They then run their own dispatch check without returning early.
     */
    public ClipImageBorderView(Context context) {
        this(context, null);
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = ClipImageBorderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15796281)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15796281);
        }
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = ClipImageBorderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6065647)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6065647);
        }
    }

    public ClipImageBorderView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        Object[] os = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = ClipImageBorderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8191470)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8191470);
            return;
        }
        ratio = 1.0f;
        borderColor = Color.parseColor("#FFFFFF");
        // Starts at 1 and is converted to pixels, so the stroke is 1dp wide on any screen density.
        borderWidth = 1;
        // 1dp
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderWidth,
                getResources().getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] os = {canvas};
        ChangeQuickRedirect changeQuickRedirect = ClipImageBorderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 898163)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 898163);
            return;
        }
        super.onDraw(canvas);

        // Example: a width of 1080 px with padding 60 gives clipWidth 960. A ratio of 0.75 gives
        // clipHeight 720, and a height of 1920 leaves verticalPadding (1920 - 720) / 2 = 600 above
        // and below. If clipHeight exceeds the view height, verticalPadding becomes negative.
        clipWidth = getWidth() - horizontalPadding * 2;
        clipHeight = (int) (clipWidth * ratio);
        verticalPadding = (getHeight() - clipHeight) / 2;

        // Four semi-transparent black rectangles cover the left and right strips at full height,
        // then the top and bottom strips between them, so no area is painted twice.
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // 左边
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        // 右边
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
                getHeight(), paint);
        // 上边
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
                verticalPadding, paint);
        // 下边
        canvas.drawRect(horizontalPadding, getHeight() - verticalPadding,
                getWidth() - horizontalPadding, getHeight(), paint);

        // 画边框
        paint.setColor(borderColor);
        // The stroke settings replace the fill settings on the shared paint, which is why the fill
        // colour and style are set again at the start of each draw.
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        canvas
                .drawRect(horizontalPadding, verticalPadding, getWidth()
                                - horizontalPadding, getHeight() - verticalPadding,
                        paint);
    }

    public void setRatio(float ratio) {
        Object[] os = {new Float(ratio)};
        ChangeQuickRedirect changeQuickRedirect = ClipImageBorderView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11232372)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11232372);
            return;
        }
        // invalidate makes the new ratio appear on the next onDraw.
        this.ratio = ratio;
        invalidate();
    }


}
