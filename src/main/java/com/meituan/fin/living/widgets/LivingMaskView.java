/*
 * Draws a dark mask over the whole view with a round opening in the middle, outlined by a thin
 * light ring. The constructors set the colours and paint, then init switches the paint to stroke
 * mode and converts the ring width and margin from dp to pixels. onDraw derives the ring radius
 * from the smaller side and paints the mask as one very thick stroked circle reaching the corners.
 * Every method first consults PatchProxy and, when a replacement is installed, runs that instead
 * of its own body.
 */
package com.meituan.fin.living.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LivingMaskView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int backgroundColor;
    private int circleColor;
    private int circleWidth;
    private int interval;
    private Paint paint;

    public LivingMaskView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ad7c588375fa92f84c82b35f4c387642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ad7c588375fa92f84c82b35f4c387642");
            // Returning here skips the field setup, so paint and the sizes stay unset when the
            // constructor is replaced.
            return;
        }
        this.paint = new Paint();
        // ARGB hex: a semi-transparent white for the ring and a semi-transparent black for the
        // mask.
        this.circleColor = Color.parseColor("#B3FFFFFF");
        this.backgroundColor = Color.parseColor("#BF000000");
        init(context);
    }

    public LivingMaskView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef88e8572c92a5b9c5bd26a8d44ce7b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef88e8572c92a5b9c5bd26a8d44ce7b5");
            return;
        }
        this.paint = new Paint();
        this.circleColor = Color.parseColor("#B3FFFFFF");
        this.backgroundColor = Color.parseColor("#BF000000");
        init(context);
    }

    private void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d100f9c548d069e0a4b25065e422803", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d100f9c548d069e0a4b25065e422803");
            return;
        }
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        // With density 3, the ring width becomes 12 px and the margin 138 px.
        this.circleWidth = dp2px(context, 4.0f);
        this.interval = dp2px(context, 46.0f);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd820330e52d92449b3c6921cbd3f83d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd820330e52d92449b3c6921cbd3f83d");
            return;
        }
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Ring radius: half the smaller side minus the margin, e.g. (1080 - 2*138) / 2 = 402 for a
        // 1080x1920 view; it goes negative when the smaller side is under twice the margin.
        int i = (int) ((Math.min(measuredWidth, measuredHeight) - (this.interval * 2)) / 2.0f);
        float f = measuredWidth / 2.0f;
        float f2 = measuredHeight / 2.0f;
        // Distance from the centre to a corner: sqrt(540² + 960²) ≈ 1101 for 1080x1920.
        int sqrt = (int) Math.sqrt(Math.pow(f, 2.0d) + Math.pow(f2, 2.0d));
        this.paint.setColor(this.backgroundColor);
        // Outer edge of the ring: 6 + 402 = 408, where the mask band starts.
        int i2 = (this.circleWidth / 2) + i;
        // Half the band thickness: (1101 - 408) / 2 = 346. Integer division can leave the band one
        // pixel short of the corners.
        int i3 = (sqrt - i2) / 2;
        this.paint.setStrokeWidth(i3 * 2);
        // A stroke is centred on its radius, so width 692 at radius 754 covers 408 to 1100,
        // filling everything outside the ring out to the corners.
        canvas.drawCircle(f, f2, i2 + i3, this.paint);
        this.paint.setStrokeWidth(this.circleWidth);
        this.paint.setColor(this.circleColor);
        // The ring stroke spans i ± circleWidth/2, so its outer edge meets the mask's inner edge
        // with no gap.
        canvas.drawCircle(f, f2, i, this.paint);
    }

    private int dp2px(Context context, float f) {
        Object[] objArr = {context, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ca5c4c07f7952afff9798a40b2b9540", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ca5c4c07f7952afff9798a40b2b9540")).intValue();
        }
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 46 * 3 +
        // 0.5 = 138.5 → 138.
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }
}
