/*
 * Draws skeleton placeholder shapes as filled rounded rectangles on a hardware layer. The
 * constructor stores the base colour and the status-bar flag, then calls initialize() to build the
 * paint and reusable rect. setShimmerValues() hands over the rectangle list and per-index styles,
 * requests a redraw and notifies the optional listener. onDraw() turns each five-value entry into
 * a rounded rectangle, shifted down by topOffset and recoloured when a style exists for its index.
 */
package com.sankuai.eh.plugins.skeleton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.tools.Analytics;
import com.sankuai.eh.component.service.utils.DownloadManagerCompat;
import com.sankuai.eh.plugins.skeleton.bean.StyleContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shimmer Effect implemented using an extended View Class
 *
 */

public class EHShimmerView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each inner list is read as x, y, width, height, radius; onDraw skips entries that are null
     * or not exactly five values long.
     */
    private List<ArrayList<Integer>> shimmerRects; //shimmer属性
    private Paint paint;
    private RectF rect;
    private OnInvalidateListener invalidateListener;
    private boolean initialized;
    private int shimmerColor; //底色
    /**
     * Added to both the top and bottom edge of every rectangle; stays 0 unless status-bar
     * adjustment was requested.
     */
    private int topOffset = 0;
    private boolean adjustForStatusBar;
    /**
     * Keyed by the entry's position in shimmerRects, so a style at key 2 recolours only the third
     * rectangle.
     */
    private HashMap<Integer, StyleContentInfo> styleInfos;

    static {
        PaladinLoader.load("7e7b873fd8aaa1f8713e5d8492f18bb9");
    }

    public EHShimmerView(Context context, int color, boolean shouldAdjustForStatusBarHeights) {
        super(context);
        // When a patch is registered on changeQuickRedirect, PatchProxy runs it instead and the
        // body is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[]{context, color, (byte) (shouldAdjustForStatusBarHeights ? 1 : 0)}, this, changeQuickRedirect, false, "afce880e54c2ceddd89191ba4fe5db29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, color, (byte) (shouldAdjustForStatusBarHeights ? 1 : 0)}, this, changeQuickRedirect, false, "afce880e54c2ceddd89191ba4fe5db29");
            return;
        }
        // The colour and flag must be stored before initialize(), which reads both.
        initialized = true;
        shimmerColor = color;
        adjustForStatusBar = shouldAdjustForStatusBarHeights;
        initialize();
    }

    /**
     * 初始化
     */
    public void initialize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73d5c6f0f63b4b43a46a2e96b4135cd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73d5c6f0f63b4b43a46a2e96b4135cd7");
            return;
        }
        rect = new RectF();//创建矩形对象
        paint = new Paint();//创建画笔对象
        setLayerType(LAYER_TYPE_HARDWARE, paint);//开启硬件加速
        paint.setAntiAlias(true);//开启抗锯齿
        paint.setColor(shimmerColor); //base 背景底色
        paint.setStyle(Paint.Style.FILL);  //只画颜色
        if (adjustForStatusBar) {
            //获取当前状态栏高度，如果不是全屏，需要加状态栏高度，其实就是标题没沉浸，要加状态栏高度
            topOffset = DownloadManagerCompat.getStatusBarHeight();
        }
    }

    /**
     * 接收所有形状元素的属性，矩形的x,y,width,height,radius
     *
     */
    public void setShimmerValues(List<ArrayList<Integer>> shimmerValues, final HashMap<Integer, StyleContentInfo> contentInfos) {
        if (PatchProxy.isSupport(new Object[]{shimmerValues, contentInfos}, this, changeQuickRedirect, false, "9be455415c62a6adaafa1186f58d6929", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shimmerValues, contentInfos}, this, changeQuickRedirect, false, "9be455415c62a6adaafa1186f58d6929");
            return;
        }
        // The lists are kept by reference, so later changes by the caller show up on the next
        // draw.
        shimmerRects = shimmerValues;
        styleInfos = contentInfos;

        // invalidate() only schedules onDraw, so the listener below is told before the new shapes
        // are actually drawn.
        invalidate();

        if (invalidateListener != null) {
            invalidateListener.onInvalidate();
        }
        //记录shimmer重绘
        Analytics.log("\u89e6\u53d1 Shimmer \u91cd\u7ed8");
    }

    public void setOnInvalidateListener(OnInvalidateListener listener) {
        invalidateListener = listener;
    }

    /*
     *Draws each received rectangle as a rounded rectangle
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "d9582c4c9226cd162f6a68155c6ee154", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "d9582c4c9226cd162f6a68155c6ee154");
            return;
        }
        super.onDraw(canvas);
        //如果shimmerRects为null会直接跳过
        for (int i = 0; shimmerRects != null && i < shimmerRects.size(); i++) {
            ArrayList<Integer> values = shimmerRects.get(i);
            // Reset on every entry so a style colour set for an earlier rectangle does not carry
            // over.
            paint.setColor(shimmerColor); //base 背景底色
            // proceed only if exactly 5 values (x,y,w,h,radius) are received
            if (values != null && values.size() == 5) {
                // Converts width and height to right and bottom edges; for [10, 20, 100, 30, 8]
                // with topOffset 50 the rect is left 10, top 70, right 110, bottom 100, corner
                // radius 8.
                rect.set(values.get(0),
                        values.get(1) + topOffset,
                        values.get(0) + values.get(2),
                        values.get(1) + values.get(3) + topOffset);
                //有对应下标的样式时使用其颜色
                if (styleInfos != null && styleInfos.get(i) != null) {
                    // The int index is autoboxed to an Integer key for the map lookup.
                    paint.setColor(styleInfos.get(i).getDeColor());
                }
                canvas.drawRoundRect(rect, values.get(4), values.get(4), paint);
            }
        }
    }

    /**
     * Callback fired from setShimmerValues() each time new shapes are handed over.
     */
    public interface OnInvalidateListener {
        void onInvalidate();
    }

}
