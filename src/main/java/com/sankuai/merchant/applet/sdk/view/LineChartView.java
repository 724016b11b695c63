/*
 * Draws a line chart of one or more data series over horizontal grid lines, with y-axis labels and
 * two labels under the baseline, and reports the nearest point to a listener on touch. setData
 * stores the data, and once the view has been laid out (tracked by a one-shot global layout
 * listener) buildPaths rounds the maximum, builds the y labels and then turns each series into
 * paths. Labels come first because the widest label shifts every x coordinate. onMeasure and
 * onSizeChanged derive the vertical geometry, onDraw paints the grid and then the paths, and touch
 * handling maps x back to a point index through the same shared pointSpacing.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.model.OrgInfo;
import com.sankuai.merchant.applet.sdk.util.AppletChartValueType;
import com.sankuai.merchant.applet.sdk.util.ScreenUtil;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    /**
     * Default number of grid lines, and so of y labels, when no attribute gives one.
     */
    private final static int HORIZONTAL_GRID_LINES = 4;

    /**
     * Number of grid lines and y labels; values are split into gridLineCount - 1 equal steps, so
     * the step math divides by gridLineCount - 1.
     */
    private int gridLineCount;
    /**
     * Vertical distance between grid lines; the attribute value is replaced on measure by
     * (viewHeight - 2 * bottomMargin) / gridLineCount.
     */
    private float gridSpacing;
    /**
     * Pixel span from maxY down to the baseline at viewHeight - bottomMargin, recomputed on
     * measure.
     */
    private float lineRange;
    private float sideMargin;
    private float bottomMargin;
    /**
     * Gap that lifts each y label above its grid line.
     */
    private float indexLineMargin;
    /**
     * Y pixel where maxValue is plotted; every value is drawn between here and the baseline.
     */
    private float maxY;
    private float labelOffset = 0;     // so that the label is below the line

    private float pointSpacing = -1;    // pixels between points on the chart

    private ChartData chartData;
    private boolean multiLine;
    /**
     * Set by the first global layout; until then setData only marks dataPending.
     */
    private boolean laidOut;
    private boolean dataPending;
    private boolean roundValues;    // when false, axis values are rounded to whole numbers
    /**
     * True when there is no data or when series disagree on point spacing; onDraw then shows the
     * grid only.
     */
    private boolean invalidData;
    /**
     * False after reset until the next buildPaths finishes.
     */
    private boolean pathsReady;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint bottomLabelPaint;

    private String valueType = "";
    private Path linePath;
    private Path fillPath;
    /**
     * One per series, index-aligned with chartData.series even where a series is null or empty.
     */
    private ArrayList<Path> seriesPaths;    //多条折线使用，多个path
    /**
     * Matched to seriesPaths by index; series without an entry use the default line color.
     */
    private List<Integer> lineColors;   //每条线的线颜色
    private ArrayList<ArrayList<Object>> scratchLists = new ArrayList<>();
    private ArrayList<OrgInfo> orgInfos = new ArrayList<>();

    /**
     * Used as the left offset of the plot, so it must be known before paths are built; it only
     * grows, so later narrower labels keep the wider offset.
     */
    private float yLabelWidth;  //y轴label最长宽度
    private float viewHeight;
    private float viewWidth;
    /**
     * Rounded up in getMaxValue to a multiple of gridLineCount - 1, so each label step is a whole
     * number.
     */
    private double maxValue;    //线图中的最大值(含多条线)

    /**
     * Kept from ACTION_DOWN and not updated on move, so the slop check measures distance from the
     * down point.
     */
    private float touchX = -1;  //触摸点x坐标
    private LineChartSelectLine selectListener; //线图选择器
    private Rect textBounds;    //线图坐标刻度测量辅助
    /**
     * One label per grid line, from the baseline upward.
     */
    private List<String> yLabels;


    public LineChartView(final Context context) {
        this(context, null);
    }

    public LineChartView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        seriesPaths = new ArrayList<>();
        lineColors = new ArrayList<>();
        textBounds = new Rect();
        yLabelWidth = 0;
        yLabels = new ArrayList<>();
        initAttributes(context, attrs);
    }

    /**
     * Null or empty data is ignored and the previous data stays. Before layout, only dataPending
     * is set and the layout listener builds the paths later.
     */
    public void setData(final ChartData chartData, boolean multiLine, boolean roundValues) {
        if (chartData == null || CollectionUtils2.isEmpty(chartData.series))
            return;
        this.roundValues = roundValues;
        this.chartData = chartData;
        this.dataPending = true;
        this.multiLine = multiLine;
        if (laidOut) {
            buildPaths();
            invalidate();
        }

    }

    /**
     * drawLines reads this list on each draw, so new colors show on the next redraw.
     */
    public void setmLinePathColorList(List<Integer> lineColors) {
        this.lineColors = lineColors;
    }

    /**
     * Drops the built paths so onDraw draws only the grid; chartData is kept, so the bottom labels
     * still show, while the y labels are hidden because maxValue is 0.
     */
    public void reset() {
        scratchLists.clear();
        seriesPaths.clear();
        pathsReady = false;
        linePath = new Path();
        fillPath = new Path();
        pointSpacing = -1;
        invalidData = false;
        maxValue = 0;
        invalidate();
    }

    public void setSelectListener(LineChartSelectLine selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Takes the largest series maxValue, then rounds it up to a multiple of gridLineCount - 1.
     * With 4 lines and series maxima 80.4 and 100.2: ceil gives 101, 101 % 3 is 2, 1 is added, so
     * maxValue is 102 and labels step by 34.
     */
    private void getMaxValue() {
        maxValue = 0;
        if (chartData == null || CollectionUtils2.isEmpty(chartData.series)) {
            return;
        }
        valueType = chartData.valueType;
        for (int i = 0; i < chartData.series.size(); i++) {
            if (chartData.series.get(i) == null) {
                continue;
            }
            double tmp = chartData.series.get(i).maxValue;
            if (maxValue < tmp) {
                maxValue = tmp;
            }
            // Rounding inside the loop gives the same result as rounding once at the end, because
            // a rounded value is unchanged by rounding again and stays at least the ceiling of any
            // smaller later maximum.
            maxValue = Math.ceil(maxValue);
            maxValue += (maxValue % (gridLineCount - 1) == 0) ? 0 : (double) (gridLineCount - 1) - maxValue % (double) (gridLineCount - 1);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        Resources res = getResources();
        if (attrs != null) {
            // Attribute values override the resource defaults; without attributes the defaults in
            // the else branch are used.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppletLineChartView);
            gridSpacing = ta.getDimension(R.styleable.AppletLineChartView_backgroundLinePadding, res.getDimension(R.dimen.dp_40));
            gridLineCount = ta.getInt(R.styleable.AppletLineChartView_backgroundLineNumber, HORIZONTAL_GRID_LINES);
            lineRange = ta.getDimension(R.styleable.AppletLineChartView_lineRange, res.getDimension(R.dimen.dp_152));
            sideMargin = ta.getDimension(R.styleable.AppletLineChartView_chartLeftRightMargin, res.getDimension(R.dimen.dp_15));
            indexLineMargin = ta.getDimension(R.styleable.AppletLineChartView_indexLineMargin, res.getDimension(R.dimen.dp_5));
            maxY = ta.getDimension(R.styleable.AppletLineChartView_maxY, res.getDimension(R.dimen.dp_53));
            bottomMargin = ta.getDimension(R.styleable.AppletLineChartView_yBottomMargin, res.getDimension(R.dimen.dp_22));
            ta.recycle();
        } else {
            gridSpacing = res.getDimension(R.dimen.dp_40);
            gridLineCount = HORIZONTAL_GRID_LINES;
            lineRange = res.getDimension(R.dimen.dp_152);
            sideMargin = res.getDimension(R.dimen.dp_15);
            indexLineMargin = res.getDimension(R.dimen.dp_5);
            maxY = res.getDimension(R.dimen.dp_53);
            bottomMargin = res.getDimension(R.dimen.dp_22);
        }
        linePaint = new Paint();
        linePaint.setStrokeWidth(res.getDimension(R.dimen.dp_1));
        linePaint.setColor(res.getColor(R.color.applet_color_5887FB));
        linePaint.setAntiAlias(true);       // makes a smoother curve
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // drawFill replaces this with a gradient shader.
        fillPaint.setColor(res.getColor(android.R.color.transparent));

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(res.getDimension(R.dimen.dp_0_5));
        gridPaint.setAntiAlias(true);
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(res.getColor(R.color.bg_gray_system));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(res.getDimension(R.dimen.sp_10));
        labelPaint.setColor(res.getColor(R.color.black1));

        bottomLabelPaint = new Paint();
        bottomLabelPaint.setAntiAlias(true);
        bottomLabelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        bottomLabelPaint.setTextSize(res.getDimension(R.dimen.sp_10));
        bottomLabelPaint.setColor(res.getColor(R.color.black1));

        // One text size plus 4 px, so the bottom labels sit below the baseline.
        labelOffset = res.getDimension(R.dimen.sp_10) + 4;

        // Initial sizes used until onMeasure or onSizeChanged supplies the real ones.
        viewHeight = getResources().getDimension(R.dimen.dp_300);
        viewWidth = ScreenUtil.getScreenWidth();

        // base layout on view size, call build
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Builds pending data on the first layout and then removes itself, so it
                        // runs once; later data is built by setData's laidOut branch.
                        laidOut = true;
                        if (dataPending)
                            buildPaths();
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without valid built paths only the grid and its labels are drawn.
        if (invalidData || !pathsReady) {
            drawGrid(canvas);
            return;
        }
        drawGrid(canvas);
        // The gradient fill is drawn only in single-line mode, under the line.
        if (!multiLine)
            drawFill(canvas);
        drawLines(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // With height 300, maxY 53 and bottomMargin 22, lineRange is 225 and gridSpacing is 256 /
        // 4 = 64.
        lineRange = viewHeight - maxY - bottomMargin;
        gridSpacing = (viewHeight - bottomMargin * 2) / gridLineCount;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        lineRange = viewHeight - maxY - bottomMargin;
        gridSpacing = (viewHeight - bottomMargin * 2) / gridLineCount;
    }

    private void drawGrid(Canvas canvas) {
        float baseY = viewHeight - bottomMargin;
        // Line i = 0 is the baseline; each further line is gridSpacing higher.
        for (int i = 0; i < gridLineCount; i++) {
            canvas.drawLine(sideMargin, baseY - i * gridSpacing, viewWidth - sideMargin, baseY - i * gridSpacing, this.gridPaint);
        }

        if (chartData == null)
            return;    // nothing to draw
        // Same guard as buildLabels, which fills yLabels only when maxValue > 0.
        if (maxValue > 0) {
            for (int i = 0; i < gridLineCount; i++) {
                canvas.drawText(yLabels.get(i), sideMargin, baseY - i * gridSpacing - indexLineMargin, this.labelPaint);
            }
        }
        // The left label starts at the plot's left edge after the y labels; the right label is
        // right-aligned by measuring its width.
        canvas.drawText(chartData.leftLabel, sideMargin + yLabelWidth, viewHeight - bottomMargin + labelOffset - 5, this.bottomLabelPaint);
        canvas.drawText(chartData.rightLabel, viewWidth - sideMargin - bottomLabelPaint.measureText(chartData.rightLabel), viewHeight - bottomMargin + labelOffset - 5, this.bottomLabelPaint);
    }

    private void drawFill(Canvas canvas) {
        // Vertical gradient from transparent at the baseline to the fill color at maxY; CLAMP
        // keeps the end colors beyond that range.
        Shader shader = new LinearGradient(sideMargin, viewHeight - bottomMargin, sideMargin, maxY, getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.applet_color_4C49ABFF), Shader.TileMode.CLAMP);
        fillPaint.setColor(getResources().getColor(R.color.applet_color_73D8F2));
        fillPaint.setShader(shader);
        canvas.drawPath(fillPath, fillPaint);
    }

    private void drawLines(Canvas canvas) {
        if (multiLine) {
            for (int i = 0; i < seriesPaths.size(); i++) {
                if (i < lineColors.size()) {
                    linePaint.setColor(lineColors.get(i).intValue());
                } else {
                    linePaint.setColor(getResources().getColor(R.color.applet_color_5887FB));
                }
                canvas.drawPath(seriesPaths.get(i), linePaint);
            }
        } else {
            // In single-line mode every series is a separate subpath of this one path.
            canvas.drawPath(linePath, linePaint);
        }
    }

    private void buildLabels() {
        if (maxValue > 0) {
            yLabels.clear();
            for (int i = 0; i < gridLineCount; i++) {
                String label;
                // Large values are scaled to ten-million or ten-thousand units with the matching
                // suffix, showing one decimal when roundValues is true, else a rounded whole
                // number. With maxValue 30000 and 4 lines, labels are i * 3 / 3, giving 1.0, 2.0
                // and 3.0 plus the suffix.
                if (maxValue > 10000000) {
                    label = String.format("%.1f" + "千万", (double) i * (maxValue / 10000000) / (double) (gridLineCount - 1));
                    if (!roundValues) {
                        label = String.format("%d" + "千万", Math.round((double) i * (maxValue / 10000000) / (double) (gridLineCount - 1)));
                    }
                } else if (maxValue > 10000) {
                    label = String.format("%.1f" + "万", (double) i * (maxValue / 10000) / (double) (gridLineCount - 1));
                    if (!roundValues) {
                        label = String.format("%d" + "万", Math.round((double) i * (maxValue / 10000) / (double) (gridLineCount - 1)));
                    }
                } else {
                    // With maxValue 102 and 4 lines, n is 34.0, 68.0 and 102.0; roundValues keeps
                    // the decimal form, otherwise 34, 68 and 102.
                    double n = (double) i * maxValue / (double) (gridLineCount - 1);
                    if (!roundValues)
                        n = Math.round(n);
                    label = roundValues ? String.valueOf(n) : String.valueOf((long) n);
                }
                // The i = 0 label is forced to "0", replacing forms such as "0.0".
                if (i == 0) {
                    label = "0";        // make sure first label is just zero
                }
                // Value-type formatting is applied to the number before the unit is appended.
                AppletChartValueType valueTypeEnum = AppletChartValueType.getValueType(valueType);
                if (valueTypeEnum != null) {
                    label = valueTypeEnum.getValueString(label);
                }
                label = label + chartData.unit;
                yLabels.add(label);
                // The widest measured label becomes the plot's left offset.
                labelPaint.getTextBounds(label, 0, label.length(), textBounds);
                if (yLabelWidth < textBounds.width()) {
                    yLabelWidth = textBounds.width();
                }
            }
        }
    }

    /**
     * Converts one or more data series into paths.  If multi-line mode is set then multiple series paths are
     * created, otherwise the series are combined into a single path.
     */
    private void buildPaths() {
        // seriesPaths, pointSpacing and the single paths are cleared here, so rebuilding with new
        // data replaces the old paths and spacing.
        scratchLists.clear();
        seriesPaths.clear();
        linePath = new Path();
        fillPath = new Path();
        pointSpacing = -1;
        invalidData = false;
        // With no data, invalidData keeps onDraw on the grid only.
        if (chartData == null || CollectionUtils2.isEmpty(chartData.series)) {
            invalidData = true;
            return;
        }
        // One path per series, so indexes line up with lineColors even when some series are
        // skipped.
        for (int i = 0; i < chartData.series.size(); i++) {
            seriesPaths.add(new Path());
        }
        // Order matters: labels need maxValue, and the paths need the label width from
        // buildLabels.
        getMaxValue();
        buildLabels();
        for (int i = 0; i < chartData.series.size(); i++) {
            if (chartData.series.get(i) == null) {
                continue;
            }
            ArrayList<Float> points = chartData.series.get(i).points;
            if (CollectionUtils2.isEmpty(points))
                continue;

            int size = points.size();
            // A single point gets the whole plot width as spacing and is drawn as a segment from
            // the left baseline to its value at the right end.
            if (1 == size) {
                invalidData = checkPointSpacing((viewWidth - sideMargin * 2 - yLabelWidth));
                if (invalidData) {
                    break;
                }
                float y = viewHeight - bottomMargin;
                if (maxValue > 0) {
                    y = valueToY(points.get(0));
                }
                if (multiLine) {
                    seriesPaths.get(i).moveTo(sideMargin + yLabelWidth, viewHeight - bottomMargin);
                    seriesPaths.get(i).lineTo(sideMargin + yLabelWidth + pointSpacing, y);
                } else {
                    fillPath.moveTo(sideMargin + yLabelWidth, viewHeight - bottomMargin);
                    fillPath.lineTo(sideMargin + yLabelWidth + pointSpacing, y);
                    linePath.moveTo(sideMargin + yLabelWidth, viewHeight - bottomMargin);
                    linePath.lineTo(sideMargin + yLabelWidth + pointSpacing, y);
                }
            } else {
                // A plot width of 300 with 4 points gives spacing 100. All series must share one
                // spacing; a mismatch marks the data invalid and stops the loop, leaving partial
                // paths that onDraw does not draw.
                invalidData = checkPointSpacing((viewWidth - sideMargin * 2 - yLabelWidth) / (size - 1));
                if (invalidData) {
                    break;
                }
                float y = valueToY(points.get(0));
                if (multiLine) {
                    seriesPaths.get(i).moveTo(sideMargin + yLabelWidth, y);
                } else {
                    fillPath.moveTo(sideMargin + yLabelWidth, y);
                    linePath.moveTo(sideMargin + yLabelWidth, y);
                }
                for (int j = 1; j < size; j++) {
                    y = valueToY(points.get(j));
                    if (multiLine) {
                        seriesPaths.get(i).lineTo(sideMargin + yLabelWidth + j * pointSpacing, y);
                    } else {
                        fillPath.lineTo(sideMargin + yLabelWidth + j * pointSpacing, y);
                        linePath.lineTo(sideMargin + yLabelWidth + j * pointSpacing, y);
                    }
                }
                // Closes the fill area down to the baseline and back to the left edge.
                if (!multiLine) {
                    fillPath.lineTo(sideMargin + yLabelWidth + (size - 1) * pointSpacing, viewHeight - bottomMargin);
                    fillPath.lineTo(sideMargin + yLabelWidth, viewHeight - bottomMargin);
                }
            }
        }
        if (selectListener != null) {   //根据数据变动取刷新一次默认选中点
            // Selects the last point by default: the right edge maps to plot width / spacing, for
            // example 300 / 100 = 3.
            selectListener.select(this.xToIndex(viewWidth - sideMargin), viewWidth - sideMargin, multiLine);
        }
        // Set even when invalidData is true; onDraw checks invalidData first.
        pathsReady = true;
    }

    /**
     * Maps value linearly so that maxValue lands at maxY and 0 at maxY + lineRange, the baseline.
     * With maxValue 102, lineRange 225 and maxY 53, value 51 gives 225 * 51 / 102 + 53 = 165.5.
     * Non-positive values, or a non-positive maxValue, sit on the baseline.
     */
    private float valueToY(float value) {
        if (maxValue <= 0 || value <= 0)
            return viewHeight - bottomMargin;
        return (float) (lineRange * (maxValue - (double) value) / maxValue) + maxY;
    }

    /**
     * Returns true to mean invalid. The first call stores the spacing; later calls pass only with
     * an exactly equal float, so every multi-point series needs the same point count.
     */
    private boolean checkPointSpacing(float _pointSpacing) {
        if (pointSpacing == -1 || Float.compare(pointSpacing, _pointSpacing) == 0) {
            pointSpacing = _pointSpacing;
        } else {
            return true;
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;       //correct for multi-touch
        float currentTouchX = ev.getX();
        switch (action) {
            // Reports the nearest index together with that point's snapped x, not the raw touch x.
            case MotionEvent.ACTION_DOWN:
                touchX = currentTouchX;
                if (selectListener != null) {
                    int index = xToIndex(touchX);
                    selectListener.select(index, sideMargin + yLabelWidth + index * pointSpacing, multiLine);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are reported only once the finger is more than the paging touch slop away
                // from the down point.
                int touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
                if (Math.abs(currentTouchX - touchX) > touchSlop) {
                    if (selectListener != null) {
                        int index = xToIndex(currentTouchX);
                        selectListener.select(index, sideMargin + yLabelWidth + index * pointSpacing, multiLine);
                    }
                }
                break;
            default:
                break;
        }

        // Returning true for every event keeps the move events of the gesture coming to this view.
        return true;
    }

    /**
     * Static class used for providing chart data to the view.
     */
    public static class ChartData {
        public ArrayList<DataSeries> series;
        public String valueType = "";
        public String unit = "";
        public String leftLabel = "";
        public String rightLabel = "";
    }

    public static class DataSeries {
        public ArrayList<Float> points;
        /**
         * Used for scaling instead of the points themselves; a point above it plots above maxY.
         */
        public double maxValue;
    }

    /**
     * Snaps x to the nearest point index. With spacing 100 and x - sideMargin - yLabelWidth = 260,
     * the floor is 2, and the remainder 60 is more than half, so the result is 3. Any x outside the
     * plot area maps to index 0.
     */
    private int xToIndex(float x) {
        float left = sideMargin + yLabelWidth;
        if (x < left || x > viewWidth - sideMargin) {
            return 0; //通过x坐标找对应的point数组下标
        }
        // Before any build pointSpacing is -1, so this quotient is negative; the check below then
        // clamps it to 0.
        int index = (int) ((x - left) / pointSpacing);
        if ((x - left - (index * pointSpacing)) * 2 > pointSpacing) {
            index++;
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }
}
