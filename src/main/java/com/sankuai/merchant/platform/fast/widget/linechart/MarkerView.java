package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MarkerView 用于绘制折线图内部的marker.
 * <p/>
 * 写成抽象类是为了让子类自定义marker相对于数据点的偏移.
 */
public abstract class MarkerView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected MarkerView() {
        super(null);
    }

    /**
     * @param layoutResource the layout resource to use for the content view.
     */
    private void setupLayoutResource(int layoutResource) {
        Object[] args = {new Integer(layoutResource)};
        ChangeQuickRedirect redirect = MarkerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1093692)) {
            PatchProxy.accessDispatch(args, this, redirect, 1093692);
            return;
        }
        // inflate with a non-null root attaches the content and returns the root, so the params,
        // measure and layout apply to this view itself.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the marker take its natural size, since it is drawn manually and not
        // placed by a parent.
        inflated.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void drawAt(Canvas canvas, float posX, float posY) {
        Object[] args = {canvas, new Float(posX), new Float(posY)};
        ChangeQuickRedirect redirect = MarkerView.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3575615)) {
            PatchProxy.accessDispatch(args, this, redirect, 3575615);
            return;
        }
        // The subclass offsets shift the marker relative to the data point. For example, a point
        // at (200, 150) with offsets -50 and -80 draws the marker at (150, 70).
        float width = posX + getOffsetX(posX);
        float height = posY + getOffsetY(posY);
        canvas.translate(width, height);
        draw(canvas);
        // Translating back restores the canvas origin, so drawing that follows is not shifted.
        canvas.translate(-width, -height);
    }

    /**
     * @param posX the posX of <tt>Pointer</tt>
     * @return the offset added to posX before drawing.
     */
    public abstract int getOffsetX(float posX);

    /**
     * Same as {@link #getOffsetX(float)}, for the y axis.
     *
     * @param posY the posY of <tt>Pointer</tt>
     * @return the offset added to posY before drawing.
     */
    public abstract int getOffsetY(float posY);

}
