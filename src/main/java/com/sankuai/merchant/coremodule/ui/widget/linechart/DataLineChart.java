/*
 * A View that draws one or more line series over shared x-axis labels, with label, line, fill,
 * marker and grid layers built by a LineChartAdapter. setLineChartAdapter pulls labels, per-series
 * values and LineSeries settings from the adapter, picks the starting highlight and asks for a
 * redraw. onDraw then recomputes bounds and the value range, asks the adapter for each layer and
 * draws them on a ChartRenderer that holds geometry, range and highlight. A touch maps its x
 * position to the nearest label, moves the highlight and redraws without rebuilding the cached
 * label and grid layers, which the hasData flag controls. An optional MarkerView and listener let
 * a caller refresh marker content for the highlighted index before each draw.
 */
package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class DataLineChart extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies labels, values and series settings, and builds every drawn layer; onDraw
     * dereferences it once data is present.
     */
    protected LineChartAdapter adapter;

    /**
     * One value list per series, index-aligned with series; onDraw and the touch listener do
     * nothing unless the two lists have the same size.
     */
    protected List<List<Float>> valueLists;
    protected List<XAxisItem> labels;
    protected List<LineSeries> series;
    /**
     * Optional; when set, it is measured and laid out at the start of every draw, and its height
     * reserves headroom in the value range.
     */
    private MarkerView markerView;


    /**
     * Kept across draws: the label and grid layers are rebuilt only while hasData is true, and
     * otherwise the last ones are drawn again.
     */
    private ChartLayer gridLayer;
    private ChartLayer lineLayer;
    private ChartLayer labelLayer;
    private ChartLayer markerLayer;
    private ChartLayer fillLayer;


    /**
     * Holds the bounds, value range and highlight index shared by the touch listener and the
     * layers the adapter builds.
     */
    protected ChartRenderer renderer;

    /**
     * Set when adapter data loads and cleared when a touch moves the highlight; while false,
     * onDraw skips recomputing bounds and value range and reuses the cached label and grid layers.
     */
    private boolean hasData;

    private OnRefreshMarkerListener refreshListener;
    /**
     * Holds the last highlight chosen by a touch or set in getDataFromAdapter(). A
     * touch redraws only when the new index differs.
     */
    private int selectedIndex;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "4fc307f39ce6ae35a18878e97314bc84", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "4fc307f39ce6ae35a18878e97314bc84", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            } else {
                // Ignores touches until labels, values and series are loaded with matching counts
                // and the renderer reports content bounds.
                if (!CollectionUtils2.isEmpty(labels) && !CollectionUtils2.isEmpty(valueLists) && !CollectionUtils2.isEmpty(series) && valueLists.size() == series.size()
                        && renderer.getContentBounds() != null) {
                    // Labels are evenly spaced, so the gap is the content width divided by one
                    // less than the label count. With 600 px of content and 7 labels the gap is
                    // 100; a touch at x = 260 with content left at 20 gives 240 / 100 = 2.4, which
                    // rint rounds to index 2. rint rounds halves to the even neighbour, so 2.5
                    // also gives 2.
                    float minDis = renderer.getContentWidth() / (labels.size() - 1);
                    int index = (int) Math.rint((event.getX() - renderer.getContentLeft()) / minDis);
                    // Touches past either end clamp to the first or last label.
                    if (index >= labels.size()) {
                        index = labels.size() - 1;
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    if (index != selectedIndex) {
                        selectedIndex = index;
                        renderer.setHighlightIndex(selectedIndex);
                        // Clearing hasData makes the next draw keep the current bounds, range,
                        // label and grid layers and redraw only with the new highlight.
                        hasData = false;
                        invalidate();
                    }
                }
            }
            // Consumes every event, including ignored ones, so the view keeps receiving the rest
            // of the gesture.
            return true;
        }
    };

    public DataLineChart(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a20fbf5e4ecd6e4d67d72a09874ea71", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a20fbf5e4ecd6e4d67d72a09874ea71", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Each constructor creates the renderer and wires touch handling unless a redirect
            // takes the call.
            initRenderer();
        }

    }


    public DataLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e6bba3f7123f6bc5ab663bad09f8ff68", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e6bba3f7123f6bc5ab663bad09f8ff68", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initRenderer();
        }
    }


    public DataLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "66c511a8a512c9a4ed3c3bbfcca768d3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "66c511a8a512c9a4ed3c3bbfcca768d3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initRenderer();
        }
    }


    private void initRenderer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f51228c22300721104ff4d371786bd0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f51228c22300721104ff4d371786bd0d", new Class[0], Void.TYPE);
        } else {
            renderer = new ChartRenderer(getContext());
            setOnTouchListener(touchListener);
            // Draws this view in a software layer instead of with hardware acceleration.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

    }


    public void setLineChartAdapter(LineChartAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "34ad44cd1d145253199efe098e566cfa", 4611686018427387904L, new Class[]{LineChartAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "34ad44cd1d145253199efe098e566cfa", new Class[]{LineChartAdapter.class}, Void.TYPE);
        } else {

            // Replaces the adapter and reloads from it at once.
            this.adapter = adapter;

            /* Retrieve adapter provided information for labels and values */
            getDataFromAdapter();
        }
    }

    private void getDataFromAdapter() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3044537734d14626a02fc245853f17a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3044537734d14626a02fc245853f17a", new Class[0], Void.TYPE);
        } else {
            // With no adapter or no labels nothing changes, so data loaded earlier stays drawn.
            if (adapter == null || CollectionUtils2.isEmpty(adapter.getLabels())) {
                return;
            }
            hasData = true;

            labels = adapter.getLabels();
            // Path values data
            int nsets = adapter.getSetCount();
            List<List<Float>> tempValuesLists = new ArrayList<List<Float>>();
            List<LineSeries> tempSeries = new ArrayList<LineSeries>();
            // Pairs values and series by index, so both lists end with nsets entries, the matching
            // sizes onDraw and the touch listener require.
            for (int i = 0; i < nsets; i++) {
                tempValuesLists.add(adapter.getValues(i));
                tempSeries.add(adapter.getSeries(i));
            }
            // Both lists are empty exactly when nsets is zero or negative.
            if (CollectionUtils2.isEmpty(tempValuesLists) || CollectionUtils2.isEmpty(tempSeries)) {
                return;
            }
            valueLists = tempValuesLists;
            series = tempSeries;
            // A highlight index of 0 on the first series' line set means none was given: the last
            // label is highlighted and selectedIndex follows. A non-zero index goes to the
            // renderer, and selectedIndex follows it too.
            if (series.get(0).getLineSet().getHighLightIndex() != 0) {
                selectedIndex = series.get(0).getLineSet().getHighLightIndex();
                renderer.setHighlightIndex(selectedIndex);
            } else {
                selectedIndex = labels.size() - 1;
                renderer.setHighlightIndex(selectedIndex);
            }
            // Makes the chart visible whenever data loads, even if a caller had hidden it.
            setVisibility(VISIBLE);
            invalidate();
        }

    }

    private void updateValueRange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49e4ba3b212a0e5d156d07c990f32a16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49e4ba3b212a0e5d156d07c990f32a16", new Class[0], Void.TYPE);
        } else {
            // The minimum stays 0 unless the first line set gives an explicit range.
            float minValue = 0.0f;
            float maxValue;
            // A non-zero max on the first series' line set is taken as a fixed range together with
            // its min; 0 means the max is derived from the data.
            if (series.get(0).getLineSet().getMaxValue() != 0.0f) {
                maxValue = series.get(0).getLineSet().getMaxValue();
                minValue = series.get(0).getLineSet().getMinValue();
            } else {
                // Starting at 0, all-negative data still yields a max of 0.
                maxValue = 0.0f;
                for (List<Float> value : valueLists) {
                    for (Float f : value) {
                        if (f > maxValue) {
                            maxValue = f;
                        }
                    }
                }
                // Scale the maximum so that the marker view fits above the highest point
                if (null != markerView) {
                    // Leaves headroom for the marker. A 60px marker in 400px of content gives 1 -
                    // 1.3 * 60 / 400 = 0.805, so a peak of 100 becomes about 124.2. A marker
                    // taller than content height / 1.3 makes the divisor zero or negative. The
                    // content height is the one set by updateBounds() earlier in this pass.
                    maxValue = maxValue/(1.0f - 1.3f * markerView.getHeight() / renderer.getContentHeight());
                    // The ratio is 0 when the scaled max is 0, as with all-zero data; the fill
                    // set's default maximum then takes its place.
                    if(maxValue/series.get(0).getFillSet().getDefaultMaxValue() == 0f) {
                        maxValue = series.get(0).getFillSet().getDefaultMaxValue();
                    }
                }
            }

            renderer.setMaxValue(maxValue);
            renderer.setMinValue(minValue);
        }
    }

    /**
     * Sets the full bounds to the view size and the content bounds to that size minus the first
     * line set's right and bottom padding. A 720 x 400 view with padding 45 and 60 gives content
     * of 675 x 340. It reads series, so data must be loaded first.
     */
    public void updateBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "903f7769166bfe879e89421d39817849", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "903f7769166bfe879e89421d39817849", new Class[0], Void.TYPE);
        } else {
            RectF Bounds = new RectF();
            RectF ContentBounds = new RectF();

            Bounds.set(0, 0, this.getWidth(), this.getHeight());
            ContentBounds.set(0, 0, this.getWidth() - series.get(0).getLineSet().getPaddingRight(),
                    this.getHeight() - series.get(0).getLineSet().getPaddingBottom());

            renderer.setBounds(Bounds);
            renderer.setContentBounds(ContentBounds);
        }
    }

    /* Override the onDraw() method to do your own drawing */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "679ced7a9974622dcf19358c194ad145", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "679ced7a9974622dcf19358c194ad145", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);

            /* If we have no data, we can't draw anything */
            if (CollectionUtils2.isEmpty(labels) || CollectionUtils2.isEmpty(valueLists) || CollectionUtils2.isEmpty(series) || valueLists.size() != series.size()) {
                return;
            }
            // The listener is called once for each series whose marker set is enabled, each time
            // with the same highlight index. It runs before the marker is measured, so content it
            // updates is sized in this pass.
            for (int i = 0; i < valueLists.size(); i++) {
                if (series.get(i).getMarkerSet().isEnabled() && null != refreshListener) {
                    refreshListener.onRefreshMarker(renderer.getHighlightIndex());
                }
            }
            if (null != markerView) {
                // UNSPECIFIED lets the marker take its natural size; laying it out at the origin
                // gives it the height that updateValueRange reads below.
                markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            }


            /* If we have labels update the chart bounds and value range */
            if (hasData) {
                // Bounds come first because the value range uses the content height.
                updateBounds();
                updateValueRange();
            }

            /* If we have labels create and draw the label layer */
            if (hasData) {
                // The last argument is false here, since empty labels already returned above.
                labelLayer = adapter.createLabelLayer(renderer, series.get(0).getLabelSet(), CollectionUtils2.isEmpty(labels));
            }
            if (labelLayer != null) {
                labelLayer.draw(canvas);
            }

            /* Create and draw the line layer */
            for (int i = 0; i < valueLists.size(); i++) {
                lineLayer = adapter.createLineLayer(renderer, valueLists.get(i), series.get(i).getLineSet());
                // The fill layer receives every series' values, not just this one's. If either
                // layer is null, neither is drawn for this series; each line is drawn before its
                // fill.
                fillLayer = adapter.createFillLayer(renderer, valueLists, series.get(i).getFillSet());
                if (lineLayer == null || fillLayer == null) {
                    continue;
                }
                lineLayer.draw(canvas);
                fillLayer.draw(canvas);
            }

            /* Create and draw the marker layer */
            for (int i = 0; i < valueLists.size(); i++) {
                // A marker layer is built for every series but drawn only where its marker set is
                // enabled.
                markerLayer = adapter.createMarkerLayer(renderer, markerView, valueLists.get(i), series.get(i).getMarkerSet());

                if (series.get(i).getMarkerSet().isEnabled() && markerLayer != null) {
                    markerLayer.draw(canvas);
                }
            }

            /* If we have labels create and draw the grid layer */
            if (hasData) {
                // Built from the first series only, and drawn last, so the grid lies over lines,
                // fills and markers.
                gridLayer = adapter.createGridLayer(renderer, labels, series.get(0));
            }

            if (gridLayer != null) {
                gridLayer.draw(canvas);
            }
        }
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setOnRefreshMarkerView(MarkerView marker, OnRefreshMarkerListener refreshListener) {
        this.refreshListener = refreshListener;
        markerView = marker;
    }

    public LineChartAdapter getAdapter() {
        return adapter;
    }

    public interface OnRefreshMarkerListener {
        /**
         * Receives the renderer's highlight index during each draw.
         */
        void onRefreshMarker(int index);
    }

}
