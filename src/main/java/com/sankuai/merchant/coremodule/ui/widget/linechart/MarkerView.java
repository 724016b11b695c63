/*
 * Abstract chart marker: a RelativeLayout that inflates one layout into itself and paints itself
 * onto a chart's Canvas at a data point, shifted by offsets that subclasses supply through
 * getXOffset and getYOffset. The context-and-layout constructor sizes the content, and drawAtPoint
 * relies on that having happened.
 */
package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MarkerView extends RelativeLayout {
    public static ChangeQuickRedirect redirectTarget;

    /**
     * drawAtPoint adds this value to x. For example, a return of -20 at x = 100 puts the marker's
     * left edge at 80.
     */
    public abstract int getXOffset(float x);

    public abstract int getYOffset(float y);

    /**
     * Measures with UNSPECIFIED specs so the content takes its natural size, then lays it out at
     * the origin. This step is needed because drawAtPoint calls draw() directly and never measures
     * or lays out the view itself.
     */
    private void setupLayoutResource(int resource) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resource)}, this, redirectTarget, false, "e44a7d399b4d4a4710750be2a99f47fc", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resource)}, this, redirectTarget, false, "e44a7d399b4d4a4710750be2a99f47fc", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        View inflated = LayoutInflater.from(getContext()).inflate(resource, this);
        inflated.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflated.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void drawAtPoint(Canvas canvas, float x, float y) {
        if (PatchProxy.isSupport(new Object[]{canvas, new Float(x), new Float(y)}, this, redirectTarget, false, "7a5b8d244e5ae440ec747fde7cae9977", 4611686018427387904L, new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, new Float(x), new Float(y)}, this, redirectTarget, false, "7a5b8d244e5ae440ec747fde7cae9977", new Class[]{Canvas.class, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Worked example: with x = 100, y = 50 and offsets -20 and -40, the marker is drawn with
        // its top-left corner at (80, 10).
        float translateX = x + ((float) (getXOffset(x) + 0));
        float translateY = y + ((float) (getYOffset(y) + 0));
        // The canvas is moved, drawn on, then moved back by exactly the same amounts, so the
        // caller's later drawing keeps its original origin.
        canvas.translate(translateX, translateY);
        draw(canvas);
        canvas.translate(-translateX, -translateY);
    }

    protected MarkerView() {
        super(null);
    }

    /** Inflates the marker's layout into it, measured and laid out at its wrapped size. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }
}
