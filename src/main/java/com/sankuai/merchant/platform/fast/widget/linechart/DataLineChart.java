/*
 * Draws one or more line series over shared x-axis labels and lets a touch pick the highlighted
 * label. Data enters only through setLineChartAdapter, which copies labels, per-series points and
 * per-series MapChartData into fields, sets dataChanged and picks a starting highlight index.
 * onDraw then measures the optional marker and, while dataChanged is true, recomputes bounds and
 * the y range. It asks the adapter for grid, line, fill, point and highlight renderers and draws
 * them in that order. The touch listener maps the touch x to the nearest label, stores it in
 * highlightIndex and the viewport's mode, clears dataChanged and redraws.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawCallback;
import unnamed.FillDrawCallback;
import unnamed.LineChartAdapter;
import unnamed.ListUtils3;
import unnamed.MapChartData;
import unnamed.SelectionBounds;
import unnamed.WeightedLabel;

/**
 * 可同时展示多条曲线的折线图.
 * 使用方式: 传入自定义的LineChartAdapter 提供所有的数据.
 * 如果需要在高亮位置变化时刷新MarkerView, 则需要 implements OnMarkerRefreshListener接口.
 */
public class DataLineChart extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2435606255085932126L);
    }

    public List<WeightedLabel> labels;
    /**
     * One list of y values per series, index-aligned with dataSets; drawing and touch handling
     * stop when the two sizes differ.
     */
    public List<List<Float>> dataPoints;
    public List<MapChartData> dataSets;
    /**
     * Set when adapter data is loaded and cleared only by a touch that changes the highlight.
     * While true, each draw recomputes bounds and y range and rebuilds the grid and highlight
     * renderers.
     */
    public boolean dataChanged;
    public LineChartAdapter adapter;
    public DrawCallback gridRenderer;
    public DrawCallback lineRenderer;
    public DrawCallback fillRenderer;
    public DrawCallback pointRenderer;
    public DrawCallback highlightRenderer;
    public SelectionBounds viewport;
    public int highlightIndex;

    public DataLineChart(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13794038)) {
            PatchProxy.accessDispatch(args, this, redirect, 13794038);
            return;
        }
        initChart();
    }

    /**
     * Constructor used when the chart is inflated from xml.
     */
    public DataLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14149528)) {
            PatchProxy.accessDispatch(args, this, redirect, 14149528);
            return;
        }
        initChart();
    }

    public DataLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13750923)) {
            PatchProxy.accessDispatch(args, this, redirect, 13750923);
            return;
        }
        initChart();
    }

    /**
     * 设置 y 轴的范围
     */
    private void updateAxisRange() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13389608)) {
            PatchProxy.accessDispatch(args, this, redirect, 13389608);
            return;
        }
        // Without a fixed range, minY stays 0 and maxY starts at 0, so negative points never lower
        // the range.
        float maxY = 0;
        float minY = 0;

        // Only the first series is consulted. A non-zero max on its line set is taken as a fixed
        // range, together with its min.
        if (dataSets.get(0).getLineSet().getMaxValue() != 0) {
            maxY = dataSets.get(0).getLineSet().getMaxValue();
            minY = dataSets.get(0).getLineSet().getMinValue();
        } else {
            for (List<Float> points : dataPoints) {
                for (float value : points) {
                    if (value > maxY) {
                        maxY = value;
                    }
                }
            }
            if (markerView != null) {
                // leave room above the highest point for the marker
                maxY /= 1 - markerView.getHeight() * 1.3f / viewport.getHeight();
                // The quotient is zero only when maxY is zero, that is when no point lies above 0.
                // maxY then takes the first series' y axis getValues() result.
                if ((maxY / dataSets.get(0).getYAxis().getValues()) == 0) {
                    maxY = dataSets.get(0).getYAxis().getValues();
                }
            }
        }
        // The top of the range is stored through setOffsetX and the bottom through setOffsetY.
        this.viewport.setOffsetX(maxY);
        this.viewport.setOffsetY(minY);
    }

    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true even when nothing can be picked keeps consuming the gesture, so later
            // move events still reach this listener.
            if (ListUtils3.isEmpty(labels) || ListUtils3.isEmpty(dataPoints) || ListUtils3.isEmpty(dataSets)) {
                return true;
            }

            if (dataPoints.size() != dataSets.size()) {
                return true;
            }

            if (viewport.getRect() == null) {
                return true;
            }

            float offsetX = viewport.getWidth() / (labels.size() - 1);
            // Example: a width of 600 with 7 labels gives a spacing of 100. A touch 249 px right
            // of the left edge gives 2.49, so index 2; at 250 px it gives 2.5, which Math.rint
            // rounds to the even value 2. Touches past either end are clamped below.
            float leftOffset = event.getX() - viewport.getLeft();
            //获取点击的下标位置
            int index = (int) Math.rint(leftOffset / offsetX);

            //修改边界值
            if (index >= labels.size()) {
                index = labels.size() - 1;
            }
            if (index < 0) {
                index = 0;
            }
            // Only a changed index redraws. Clearing dataChanged makes the next draw reuse bounds,
            // the y range, and the grid and highlight renderers, while line, fill and point
            // renderers are rebuilt on every draw.
            if (index != highlightIndex) {
                highlightIndex = index;
                viewport.setMode(highlightIndex);
                dataChanged = false;
                invalidate();
            }
            return true;
        }
    };

    /**
     * 初始化变量
     */
    private void initChart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9985032)) {
            PatchProxy.accessDispatch(args, this, redirect, 9985032);
            return;
        }
        viewport = new SelectionBounds(getContext());
        setOnTouchListener(touchListener);
        // The touchListener field initializer already ran right after super(), so it is non-null
        // when registered here. The view is then drawn through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 从adapter读取数据并刷新
     */
    private void getDataFromAdapter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4897017)) {
            PatchProxy.accessDispatch(args, this, redirect, 4897017);
            return;
        }
        // Without an adapter or labels, this returns before touching any state, so earlier data
        // stays drawn.
        if (adapter == null) {
            return;
        }
        if (ListUtils3.isEmpty(adapter.getLabels())) {
            return;
        }
        // dataChanged and labels are updated before the series are read, so if the adapter yields
        // no series the new labels stay paired with the previous points and sets.
        dataChanged = true;
        labels = adapter.getLabels();
        // One points list and one MapChartData are fetched per index from 0 to count - 1. A count
        // of 0 or less yields empty lists and an early return.
        int count = adapter.getCount();
        List<List<Float>> points = new ArrayList<>();
        List<MapChartData> sets = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            points.add(adapter.getDataPoints(i));
            sets.add(adapter.getDataSet(i));
        }

        if (ListUtils3.isEmpty(points) || ListUtils3.isEmpty(sets)) {
            return;
        }

        this.dataPoints = points;
        this.dataSets = sets;

        // A highlight index of 0 from the line set means "default", which picks the last label. A
        // non-zero index goes to the viewport, and highlightIndex follows it.
        if (dataSets.get(0).getLineSet().getHighLightIndex() != 0) {
            highlightIndex = dataSets.get(0).getLineSet().getHighLightIndex();
            viewport.setMode(highlightIndex);
        } else {
            highlightIndex = labels.size() - 1;
            viewport.setMode(highlightIndex);
        }
        setVisibility(View.VISIBLE);
        invalidate();
    }


    public DataLineChart.OnMarkerRefreshListener refreshListener;

    public void updateBounds() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8151143)) {
            PatchProxy.accessDispatch(args, this, redirect, 8151143);
            return;
        }
        RectF mRect = new RectF();
        RectF mOuterRect = new RectF();
        mRect.set(0, 0, getWidth(), getHeight());
        // Example: a 400 x 300 view with right padding 45 and bottom padding 60 on the first
        // series gives a full rect of 0,0,400,300 and a padded rect of 0,0,355,240. The full rect
        // goes to setOuterRect and the padded one to setRect. This requires dataSets to be
        // non-empty.
        mOuterRect.set(0, 0, getWidth() - dataSets.get(0).getLineSet().getPaddingRight(), getHeight() - dataSets.get(0).getLineSet().getPaddingBottom());
        this.viewport.setOuterRect(mRect);
        this.viewport.setRect(mOuterRect);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11649454)) {
            PatchProxy.accessDispatch(args, this, redirect, 11649454);
            return;
        }
        super.onDraw(canvas);

        // These are the same guards as in the touch listener: nothing is drawn until labels,
        // points and sets are present and matched in size.
        if (ListUtils3.isEmpty(labels) || ListUtils3.isEmpty(dataPoints) || ListUtils3.isEmpty(dataSets)) {
            return;
        }

        if (dataPoints.size() != dataSets.size()) {
            return;
        }

        // Notify the marker refresh listener with the current highlight index.
        for (int i = 0; i < dataPoints.size(); i++) {

            // The listener fires once per series with an enabled marker, so two such series call
            // it twice per draw with the same viewport mode.
            if (dataSets.get(i).getMarker().isEnabled()) {
                if (refreshListener != null) {
                    refreshListener.onMarkerRefresh(viewport.getMode());
                }
            }
        }

        // Call MarkerView measure method..
        if (markerView != null) {
            // The marker is measured and laid out at its wrapped size before the range update
            // below, which reads its height.
            markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        }

        if (dataChanged) {
            // Bounds are updated before the y range, which divides by the viewport height.
            updateBounds();
            updateAxisRange();
        }

        if (dataChanged) {
            // Past the guard above, labels is non-empty, so the last argument is false here.
            gridRenderer = this.adapter.createGridRenderer(viewport, dataSets.get(0).getLegend(), ListUtils3.isEmpty(labels));
        }

        if (gridRenderer != null) {
            gridRenderer.onDraw(canvas);
        }


        for (int i = 0; i < dataPoints.size(); i++) {
            lineRenderer = this.adapter.createLineRenderer(viewport, dataPoints.get(i), dataSets.get(i).getLineSet());
            // The fill renderer gets the points of every series, not only series i, along with
            // series i's y axis. The cast requires the adapter to return a FillDrawCallback or
            // null.
            FillDrawCallback fillCallback = (FillDrawCallback) (fillRenderer = this.adapter.createFillRenderer(viewport, dataPoints, dataSets.get(i).getYAxis()));

            // A series is drawn only when both renderers exist: the line first, then the fill over
            // it.
            if (lineRenderer != null && fillCallback != null) {
                lineRenderer.onDraw(canvas);
                fillRenderer.onDraw(canvas);
            }

        }

        for (int i = 0; i < dataPoints.size(); i++) {
            // Point renderers are built for every series but drawn only for those whose marker is
            // enabled. Each one receives the shared markerView, which may be null.
            pointRenderer = this.adapter.createPointRenderer(viewport, markerView, dataPoints.get(i), dataSets.get(i).getMarker());
            if (dataSets.get(i).getMarker().isEnabled()) {
                if (pointRenderer != null) {
                    pointRenderer.onDraw(canvas);
                }
            }
        }

        if (dataChanged) {
            highlightRenderer = this.adapter.createHighlightRenderer(viewport, labels, dataSets.get(0));
        }

        // The highlight is drawn last, over the grid, lines, fills and points.
        if (highlightRenderer != null) {
            highlightRenderer.onDraw(canvas);
        }
    }


    public MarkerView markerView;

    public LineChartAdapter getAdapter() {
        return adapter;
    }

    public void setLineChartAdapter(LineChartAdapter adapter) {
        Object[] args = {adapter};
        ChangeQuickRedirect redirect = DataLineChart.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12385977)) {
            PatchProxy.accessDispatch(args, this, redirect, 12385977);
            return;
        }
        this.adapter = adapter;
        // This is the only path into getDataFromAdapter, so later changes inside the adapter show
        // only after it is set again.
        getDataFromAdapter();
    }

    public interface OnMarkerRefreshListener {
        void onMarkerRefresh(int highLightIndex);
    }

    /**
     * Both values only replace the fields. They take effect on the next draw, and either may be
     * null.
     */
    public void setOnRefreshMarkerView(MarkerView markerView, OnMarkerRefreshListener listener) {
        this.refreshListener = listener;
        this.markerView = markerView;
    }
}
