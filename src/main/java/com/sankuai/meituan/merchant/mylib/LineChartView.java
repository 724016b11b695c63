/*
 * Draws an animated line chart with a text label under each column, a shaded area under the line,
 * and a tappable selection. Labels must be set first through setBottomText, which fixes the column
 * x positions. setDataList then sizes the vertical grid from the largest value, places each point
 * at its column and value row, and starts a runner that moves every point up from the baseline
 * until all finish. onDraw paints labels and grid, then lines and area, then dots, reading the
 * positions the animation updates. Touches and setSelect change selectedIndex, which recolors a
 * dot and its label and is reported through the listeners.
 */
package com.sankuai.meituan.merchant.mylib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineChartView extends View {
    private final String tag = "LineChartView";
    /**
     * These initializers call getResources, which works because Java runs field initializers after
     * the View super constructor returns.
     */
    private final int lineWidth = getPixelSize(R.dimen.linechart_line_width);
    private final int dotInnerRadius = getPixelSize(R.dimen.linechart_dot_inner_radius);
    private final int dotOuterRadius = getPixelSize(R.dimen.linechart_dot_outer_radius);
    private final int defaultVerticalGridNum = 4;
    private final int defaultSelection = 1;
    private final int dividerColor = R.color.bg_divider;
    private final int themeColor = R.color.bg_theme;
    private final int bottomTextSize = getFontPixelSize(R.dimen.linechart_bottom_textSize);
    private final int textColor = R.color.text_blue;
    private final int defaultStrokeWidth = 1;
    private final int yLineSpacing = getPixelSize(R.dimen.linechart_y_line_spacing);
    /**
     * Count of background lines, drawn at a fixed spacing that does not follow the data's vertical
     * grid.
     */
    private final int horizontalLineCount = 6;
    private final int xLinePadding = getPixelSize(R.dimen.linechart_x_line_padding);
    private final int yLinePadding = getPixelSize(R.dimen.linechart_y_line_padding);
    private final int xUntouchWidth = getPixelSize(R.dimen.linechart_x_untouch_width);

    private final int chartBodyHeight = getPixelSize(R.dimen.linechart_height);
    private final int bottomHeight = getPixelSize(R.dimen.linechart_bottom_height);
    /**
     * Shared by label x, point x and measured width, so each label sits under its dot.
     */
    private int leftMargin = xLinePadding;

    /**
     * Point hit on the last ACTION_DOWN, or null when the press missed every column.
     */
    private ChartPoint selectedDot;
    /**
     * Screen x of the selected dot, or -1 until a selection records one; getMarginLeft reads it.
     */
    private int selectedDotOffset = -1;
    private Paint textPaint = new Paint();
    /**
     * Labels are kept as ChartPoint objects so each holds its text and the x and y it was last
     * drawn at.
     */
    private List<ChartPoint> bottomTexts = new ArrayList();

    ChartSeries dataSeries = new ChartSeries(this);

    /**
     * One x per column; yPositions runs from the top row at index 0 down to the baseline at the
     * last index.
     */
    private List<Integer> xPositions = new ArrayList();
    private List<Integer> yPositions = new ArrayList();
    /**
     * -1 means nothing selected; dot color, label color, getSelectDot and notifyRenderComplete all
     * read it.
     */
    private int selectedIndex = -1;
    /**
     * One sixth of the screen width, e.g. 1080 px gives 180 px, used for label spacing, point x
     * and touch bands.
     */
    private int columnWidth;
    private int screenWidth;


    private Path linePath = new Path();

    private int chartHeight;
    private int bottomTextMaxHeight;
    private int bottomTextBottom;
    private boolean renderReady = false;
    private DotTouchListener dotTouchListener;
    private OnRenderStartListener renderStartListener;
    private OnRenderCompleteListener renderCompleteListener;
    /**
     * Each tick advances every point one step and redraws, reposting itself after 25 ms while any
     * point is unfinished; the tick that finds all finished fires the render-complete listener
     * once.
     */
    private Runnable animationRunner = new Runnable() {
        @Override
        public void run() {
            boolean isUnderway = false;
            for (ChartPoint dot : dataSeries.points) {
                dot.step();
                if (!dot.isFinished())
                    isUnderway = true;
            }
            if (isUnderway)
                postDelayed(this, 25);
            else
                notifyRenderComplete();
            invalidate();
        }
    };

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // In the layout editor the constructor stops here, so renderReady stays false and no paint
        // setup runs.
        if (isInEditMode())
            return;
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(bottomTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(resolveColor(textColor));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        columnWidth = screenWidth / 6;
        renderReady = true;
    }

    public void setOnDotTouchListener(DotTouchListener listener) {
        dotTouchListener = listener;
    }

    public void setOnRenderStartListener(OnRenderStartListener listener) {
        renderStartListener = listener;
    }

    public void setOnRenderCompleteListener(OnRenderCompleteListener listener) {
        renderCompleteListener = listener;
    }

    public void setBottomText(List<String> stringList) {
        // Only the first call takes effect; while labels exist later calls are ignored, so the x
        // positions stay fixed.
        if (bottomTexts.isEmpty()) {
            for (String s : stringList) {
                bottomTexts.add(new ChartPoint(this, 0, s));
            }

            Rect rect = new Rect();
            bottomTextBottom = 0;
            // bottomTextMaxHeight keeps the tallest label, used to center the baseline in the
            // bottom strip; bottomTextBottom keeps the largest descent below the baseline.
            for (ChartPoint t : bottomTexts) {
                textPaint.getTextBounds(t.text, 0, t.text.length(), rect);
                if (bottomTextMaxHeight < rect.height())
                    bottomTextMaxHeight = rect.height();
                if (bottomTextBottom < Math.abs(rect.bottom))
                    bottomTextBottom = Math.abs(rect.bottom);
            }
            // xPositions must exist before setDataList, because layoutDots takes each point's x
            // from it by index.
            computeXPositions(getHorizontalGridNum());
        }
    }

    public void setDataList(List<ChartPoint> chartPoints, int color) {
        // Each point needs a column x from xPositions, so more points than labels would run past
        // that list.
        if (chartPoints.size() > bottomTexts.size())
            throw new RuntimeException("LineChartView error: dataList.size() > bottomTextList.size() !!!");
        dataSeries.setPoints(chartPoints).setColor(color);
        updateGridLayout();
        setMinimumWidth(0);
        postInvalidate();
        // The start listener runs synchronously, before the first animation tick, which layoutDots
        // only posted.
        if (renderStartListener != null)
            renderStartListener.onRenderStart();
    }

    public void setData(List<ChartPoint> chartPoints) {
        setDataList(chartPoints, themeColor);
    }

    private void updateGridLayout() {
        // The same grid count builds yPositions and indexes them in layoutDots, so both steps must
        // use this one value.
        int value = getVerticalGridlNum();
        computeYPositions(value);
        layoutDots(value);
    }

    private int getVerticalGridlNum() {
        int i = defaultVerticalGridNum;
        // Example: values 2, 7, 3 give 8; values all below 4 keep 4, so the top row always sits
        // above the highest dot.
        for (ChartPoint point : dataSeries.points)
            i = i < point.value + 1 ? point.value + 1 : i;
        return i;
    }

    private int getHorizontalGridNum() {
        // Number of gaps between labels, at least 1, so xPositions always gets at least two
        // entries; 7 labels give 6.
        int i = bottomTexts.size() - 1;
        return i < 1 ? 1 : i;
    }

    private void computeXPositions(int horizontalGridNum) {
        xPositions.clear();
        for (int i = 0; i <= horizontalGridNum; i++)
            xPositions.add(leftMargin + columnWidth * i);
    }

    private void computeYPositions(int verticalGridNum) {
        yPositions.clear();
        for (int i = 0; i <= verticalGridNum; i++)
            yPositions.add(yLinePadding + (chartBodyHeight - yLinePadding) * i / verticalGridNum);
    }

    private void layoutDots(int verticalGridNum) {
        for (int i = 0; i < dataSeries.size(); i++) {
            int xPosition = xPositions.get(i).intValue();
            // Row n minus value puts value 0 on the baseline and larger values higher; with n at
            // least max value plus 1 the row is never the top one, while a negative value would
            // index past the end.
            int yPosition = yPositions.get(verticalGridNum - dataSeries.getValue(i)).intValue();
            // Each point starts on the baseline at its own x, so the animation raises dots
            // straight up.
            dataSeries.getPoint(i).setStart(xPosition, chartBodyHeight)
                    .setTarget(xPosition, yPosition, Integer.valueOf(dataSeries.getValue(i)), i);
        }
        // Removing any pending runner first keeps a single animation chain when data is replaced
        // mid-animation.
        removeCallbacks(animationRunner);
        post(animationRunner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode())
            return;
        // Grid and labels go first and dots last, so dots are painted over the lines and shaded
        // area.
        drawBottomTextAndGrid(canvas);
        drawLines(canvas);
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {

        Paint paintOuter = new Paint();
        paintOuter.setAntiAlias(true);
        //圆内圈
        Paint paintInner = new Paint(paintOuter);
        paintInner.setColor(resolveColor(R.color.bg_light));

        for (ChartPoint dot : dataSeries.points) {
            //圆外圈颜色
            int color = dot.index == selectedIndex ? R.color.text_orange : R.color.text_blue;
            paintOuter.setColor(resolveColor(color));
            // The smaller inner circle drawn on top of this one leaves a colored ring with a light
            // center.
            canvas.drawCircle((float) dot.x, (float) dot.y,
                    (float) dotOuterRadius, paintOuter);//外环
            canvas.drawCircle((float) dot.x, (float) dot.y,
                    (float) dotInnerRadius, paintInner);//内圈
        }
    }

    private void drawLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) lineWidth);
        paint.setColor(resolveColor(dataSeries.color));
        List<ChartPoint> list = dataSeries.points;
        //画线
        for (int i = 0; i < list.size() - 1; i++) {
            ChartPoint from = list.get(i);
            ChartPoint to = list.get(i + 1);
            canvas.drawLine((float) from.x, (float) from.y, (float) to.x, (float) to.y, paint);
        }
        if (renderReady && !list.isEmpty()) {
            drawGradientArea(canvas);
        }
        // drawGradientArea appends to the shared linePath each frame, so resetting here stops old
        // outlines piling up across frames.
        linePath.reset();
    }

    private void drawGradientArea(Canvas canvas) {
        int yTop = chartBodyHeight;
        int xStart = 0;
        ChartPoint firstPoint = dataSeries.points.get(0);
        ChartPoint endPoint = dataSeries.points.get(dataSeries.size() - 1);
        for (int i = 0; i < dataSeries.points.size(); i++) {
            ChartPoint point = dataSeries.points.get(i);
            // Smaller y is higher on screen, so this finds the highest point, whose x and y anchor
            // the gradient.
            if (point.y < yTop) {
                xStart = point.x;
                yTop = point.y;
            }
            if (i == 0) {
                linePath.moveTo(point.x, point.y);
            } else {
                linePath.lineTo(point.x, point.y);
            }
        }
        // If every point is on the baseline, e.g. at animation start or with all values 0, there
        // is no area and the gradient would have zero height, so nothing is filled.
        if (yTop == chartBodyHeight)
            return;
        // Closes the shape down to the baseline under the last point, back under the first, and up
        // to the first point.
        linePath.lineTo(endPoint.x, chartBodyHeight);
        linePath.lineTo(firstPoint.x, chartBodyHeight);
        linePath.lineTo(firstPoint.x, firstPoint.y);
        linePath.close();

        // Vertical gradient from the highest point down to the baseline, blue fading to white.
        LinearGradient shader = new LinearGradient(xStart, yTop, xStart, chartBodyHeight,
                new int[]{resolveColor(R.color.text_blue), resolveColor(R.color.white)},
                null,
                Shader.TileMode.REPEAT);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Alpha 100 of 255 makes the fill partly see-through over the grid.
        paint.setAlpha(100);
        paint.setShader(shader);
        canvas.drawPath(linePath, paint);
    }

    private void drawBottomTextAndGrid(Canvas canvas) {
        // Baseline that centers the tallest label in the bottom strip: height 300, strip 60, label
        // 20 gives 300 - 20 = 280.
        int StartY = chartHeight - (bottomHeight - bottomTextMaxHeight) / 2;

        if (!bottomTexts.isEmpty())
            for (int i = 0; i < bottomTexts.size(); i++) {
                ChartPoint chartPoint = bottomTexts.get(i);
                textPaint.setColor(resolveColor(selectedIndex == i ? R.color.text_orange : R.color.text_blue));
                int curStartX = leftMargin + columnWidth * i;
                canvas.drawText(chartPoint.text, curStartX, StartY, textPaint);
                // Records where the label was drawn, using the same x formula as
                // computeXPositions.
                chartPoint.x = curStartX;
                chartPoint.y = StartY;
            }
        //画横向网格线
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) 1);
        paint.setTextSize((float) bottomTextSize);                    //设置文字大小
        paint.setColor(getResources().getColor(R.color.bg_divider));
        for (int i = 0; i < horizontalLineCount; i++) {
            // Lines start at the top and step by yLineSpacing plus the 1 px stroke across the full
            // view width.
            canvas.drawLine(0, (yLineSpacing + 1) * i, getWidth(), (yLineSpacing + 1) * i,
                    paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int curWidth;
        curWidth = measureWidth(widthMeasureSpec);
        // Kept for drawBottomTextAndGrid, which places the labels relative to the measured height.
        chartHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(curWidth, chartHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        // Example: 7 labels, 180 px columns, 30 px margin give 6 * 180 + 60 = 1140 px, which can
        // exceed the screen.
        int preferred = getHorizontalGridNum() * columnWidth + leftMargin * 2;
        return measureSize(widthMeasureSpec, preferred);
    }

    private int measureHeight(int heightMeasureSpec) {
        // With a preferred height of 0, AT_MOST and UNSPECIFIED both yield 0, so only an exact
        // height gives the chart room.
        return measureSize(heightMeasureSpec, 0);
    }

    private int measureSize(int measureSpec, int preferred) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(preferred, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = preferred;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches within xUntouchWidth of either screen edge are consumed without changing the
        // selection.
        if (event.getRawX() < xUntouchWidth || screenWidth - event.getRawX() < xUntouchWidth) {
            return true;
        }
        // getX minus getRawX is the shift from screen to view coordinates; subtracting it turns a
        // dot's view x into screen x.
        int margin = (int) (event.getX() - event.getRawX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // findDotAt also sets selectedIndex, so the index changes on press while the redraw
            // and listener wait for release.
            selectedDot = findDotAt((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP && selectedDot != null) {
            this.postInvalidate();
            selectedDotOffset = selectedDot.x - margin;
            if (dotTouchListener != null)
                dotTouchListener.onDotSelected(selectedDot.index, selectedDot.text);
        }
        // Returning true for every event keeps this view in the gesture, so ACTION_UP arrives
        // after ACTION_DOWN.
        return true;
    }

    private ChartPoint findDotAt(int x, int y) {
        // Each dot owns a band one column wide centered on its x, spanning chart and label strip;
        // the first band containing the touch wins.
        int half = columnWidth / 2;
        Region r = new Region();
        ChartPoint p;
        Iterator<ChartPoint> iterator = dataSeries.points.iterator();
        while (iterator.hasNext()) {
            p = iterator.next();
            int px = p.x;
            r.set(px - half, 0, px + half, chartBodyHeight + bottomHeight);
            if (r.contains(x, y)) {
                selectedIndex = p.index;
                return p;
            }
        }
        return null;
    }

    public void setSelect(int curSelect) {
        // Only sets an initial selection; once anything is selected, later calls are ignored.
        if (this.selectedIndex == -1)
            this.selectedIndex = curSelect;
    }

    /**
     * x is in view coordinates and tested at mid-chart height; margin is the same screen-to-view
     * shift used in onTouchEvent.
     */
    public void setSelect(int x, int margin) {
        int Width = columnWidth / 2;
        int xUntouchWidth = getPixelSize(R.dimen.linechart_x_untouch_width);
        Region r = new Region();
        ChartPoint p;
        for (Iterator<ChartPoint> iterator = dataSeries.points.iterator(); iterator.hasNext(); ) {
            p = iterator.next();
            int px = p.x;
            r.set(px - Width, 0, px + Width, chartBodyHeight);
            if (r.contains(x, chartBodyHeight / 2)) {
                int curIndex = p.index;
                // Example: screen 1080, edge width 40, dot at screen x 1060 leaves 20 < 40, so the
                // previous dot is chosen instead.
                if (p.index > 0 && screenWidth - (p.x - margin) < xUntouchWidth) {
                    curIndex = p.index - 1;
                } else if (p.index < dataSeries.points.size() - 1 && p.x - margin < xUntouchWidth) {
                    curIndex = p.index + 1;
                }
                selectedIndex = curIndex;
                // Stored in screen coordinates, like the touch path, for getMarginLeft.
                selectedDotOffset = dataSeries.points.get(curIndex).x - margin;
                postInvalidate();
                if (dotTouchListener != null)
                    dotTouchListener.onDotSelected(selectedIndex, dataSeries.points.get(selectedIndex).text);
                return;
            }
        }
    }

    public int getMarginLeft() {
        // With no recorded offset it falls back near the right edge; an offset of 500 with outer
        // radius 12 returns 500 - 6 - 1 = 493.
        if (selectedDotOffset < 0)
            return screenWidth - leftMargin - dotOuterRadius / 2 - 1;
        else
            return selectedDotOffset - dotOuterRadius / 2 - 1;
    }

    public Point getSelectDot() {
        // Relies on selectedIndex naming an existing data point.
        ChartPoint point = dataSeries.getPoint(selectedIndex);
        return new Point(point.x, point.y);
    }

    public void notifyRenderComplete() {
        // Reports the data point's text, not the label's, and stays silent while nothing is
        // selected.
        if (renderCompleteListener != null && selectedIndex >= 0)
            renderCompleteListener.onRenderComplete(selectedIndex, dataSeries.getPoint(selectedIndex).text);
    }

    public int getPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Same lookup as getPixelSize, used here for the label text size.
     */
    public int getFontPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public int resolveColor(int resId) {
        return getResources().getColor(resId);
    }
}
