/*
 * Line chart that renders through a LineChartRenderer and adds an automatic "default" highlight on
 * top of the base chart's drawing. On each draw, onDraw first lets the base class draw the
 * empty-data text or prepare the data. It then picks a highlight from two flags: isBusiness and
 * mHasDefaultHighLighter. Business charts re-highlight the last point on every frame. Other charts
 * highlight the second-to-last point once, then keep whatever is in highlighted. Before any marker
 * is drawn, the optional refresh listener gets the highlighted x-index so it can fill in the
 * marker view first.
 */
package com.sankuai.merchant.food.widget.LineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineChart extends BarLineChartBase<LineData> implements ILineDataProvider {

    /**
     * Callback that receives the x-index about to be shown, so the marker's contents can be
     * updated before it is drawn.
     */
    public interface OnRefreshMarkerViewListener {
        void onRefresh(int viewIndex);
    }
    private OnRefreshMarkerViewListener refreshListener;
    private boolean mHasDefaultHighLighter = false; // 是否显示默认高亮
    private boolean isBusiness = false;  // 是否是绘制业务图表

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() has already run from the base constructor, so renderer is set here; only this
        // constructor passes it the application context.
        if (renderer instanceof LineChartRenderer) {
            ((LineChartRenderer) renderer).init(context.getApplicationContext());
        }

        // Below SDK 18 this switches the view to a software layer through
        // setHardwareAccelerationEnabled(false).
        if (Utils.getSDKInt() < 18) {
            setHardwareAccelerationEnabled(false);
        }
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarkerView(MarkerView markerView, OnRefreshMarkerViewListener listener) {
        super.setMarkerView(markerView);
        this.refreshListener = listener;
    }

    /**
     * Expects highlighted to hold at least one entry when a listener is set, since it reads
     * highlighted[0] before drawing.
     */
    protected void drawMarkersWithRefresh(Canvas c) {
        if ( refreshListener != null ) {
            refreshListener.onRefresh(highlighted[0].getXIndex());
        }
        drawMarkers(c);

    }

    /**
	 * 设置是否是业务图表，默认不是业务图表，同时开启默认高亮
	 *
	 * @param isBusiness
	 */
    public void setIsBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
        // Turning on business mode also turns on the default highlight, so the last point is
        // highlighted from the first draw.
        mHasDefaultHighLighter = true;

    }

    @Override
    protected void init() {
        super.init();

        renderer = new LineChartRenderer(this, animator, viewPortHandler);
    }

    @Override
    protected void calcMinMax() {

        super.calcMinMax();

        // Widens a zero x range to 1 when values exist; drawMarkers in the base class skips any
        // highlight whose x-index exceeds axisRange.
        if (xAxis.axisRange == 0f && data.getValueCount() > 0)
            xAxis.axisRange = 1;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The renderer is released before the base class may unbind child views.
        if (renderer != null && renderer instanceof LineChartRenderer) {
            ((LineChartRenderer) renderer).release();
        }
        super.onDetachedFromWindow();
    }

    public void setDefaultHighLighter(boolean hasDefaultHighLighter) {
        mHasDefaultHighLighter = hasDefaultHighLighter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null) {
            return;
        }

        int xValCount = data.getXValCount();
        // Business charts reset the highlight to the last point on every frame and draw no marker
        // view.
        if (isBusiness) {
            setHighlighted(createHighlight(xValCount));
            renderer.drawHighlighted(canvas, highlighted, mHasDefaultHighLighter, isBusiness);
        } else {
            if ( mHasDefaultHighLighter) {
                setHighlighted(createHighlight(xValCount));

                //设置好初始高亮后先绘制MarkerView
                drawMarkersWithRefresh(canvas);
                //紧接着绘制高亮区域
                renderer.drawHighlighted(canvas, highlighted, mHasDefaultHighLighter, false);

                // Cleared after the first default draw, so later frames use the user's selection
                // kept in highlighted.
                mHasDefaultHighLighter = false;

            } else if ( hasHighlights() ) {
                // Markers appear only for inner points; with xValCount 7, indices 1 to 5 show one,
                // while 0 and 6 draw only the highlight.
                if (highlighted != null
                        && highlighted[0].getXIndex() != 0
                        && highlighted[0].getXIndex() != xValCount - 1) {

                    //当选中非端点(非最左边和最右边)时，显示MarkerView
                    drawMarkersWithRefresh(canvas);

                }
                renderer.drawHighlighted(canvas, highlighted, false, false);

            }

        }
    }

    //创建高亮数组，非业务图表高亮倒数第二个点，业务图表高亮最后一个点
    protected Highlight[] createHighlight(int xValCount) {
        // Index is xValCount - 1 for business charts and xValCount - 2 otherwise; with 7 x values
        // that is 6 or 5. The y value comes from the first data set, so at least one set is
        // expected.
        Highlight[] highlights = new Highlight[]{new Highlight(xValCount -  (isBusiness ? 1 : 2),
                ((LineData) data).dataSets.get(0).getYValForXIndex(xValCount - (isBusiness ? 1 : 2)), 0, 0) };
        return highlights;
    }

    public boolean isDefaultHighlighterSet() {
        return mHasDefaultHighLighter;
    }

    public void setmHasDefaultHighLighter(boolean hasDefaultHighlighter) {
        mHasDefaultHighLighter = hasDefaultHighlighter;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public OnRefreshMarkerViewListener getmOnRefreshMarkerViewListener() {
        return refreshListener;
    }
}
