package com.sankuai.merchant.food.widget.LineChart;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sankuai.merchant.food.widget.LineChart.Axis.XAxis;

import java.util.ArrayList;

/**
 * Base view for the charts. Subclasses supply data ranges, offsets, data preparation and marker
 * positions. Children fill the whole chart, and any job queued in jobs waits until the chart has a
 * usable size.
 */
@SuppressLint("NewApi")
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup
        implements ChartInterface {

    /** paint object used for drawing the description text in by default bottom right region */
    protected Paint               descriptionPaint;

    /** paint object for drawing the information text when there are no values in the chart */
    protected Paint               noDataPaint;

    protected Paint               drawPaint;

    /** default value-formatter, replaced whenever new data is set */
    protected ValueFormatter      valueFormatter;

    /** the data object set for the chart */
    protected T                   data                     = null;

    /** object responsible for rendering the data */
    protected DataRenderer        renderer;

    /** object that manages the bounds and drawing constraints of the chart */
    protected ViewPortHandler     viewPortHandler;

    protected Highlighter         highlighter;

    /** listener notified when a value is selected or the selection is cleared */
    protected OnChartValueSelectedListener chartValueSelectedListener;

    protected ChartTouchListener  touchListener;

    /** object that manages the animations */
    protected ChartAnimator       animator;

    protected XAxis               xAxis;

    /** the marker view drawn for highlighted values */
    protected MarkerView          markerView;

    protected Highlight[]         highlighted;

    /**
	 * e.g. "Total units sold"
	 */
    protected String              description              = "Description";
    private String                noDataTextDescription;

    /**
	 * flag indicating if log-output is enabled or not, default false
	 */
    protected boolean             logEnabled               = false;

    /**
	 * flag indicating if highlighting per tap (touch) is enabled
	 */
    protected boolean             highlightPerTapEnabled   = true;

    private boolean               dragDecelerationEnabled  = true;

    /**
	 * overall deceleration coefficient for the drag-decelerating effect, default: 0.9f
	 */
    private float                 dragDecelerationFrictionCoef = 0.9f;

    private float                 extraTopOffset           = 0f;
    private float                 extraRightOffset         = 0f;
    private float                 extraBottomOffset        = 0f;
    private float                 extraLeftOffset          = 0f;

    private String                noDataText               = "No chart data available.";

    /**
	 * if true, touch gestures are enabled on the chart
	 */
    protected boolean             touchEnabled             = true;

    /**
	 * the position of the custom user-set description on the chart
	 */
    private PointF                descriptionPosition;

    /**
	 * if true, markers are views are drawn
	 */
    protected boolean             drawMarkerViews          = true;

    /** true once the current data has been prepared for drawing */
    private boolean               dataRendered             = false;

    /** jobs posted once the chart has valid dimensions */
    protected ArrayList<Runnable> jobs                     = new ArrayList<Runnable>();

    /**
	 * if true, the views are unbound when the chart is detached from the window
	 */
    private boolean               unbindEnabled            = false;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
	 * initialize all paints and stuff needed for the chart
	 */
    protected void init() {
        // Needed so a ViewGroup calls onDraw at all; a ViewGroup skips its own drawing by default.
        setWillNotDraw(false);
        // Below API 11 the animator gets no update callback. From 11 on, every animation frame
        // posts an invalidate so the chart redraws.
        if (android.os.Build.VERSION.SDK_INT < 11)
            animator = new ChartAnimator();
        else {
            animator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    postInvalidate();
                }
            });
        }
        // Must run before any Utils.convertDpToPixel call below.
        Utils.init(getContext());
        valueFormatter = new DefaultValueFormatter(1);
        viewPortHandler = new ViewPortHandler();
        xAxis = new XAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descriptionPaint.setColor(Color.BLACK);
        descriptionPaint.setTextAlign(Paint.Align.RIGHT);
        descriptionPaint.setTextSize(Utils.convertDpToPixel(9f));
        noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noDataPaint.setColor(Color.rgb(247, 189, 51)); // orange
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(Utils.convertDpToPixel(12f));
        drawPaint = new Paint(Paint.DITHER_FLAG);

        // init runs from the constructor, before subclass field initializers, so logEnabled is
        // always false here and overrides may only touch fields declared in this class.
        if (logEnabled) Log.i("", "Chart.init()");
    }

    /**
	 * Sets a new data object for the chart. The data object contains all values and information the chart needs to draw
	 * itself.
	 * 
	 * @param data
	 */
    public void setData(T data) {
        // A null argument keeps the previous data and leaves the chart unchanged.
        if (data == null) {
            Log.e("MPAndroidChart", "Cannot set data for chart. Provided data object is null.");
            return;
        }

        // Resetting the flag makes the next onDraw call prepareChartData once for the new data.
        dataRendered = false;
        this.data = data;

        // calculate how many digits are needed
        updateValueFormatter(data.getYMin(), data.getYMax());

        // The formatter was replaced just above, so data sets that still need a default get the
        // one sized for this data.
        for (IDataSet set : this.data.getDataSets()) {
            if (Utils.needsDefaultFormatter(set.getValueFormatter())) set.setValueFormatter(valueFormatter);
        }
        // The chart is not invalidated here; the new data shows on the next draw.
        calcOffsets();

        if (logEnabled) Log.i("MPAndroidChart", "Data is set.");
    }

    /**
	 * Clears the chart from all data (sets it to null) and refreshes it (by calling invalidate()).
	 */
    public void clear() {
        data = null;
        highlighted = null;

        invalidate();
    }

    /**
	 * calculates the axis ranges of the chart
	 */
    protected abstract void calcMinMax();

    /**
	 * calculates the offsets of the chart content
	 */
    public abstract void calcOffsets();

    protected void updateValueFormatter(float min, float max) {
        float reference;

        // With fewer than two x values the larger magnitude sets the decimals; otherwise the
        // spread does. For min 100 and max 100.5, the spread gives a reference of 0.5 and the
        // magnitude gives 100.5.
        if (data == null || data.getXValCount() < 2) {
            reference = Math.max(Math.abs(min), Math.abs(max));
        } else {
            reference = Math.abs(max - min);
        }

        int digits = Utils.getDecimals(reference);
        valueFormatter = new DefaultValueFormatter(digits);
    }

    /**
	 * called once on the first draw after new data has been set
	 */
    protected abstract void prepareChartData();

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data only the no-data text and its description are drawn, centred as a block.
        // For height 200, two 20 px lines and font spacing 28: gap 8, first baseline (200 - 48) /
        // 2 + 20 = 96, second 96 + 28 = 124.
        if (data == null) {
            boolean hasText = !TextUtils.isEmpty(noDataText);
            boolean hasTextDes = !TextUtils.isEmpty(noDataTextDescription);

            float textOffset = 0.f;
            float textDesOffset = 0.f;
            float y;

            if (hasText) {
                textOffset = Utils.calcTextHeight(noDataPaint, noDataText);
            }

            if (hasTextDes) {
                textDesOffset = Utils.calcTextHeight(noDataPaint, noDataTextDescription);
            }


            float textGap = 0.f;

            // The gap is counted only when both lines are drawn, so that line spacing matches the
            // paint's font spacing.
            if (hasText && hasTextDes) {
                textGap = noDataPaint.getFontSpacing() - textOffset;
            }

            y = (getHeight() - (textOffset + textDesOffset + textGap)) / 2.f + textOffset;

            if (hasText) {
                canvas.drawText(noDataText, getWidth() / 2, y, noDataPaint);
                if (hasTextDes) {
                    y += textOffset + textGap;
                }
            }


            if (hasTextDes) {
                canvas.drawText(noDataTextDescription, getWidth() / 2, y, noDataPaint);
            }

            return;
        }


        // This base version only prepares data; subclasses draw the content after calling it.
        if (!dataRendered) {
            prepareChartData();
            dataRendered = true;
        }
    }

    /**
	 * draws the description text in the bottom right corner of the chart (per default)
	 */
    protected void drawDescription(Canvas canvas) {

        // check if description should be drawn
        if (!description.equals("")) {
            // The default position is 10 px inside the viewport's right and bottom offsets.
            if (descriptionPosition == null) {
                canvas.drawText(
                        description,
                        getWidth() - viewPortHandler.offsetRight() - 10,
                        getHeight() - viewPortHandler.offsetBottom() - 10,
                        descriptionPaint);
            } else {
                canvas.drawText(description, descriptionPosition.x,
                        descriptionPosition.y, descriptionPaint);
            }
        }
    }

    /** returns an array of all currently selected values, or null if none */
    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /**
	 * Sets the last highlighted value for the chart.
	 * 
	 * @param highs
	 */
    public void setHighlighted(Highlight[] highs) {
        highlighted = highs;
    }

    /** returns true if values can be highlighted via tap gesture, false if not */
    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    /**
	 * Set this to false to prevent values from being highlighted by tap gesture.
	 * 
	 * @param enabled
	 */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
	 * returns true if there are values to highlight, false if there are no values to highlight. Checks if the
	 * highlight array is null, has a length of zero or if the first object is null.
	 * 
	 * @return
	 */
    public boolean hasHighlights() {
        // Only the first element is checked; a later null entry still counts as a highlight.
        if (highlighted == null || highlighted.length <= 0 || highlighted[0] == null) return false;
        else return true;
    }

    /**
	 * Highlights the given value. Provide null to undo all highlighting. If callListener is true, the
	 * OnChartValueSelectedListener is notified.
	 * 
	 * @param high
	 * @param callListener
	 */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null) highlighted = null;
        else {
            if (logEnabled) Log.i("MPAndroidChart", "Highlighted: " + high.toString());
            // Data must be set whenever a non-null highlight is passed.
            e = data.getEntryForHighlight(high);

            // A highlight that resolves to no entry clears the selection, and the listener then
            // gets onNothingSelected.
            if (e == null) {
                highlighted = null;
                high = null;
            } else {
                // In full-bar mode only the x index is kept: value NaN and data set index -1,
                // which the listener also receives.
                if ((this instanceof BarLineChartBase)
                        && ((BarLineChartBase) this).isHighlightFullBarEnabled()) {
                    high = new Highlight(high.getXIndex(), Float.NaN, -1, -1, -1);
                }

                highlighted = new Highlight[] {
                        high
                };
            }
        }

        if (callListener && chartValueSelectedListener != null) {
            // When nothing is selected e stays null, so onValueSelected is only called with a
            // resolved entry.
            if (!hasHighlights()) chartValueSelectedListener.onNothingSelected();
            else {
                // notify the listener
                chartValueSelectedListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }

        // redraw the chart
        invalidate();
    }

    public void setOnTouchListener(ChartTouchListener listener) {
        touchListener = listener;
    }

    /** sets a custom MarkerView to be displayed on the chart touch */
    public void setMarkerView(MarkerView view) {
        markerView = view;
    }

    /** Returns the MarkerView assigned to the chart */
    public MarkerView getMarkerView() {
        return markerView;
    }

    /**
	 * returns the content rectangle of the viewport
	 * 
	 * @return rect
	 */
    public RectF getContentRect() {
        return viewPortHandler.getContentRect();
    }

    /**
	 * disallow parent to intercept touch events in case of touches on the chart
	 */
    public void disallowParentIntercept() {
        ViewParent vp = getParent();
        if (vp != null) vp.requestDisallowInterceptTouchEvent(true);
    }

    /**
	 * allow parent to intercept touch events in case of touches on the chart
	 */
    public void allowParentIntercept() {
        ViewParent vp = getParent();
        if (vp != null) vp.requestDisallowInterceptTouchEvent(false);
    }

    /**
	 * Sets a paint object for a specific area of the chart.
	 * 
	 * @param p
	 * @param which
	 *            7 for the no-data text, 11 for the description
	 */
    public void setPaint(Paint p, int which) {
        // Any other code is ignored and the paint is not stored.
        switch (which) {
            case 7:
                noDataPaint = p;
                break;
            case 11:
                descriptionPaint = p;
                break;
        }
    }

    /** MARKER VIEW **/

    /**
	 * draws custom MarkerView
	 */
    protected void drawMarkers(Canvas canvas) {

        // if there is no marker view or drawing marker is disabled
        if (markerView == null || !drawMarkerViews || !hasHighlights()) return;

        // Each highlight is skipped if it lies beyond the x range, beyond the part revealed so far
        // by the x animation phase, or on an entry whose x index differs.
        for (int i = 0; i < highlighted.length; i++) {

            Highlight highlight = highlighted[i];

            int xIndex = highlight.getXIndex();

            // The chart's context must be an Activity for this cast. Clamping uses the screen
            // width, not the view width.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float width = metrics.widthPixels;

            float xMax = 0f;
            if (xAxis != null) xMax = xAxis.axisRange;
            else xMax = (data == null ? 0 : this.data.getXValCount()) - 1;

            if (xIndex > xMax || xIndex > xMax * animator.getPhaseX()) continue;

            // The marker is measured unconstrained, so its content decides its size.
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());

            Entry entry = data.getEntryForHighlight(highlighted[i]);

            if (entry == null || entry.getXIndex() != highlighted[i].getXIndex()) continue;

            float[] pos = calcPixelPosition(entry, highlight);

            if (viewPortHandler.isInBounds(pos[0], pos[1])) {
                float xOffset = 0;
                float width2 = markerView.getWidth();

                // keep the marker inside the screen horizontally
                if (width - pos[0] < width2 / 2 + Utils.convertDpToPixel(3.5f)) xOffset = width - pos[0]
                        - width2 / 2 - Utils.convertDpToPixel(3.5f);

                // Runs after the right-edge check, so the left edge wins when a marker is wider
                // than the room on both sides.
                if (pos[0] < width2 / 2 + Utils.convertDpToPixel(3.5f)) {
                    xOffset = width2 / 2 + Utils.convertDpToPixel(3.5f) - pos[0];
                }

                float markerHeight = markerView.getHeight();

                // When the marker would reach above the top, it is given markerHeight - 5 dp as
                // its y instead of the point's y - 5 dp.
                if (pos[1] - markerHeight <= 0) {
                    float offset = markerHeight - pos[1];
                    markerView.draw(canvas, xOffset + pos[0],
                    pos[1] + offset - Utils.convertDpToPixel(5));
                } else {
                    markerView.draw(canvas, xOffset + pos[0],
                    pos[1] - Utils.convertDpToPixel(5));
                }
            }
        }
    }

    /**
	 * returns the pixel position of the given entry, used to place the marker view
	 */
    protected abstract float[] calcPixelPosition(Entry e, Highlight highlight);

    public ChartAnimator getAnimator() {
        return animator;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    /**
	 * Sets whether drag deceleration is enabled. default: true
	 * 
	 * @param enabled
	 */
    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ValueFormatter getDefaultValueFormatter() {
        return valueFormatter;
    }

    /**
	 * Set an OnChartValueSelectedListener to the chart that listens for chart values selected events.
	 * 
	 * @param l
	 */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        chartValueSelectedListener = l;
    }

    public float getYMax() {
        return data.getYMax();
    }

    public float getYMin() {
        return data.getYMin();
    }

    @Override
    public float getXChartMax() {
        return xAxis.axisMaximum;
    }

    public float getXChartMin() {
        return xAxis.axisMinimum;
    }

    public int getXValCount() {
        return data.getXValCount();
    }

    public int getValueCount() {
        return data.getValueCount();
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    public PointF getCenterOffsets() {
        return viewPortHandler.getContentCenter();
    }

    /**
	 * Sets the description text that appears in the bottomright corner of the chart. Is "Description" by default.
	 * 
	 * @param description
	 */
    public void setDescription(String description) {
        // Null is stored as an empty string, which turns the description off in drawDescription.
        this.description = (description == null) ? "" : description;
    }

    /**
	 * set a custom description position
	 */
    public void setDescriptionPosition(float x, float y) {
        descriptionPosition = new PointF(x, y);
    }

    /**
	 * Sets custom typeface for the description text.
	 * 
	 * @param tf
	 */
    public void setDescriptionTypeface(Typeface tf) {
        descriptionPaint.setTypeface(tf);
    }

    /**
	 * Sets the size of the description text in dp, limited to 6 - 16.
	 * 
	 * @param size
	 */
    public void setDescriptionTextSize(float size) {
        // Clamped in dp before conversion: 20 becomes 16 and 3 becomes 6.
        size = (size > 16) ? 16 : ((size < 6) ? 6 : size);
        descriptionPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    /**
	 * Set a color for the description text.
	 * 
	 * @param color
	 */
    public void setDescriptionColor(int color) {
        descriptionPaint.setColor(color);
    }

    /**
	 * set extra offsets to be appended to the viewport
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    /**
	 * set an extra offset to the top that will be appended to the viewport
	 * 
	 * @param offset
	 */
    public void setExtraTopOffset(float offset) {
        // Stored in pixels; the getters return pixels, not the dp passed in.
        extraTopOffset = Utils.convertDpToPixel(offset);
    }

    /**
	 * set an extra offset to the right that will be appended to the viewport
	 * 
	 * @param offset
	 */
    public void setExtraRightOffset(float offset) {
        extraRightOffset = Utils.convertDpToPixel(offset);
    }

    /**
	 * set an extra offset to the bottom that will be appended to the viewport
	 * 
	 * @param offset
	 */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    /**
	 * set an extra offset to the left that will be appended to the viewport
	 * 
	 * @param offset
	 */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    /**
	 * Sets whether touch gestures are enabled for the chart.
	 * 
	 * @param enabled
	 */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public T getData() {
        return data;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(DataRenderer renderer) {
        // A null renderer is ignored, so the current one stays in place.
        if (renderer != null) this.renderer = renderer;
    }

    public Highlighter getHighlighter() {
        return highlighter;
    }

    public void setHighlighter(Highlighter highlighter) {
        this.highlighter = highlighter;
    }

    public PointF getCenterOfView() {
        return getCenter();
    }

    public ArrayList<Runnable> getJobs() {
        return jobs;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child is laid out over the same full bounds.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minimumWidth = (int) Utils.convertDpToPixel(50);
        int minimumHeight = (int) Utils.convertDpToPixel(50);

        // With wrap_content the chart asks for 50 dp (less if the parent offers less); with an
        // exact size the spec size is used.
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(),
                resolveSize(minimumWidth, widthMeasureSpec)), Math.max(getSuggestedMinimumHeight(),
                resolveSize(minimumHeight, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (logEnabled) Log.i("MPAndroidChart", "OnSizeChanged()");

        // Queued jobs are posted, then dropped, only for sizes from 1 to 9999 px. Otherwise they
        // stay queued for a later size change. Offsets are recalculated either way.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            viewPortHandler.setChartDimens(w, h);
            if (logEnabled) Log.i("MPAndroidChart", "Setting chart dimens, width: " + w + ", height: " + h);
            for (Runnable r : jobs)
                post(r);

            jobs.clear();
        }
        calcOffsets();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
	 * Enables or disables hardware accelerated drawing by setting the layer type (API level 11 and above).
	 * 
	 * @param enabled
	 */
    public void setHardwareAccelerationEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (enabled) setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            Log.e("MPAndroidChart", "Cannot enable/disable hardware acceleration for devices below API level 11.");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbindEnabled) removeViewRecursive(this);
    }

    /**
	 * Recursively clears the background callbacks of the view and its children and removes all child views.
	 * 
	 * @param view
	 */
    private void removeViewRecursive(View view) {

        // Clearing the background callback stops the drawable from keeping a reference to the
        // view.
        if (view.getBackground() != null) view.getBackground().setCallback(null);

        if (view instanceof ViewGroup) {

            // Children are cleared depth first before they are removed from their parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                removeViewRecursive(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
	 * If set to true, the chart unbinds its views once it is detached from the window.
	 * 
	 * @param enaled
	 */
    public void setUnbindEnabled(boolean enaled) {
        this.unbindEnabled = enaled;
    }
}
