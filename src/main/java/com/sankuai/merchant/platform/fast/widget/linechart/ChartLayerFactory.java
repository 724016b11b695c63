/*
 * Builds each layer of the chart with a default renderer per kind. It also declares the data a
 * concrete factory must supply: the value list per series index, the series count, the shared item
 * list and a model per index. Each create method returns a new object on every call, so the caller
 * owns it. A subclass changes how one kind of layer is drawn by overriding just that method. The
 * create methods take everything as arguments and do not call the abstract accessors themselves.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class ChartLayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract List<Float> getValues(int index);

    public abstract int getSeriesCount();

    /**
     * This method is generic in T, so a subclass can return its own item subtype without the
     * caller casting.
     */
    public abstract <T extends ChartDataItem> List<T> getItems();

    public abstract ChartModel getAxis(int index);

    public AxisLayer createAxisLayer(ChartBounds bounds, List<ChartDataItem> items, ChartModel model) {
        Object[] args = new Object[]{bounds, items, model};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns the patch dispatch's result when the redirect supports the call; otherwise
        // returns a new XAxisRenderer.
        return PatchProxy.isSupport(args, this, redirect, false, "b9d45bea43cca86339296986d0b412f6", 4611686018427387904L) ? (AxisLayer) PatchProxy.accessDispatch(args, this, redirect, false, "b9d45bea43cca86339296986d0b412f6") : new XAxisRenderer(bounds, items, model);
    }

    public AbstractLineChartRenderer createGridLayer(ChartBounds bounds, List<List<Float>> values, YAxisStyle style) {
        Object[] args = new Object[]{bounds, values, style};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The grid layer receives every series as a list of value lists, plus a YAxisStyle rather
        // than the ChartModel used by the x axis.
        return PatchProxy.isSupport(args, this, redirect, false, "e8db20cc793b1ea192cf2044aa6aac43", 4611686018427387904L) ? (AbstractLineChartRenderer) PatchProxy.accessDispatch(args, this, redirect, false, "e8db20cc793b1ea192cf2044aa6aac43") : new YAxisRenderer(bounds, values, style);
    }

    public LineLayer createLineLayer(ChartBounds bounds, List<Float> values, DataLineSet lineSet) {
        Object[] args = new Object[]{bounds, values, lineSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each line layer draws a single series, so values here is one series' list.
        return PatchProxy.isSupport(args, this, redirect, false, "e74b68f7f8b2b8eb42b68bcb8d5ac70c", 4611686018427387904L) ? (LineLayer) PatchProxy.accessDispatch(args, this, redirect, false, "e74b68f7f8b2b8eb42b68bcb8d5ac70c") : new LineSeriesRenderer(bounds, values, lineSet);
    }

    public MarkerLayer createMarkerLayer(ChartBounds bounds, MarkerView markerView, List<Float> values, HighlightStyle highlightStyle) {
        Object[] args = new Object[]{bounds, markerView, values, highlightStyle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "9dd1d96617857692ba3c4629a875403f", 4611686018427387904L) ? (MarkerLayer) PatchProxy.accessDispatch(args, this, redirect, false, "9dd1d96617857692ba3c4629a875403f") : new HighlightRenderer(bounds, markerView, values, highlightStyle);
    }

    public ChartLayer createEmptyStateLayer(ChartBounds bounds, ChartStyle style, boolean contentEnabled) {
        Object[] args = new Object[]{bounds, style, (byte) (contentEnabled ? 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // contentEnabled is passed through unchanged; with false, the layer draws only its
        // background.
        return PatchProxy.isSupport(args, this, redirect, false, "d6cff7d728f4c77c02a73481985b64a4", 4611686018427387904L) ? (ChartLayer) PatchProxy.accessDispatch(args, this, redirect, false, "d6cff7d728f4c77c02a73481985b64a4") : new EmptyStateLayer(bounds, style, contentEnabled);
    }
}
