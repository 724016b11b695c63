/*
 * Base class for chart drawables tied to a SelectionBounds owner. The constructor stores the
 * owner, the style and the text flag, then builds a fill paint and a text paint from the owner's
 * resources. onDraw always paints the background and adds the foreground only when showText is
 * set. Subclasses supply both drawing steps.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ChartDrawable implements DrawCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SelectionBounds owner;
    public Paint fillPaint, textPaint;
    public boolean showText;
    public LineChartStyle style;

    public ChartDrawable(SelectionBounds selectionBounds, LineChartStyle style, boolean showText) {
        // showText is boxed as Byte 1 or 0 for the patch check's argument array.
        Object[] args = {selectionBounds, style, new Byte(showText ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5493570)) {
            PatchProxy.accessDispatch(args, this, redirect, 5493570);
            return;
        }
        this.owner = selectionBounds;
        this.style = style;
        this.showText = showText;
        // initPaints reads owner and style, so it must run after both fields are assigned.
        initPaints();
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7196439)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7196439);
            return;
        }
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The style supplies resource ids, which are turned into colours through the owner's
        // context.
        this.fillPaint.setColor(this.owner.getContext().getResources().getColor(this.style.getBackgroundColor()));
        this.textPaint = new Paint();
        this.textPaint.setTextSize(this.style.getTextSize());
        this.textPaint.setColor(this.owner.getContext().getResources().getColor(this.style.getLineColor()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 8730639)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 8730639);
            return;
        }
        drawBackground(canvas);
        if (this.showText) {
            drawForeground(canvas);
        }
    }

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawForeground(Canvas canvas);
}
