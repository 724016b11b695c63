/*
 * Draws a skeleton placeholder as filled rounded rectangles on a hardware layer. The constructor
 * fixes the default fill color and whether every block is pushed down by the status bar height.
 * setShimmerValues then supplies the row geometry and per-row colors, requests a redraw and
 * notifies the optional invalidate listener. onDraw walks the rows and paints each well-formed
 * one, so nothing is drawn until values are set.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.skeleton.bean.StyleContentInfo;
import com.sankuai.ehcore.tools.EHReporter;
import com.sankuai.ehcore.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :
 *  拼接好的 shimmer 部分,由多个矩形圆角块组成
 *
 */
public class EHShimmerView extends View {
    static {
        com.meituan.android.paladin.b.a("");
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean ready;

    @SuppressWarnings("WeakerAccess")
    public interface InvalidateListener {
        void onInvalidate();
    }

    private int color;

    /**
     * Each entry is one block as {x, y, width, height, cornerRadius} in pixels; onDraw skips
     * entries that are null or not exactly five long.
     */
    private List<ArrayList<Integer>> shimmerRows;

    /**
     * Optional per-row color overrides, keyed by the row's index in shimmerRows; rows without an
     * entry use color.
     */
    private HashMap<Integer, StyleContentInfo> styleContents;

    private boolean offsetEnabled;

    /**
     * Zero unless offsetEnabled, in which case init sets it to the status bar height and onDraw
     * adds it to every block's top and bottom.
     */
    private int offsetY;

    private InvalidateListener invalidateListener;

    private Paint paint;

    private RectF bounds;

    @SuppressWarnings("WeakerAccess")
    public EHShimmerView(Context context, int color, boolean offsetEnabled) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(color), new Byte(offsetEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(color), new Byte(offsetEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        this.ready = true;
        this.color = color;
        this.offsetEnabled = offsetEnabled;
        init();
    }

    @SuppressWarnings("WeakerAccess")
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        bounds = new RectF();
        paint = new Paint();
        // 使用硬件层绘制
        setLayerType(LAYER_TYPE_HARDWARE, paint);
        paint.setAntiAlias(true);
        paint.setColor(this.color);
        // One paint serves every block, and only its color changes between rows.
        paint.setStyle(Paint.Style.FILL);
        if (offsetEnabled) {
            offsetY = DeviceUtils.getStatusBarHeight();
        }
    }

    /**
     * set block values, then invalidate
     * @param shimmerRows   each row: {x, y, width, height, borderRadius}
     * @param styleContents colors of the rows, keyed by row index
     */
    @SuppressWarnings("WeakerAccess")
    public void setShimmerValues(List<ArrayList<Integer>> shimmerRows, HashMap<Integer, StyleContentInfo> styleContents) {
        if (PatchProxy.isSupport(new Object[]{shimmerRows, styleContents}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shimmerRows, styleContents}, this, changeQuickRedirect, false, "");
            return;
        }
        // Both collections are kept by reference, so later changes the caller makes to them show
        // up on the next draw.
        this.shimmerRows = shimmerRows;
        this.styleContents = styleContents;
        invalidate();
        if (invalidateListener != null) {
            invalidateListener.onInvalidate();
        }
        EHReporter.report("");
    }

    @SuppressWarnings("WeakerAccess")
    public void setOnInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "");
            return;
        }
        super.onDraw(canvas);
        for (int r = 0; shimmerRows != null && r < shimmerRows.size(); r++) {
            ArrayList<Integer> row = shimmerRows.get(r);
            // The default color is restored for each row, so an override from the previous row
            // does not carry into the next.
            paint.setColor(color);
            if (row != null && row.size() == 5) {
                // Example: row {10, 20, 100, 16, 4} with offsetY 24 gives left 10, top 44, right
                // 110, bottom 60, drawn with corner radius 4 on both axes.
                bounds.set(
                        row.get(0),
                        row.get(1) + offsetY,
                        row.get(0) + row.get(2),
                        row.get(1) + row.get(3) + offsetY
                );
                // The int row index is autoboxed for the lookup, matching the map's Integer keys.
                if (styleContents != null && styleContents.get(r) != null) {
                    paint.setColor(styleContents.get(r).getDeColor());
                }

                canvas.drawRoundRect(bounds, row.get(4), row.get(4), paint);
            }
        }
    }
}
