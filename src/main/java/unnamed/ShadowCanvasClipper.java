/*
 * Draws a drop shadow for a Picasso view by filling a rounded rectangle that carries a shadow
 * layer, sized from the params last given to setViewParam. Until setViewParam runs, mParams is
 * null and drawShadow draws nothing. When shadow opacity is positive, setViewParam also turns off
 * child clipping on the parent ViewGroup, so the shadow may extend past the view's bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoCanvasClipper;
import com.dianping.picasso.model.params.PicassoModelParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowCanvasClipper extends PicassoCanvasClipper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-800839333236954101L);
    }

    @Override
    public void drawShadow(Canvas canvas, View view) {
        if (PatchProxy.isSupport(new Object[]{canvas, view}, this, changeQuickRedirect, 4780623)) {
            PatchProxy.accessDispatch(new Object[]{canvas, view}, this, changeQuickRedirect, 4780623);
            return;
        }
        // Zero or negative opacity, or no params yet, means no shadow is drawn.
        if (mParams == null || !(mParams.sdOpacity > 0)) {
            return;
        }
        Paint mPaint = new Paint();
        mPaint.setColor(mParams.borderColor);
        mPaint.setStrokeWidth(mParams.borderWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // The fill uses borderColor, and the shadow is offset by sdOffsetX and sdOffsetY and
        // blurred by sdRadius.
        mPaint.setShadowLayer(mParams.sdRadius, mParams.sdOffsetX, mParams.sdOffsetY, mParams.sdColor);

        RectF outerRect = new RectF(0, 0, mParams.width, mParams.height);

        // The corner radius grows by half the border width, so cornerRadius 8 with borderWidth 2
        // gives 9 on both axes.
        canvas.drawRoundRect(outerRect, mParams.cornerRadius + mParams.borderWidth / 2,
                mParams.cornerRadius + mParams.borderWidth / 2, mPaint);
    }

    @Override
    public void setViewParam(View view, PicassoModelParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, 885155)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, 885155);
            return;
        }
        this.mParams = params;
        // setCornerPath runs only after mParams holds the new params.
        setCornerPath();
        // Clipping is only ever switched off here and is never restored, even if a later call
        // brings opacity back to zero.
        if (params.sdOpacity > 0 && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
    }
}
