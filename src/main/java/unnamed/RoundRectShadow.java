/*
 * Draws a rounded-rectangle shadow for a shadowWidth by shadowHeight area. The constructor builds
 * the paint and the path once from the ShadowParams values, and draw only draws that stored path,
 * so later changes to shadowStyle's fields do not change what is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRectShadow implements CanvasDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ShadowParams shadowStyle;
    public Paint paint;
    public Path path;

    static {
        com.meituan.android.paladin.a.c(1542040788043181907L);
    }

    public RoundRectShadow(ShadowParams shadowStyle, int shadowWidth, int shadowHeight, float[] rectRadii){
        Object[] objArr = {shadowStyle, shadowWidth, shadowHeight, rectRadii};
        ChangeQuickRedirect changeQuickRedirect = RoundRectShadow.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1320009)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,1320009);
        }else{
            this.shadowStyle = shadowStyle;
            paint = new Paint();
            paint.setColor(this.shadowStyle.color);
            paint.setAntiAlias(true);
            // The shadow layer uses the fill color, blurred by blurRadius and shifted by the
            // offsets.
            paint.setShadowLayer(this.shadowStyle.blurRadius, this.shadowStyle.offsetX, this.shadowStyle.offsetY, this.shadowStyle.color);
            // The rectangle is inset by the offsets on both sides: for 100 by 50 with offsets (4,
            // 6) it spans x from 4 to 96 and y from 6 to 44.
            RectF rectF = new RectF(this.shadowStyle.offsetX, this.shadowStyle.offsetY, shadowWidth - this.shadowStyle.offsetX, shadowHeight - this.shadowStyle.offsetY);
            path = new Path();
            // rectRadii follows Path.addRoundRect: eight values, an x and a y radius for each
            // corner, clockwise from the top-left.
            path.addRoundRect(rectF, rectRadii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = RoundRectShadow.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7263260)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,7263260);
        }else{
            // Draws the path built once in the constructor with its paint; nothing is recomputed
            // per draw.
            canvas.drawPath(path, paint);
        }
    }
}
