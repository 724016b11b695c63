/*
 * Adds a business highlight to a line chart: after the base chart draws, it marks the last x index
 * of the first data set and has the swapped-in renderer draw it. In business mode that highlight
 * is rebuilt on every draw. Otherwise the default highlight is drawn once, with markers, and its
 * flag is then cleared. Later draws reuse the current highlights and refresh markers only when the
 * first one is not at x index 0.
 */
package com.sankuai.merchant.food.datacenter.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sankuai.merchant.food.widget.LineChart.ChartDataSet;
import com.sankuai.merchant.food.widget.LineChart.Highlight;
import com.sankuai.merchant.food.widget.LineChart.LineChart;
import com.sankuai.merchant.food.widget.LineChart.LineData;

public class BizLineChart extends LineChart {
    public BizLineChart(Context context) {
        super(context);
    }

    public BizLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init(), so this renderer is the one whose drawHighlights is called in
        // onDraw.
        renderer = new BizLineChartRenderer(this, viewPort, transformer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        // The highlight always targets the last x value: with 7 x values, createHighlight gets 7
        // and marks index 6.
        int highlightCount = dataProvider.getXValCount();
        if (isBusiness()) {
            setHighlighted(createHighlight(highlightCount));
            renderer.drawHighlights(canvas, highlights, isDefaultHighlighterSet(), isBusiness());
        } else {
            if (isDefaultHighlighterSet()) {
                // the default highlighter is drawn only once
                setHighlighted(createHighlight(highlightCount));
                drawMarkersWithRefresh(canvas);
                renderer.drawHighlights(canvas, highlights, isDefaultHighlighterSet(), false);
                // Clearing the flag sends every later draw into the branch below, so the default
                // highlight is not rebuilt again.
                setmHasDefaultHighLighter(false);
            } else if (hasData()) {
                // Markers are skipped when the first highlight sits at x index 0; the highlights
                // themselves are still drawn.
                if (highlights != null && highlights[0].getXIndex() != 0) {
                    drawMarkersWithRefresh(canvas);
                }
                renderer.drawHighlights(canvas, highlights, false, false);
            }
        }
    }

    @Override
    protected Highlight[] createHighlight(int highlightCount) {

        // x is highlightCount - 1 and y is that index's value in data set 0; this casts
        // dataProvider to LineData and its first data set to ChartDataSet.
        return new Highlight[]{
                new Highlight(
                        highlightCount - 1,
                        ((ChartDataSet) ((LineData) dataProvider).getDataSets().get(0)).getYValForXIndex(highlightCount - 1),
                        0,
                        0)
        };
    }
}
