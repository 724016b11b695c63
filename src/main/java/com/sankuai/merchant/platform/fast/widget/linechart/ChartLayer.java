/*
 * Base for a full-area layer that paints a background and, optionally, content on top of it. The
 * constructor stores the bounds, the style and the contentEnabled flag, then builds a fill paint
 * and a text paint once from the style. draw always paints the background first and calls
 * drawContent only when the flag is set. Subclasses supply both drawing steps.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ChartLayer implements ChartDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Paint backgroundPaint;
    protected ChartBounds bounds;
    protected boolean contentEnabled;
    protected Paint textPaint;
    protected ChartStyle style;

    /**
     * Bounds and style are stored before initPaints, which reads both. A style changed after
     * construction is not seen by these paints.
     */
    public ChartLayer(ChartBounds bounds, ChartStyle style, boolean contentEnabled) {
        Object[] args = new Object[]{bounds, style, (byte) (contentEnabled ? 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e464b02cad40567bb7b7f2033fb573bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e464b02cad40567bb7b7f2033fb573bb");
        } else {
            this.bounds = bounds;
            this.style = style;
            this.contentEnabled = contentEnabled;
            this.initPaints();
        }
    }

    /**
     * This method is private, so no subclass override can run here before the subclass is fully
     * built.
     */
    private void initPaints() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "54480a1e11c249d839871dfb1461d5e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "54480a1e11c249d839871dfb1461d5e4");
        } else {
            this.backgroundPaint = new Paint();
            this.backgroundPaint.setStyle(Paint.Style.FILL);
            // getBackgroundColor and getTextColor hold color resource ids, which are resolved here
            // through the bounds' Context.
            this.backgroundPaint.setColor(this.bounds.getContext().getResources().getColor(this.style.getBackgroundColor()));
            this.textPaint = new Paint();
            this.textPaint.setTextSize(this.style.getTextSize());
            this.textPaint.setColor(this.bounds.getContext().getResources().getColor(this.style.getTextColor()));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Object[] args = new Object[]{canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f0078d9daf97a667753f82e008522ea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f0078d9daf97a667753f82e008522ea0");
        } else {
            this.drawBackground(canvas);
            // With contentEnabled false, only the background is painted. The flag is fixed at
            // construction.
            if (this.contentEnabled) {
                this.drawContent(canvas);
            }

        }
    }

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawContent(Canvas canvas);
}
