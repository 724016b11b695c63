/*
 * Draws a line chart: a row of text labels along the bottom, six horizontal grid lines, segments
 * joining the series dots with a gradient fill beneath them, and a ring for each dot, with the
 * selected dot and label shown in orange. setBottomText fixes the labels, which sit in columns
 * starting at originX and spaced one sixth of the screen width apart, and measureWidth sizes the
 * view to span every column. The animator runnable moves each dot toward its target in fixed steps
 * every 25 ms, redrawing on each tick and reporting the selection once all dots have arrived.
 * Touches and setSelect(x, scrollX) pick a dot by column, store it in selectedIndex and its screen
 * x in scrollOffset, and notify the touch listener; getMarginLeft and getSelectDot read that state
 * back. drawGridAndLabels places the labels from the height stored by onMeasure.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    /**
     * Most methods first ask PatchProxy.isSupport whether this redirect handles the call; if so,
     * the arguments go to PatchProxy.accessDispatch and the method's own body is skipped, with the
     * dispatched result returned in its place where there is one.
     */
    public static ChangeQuickRedirect patchRedirect;
    private int bottomPadding;
    private int textBottomOffset;
    private int originX;
    /**
     * Holds one Dot per bottom label, used only for its text and for the x and y where
     * drawGridAndLabels last drew it; the value of every such Dot is 0.
     */
    private List<Dot> labels;
    /**
     * Series plotted by drawLines and drawDots; its dots are read in list order, so consecutive
     * entries are joined by line segments.
     */
    public DotSeries dotSeries;
    private Paint textPaint;
    private Path linePath;
    private int textSize;
    private int textColor;
    private int gridColor;
    private int gridSpacing;
    /**
     * Index of the highlighted dot and label, or -1 before anything is selected; drawDots compares
     * it with Dot.index and drawGridAndLabels with the label position.
     */
    private int selectedIndex;
    private int startOffset;
    private int labelPadding;
    private int lineWidth;
    private int themeColor;
    private int screenWidth;
    private int dotInnerRadius;
    private int dotOuterRadius;
    private int edgeTouchMargin;
    /**
     * One sixth of the screen width in pixels, so six columns fill one screen; on a 1080 px screen
     * each column is 180 px.
     */
    private int columnWidth;
    /**
     * Screen x of the selected dot, worked out from the last tap or setSelect(x, scrollX); it
     * stays -1 until then, which getMarginLeft treats as no selection.
     */
    private int scrollOffset;
    /**
     * Dot hit by the last ACTION_DOWN, or null; ACTION_UP acts only when this is set.
     */
    private Dot touchedDot;
    private int textHeight;
    /**
     * Set in onMeasure and read by drawGridAndLabels to place the label baseline.
     */
    private int measuredHeight;
    private List<Integer> reservedPositions;
    /**
     * Bottom edge of the plot area in pixels: the gradient fill closes along it, and touch bands
     * reach down from 0 to it.
     */
    private int chartHeight;
    private List<Integer> gridXs;
    private Runnable animator;
    private OnDotTouchListener touchListener;
    private OnRenderCompleteListener renderCompleteListener;
    private OnRenderStartListener renderStartListener;
    /**
     * True only when the constructor ran outside edit mode; drawLines skips the gradient fill
     * otherwise.
     */
    private boolean ready;

    public interface OnDotTouchListener {
        /**
         * Receives the chosen dot's index and label after a tap is released or setSelect(x,
         * scrollX) finds a dot.
         */
        void onDotTouched(int index, String label);
    }

    public interface OnRenderCompleteListener {
        /**
         * Called by notifyRenderComplete with the selected index and the label of the dot that
         * getDot resolves for it.
         */
        void onRenderCompleted(int index, String label);
    }

    public interface OnRenderStartListener {
    }

    public LineChartView(Context context) {
        this(context, (AttributeSet) null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "cdd1e0d088a51a3b42ffbba67cb543d6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "cdd1e0d088a51a3b42ffbba67cb543d6", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "9c8e46737a2a359518c794db48f0a604", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "9c8e46737a2a359518c794db48f0a604", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // The colours set below are stored as resource ids and turned into colour values by
        // colorValue at draw time.
        this.lineWidth = dimenToPx(R.dimen.dp_2);
        this.dotInnerRadius = dimenToPx(R.dimen.dp_3);
        this.dotOuterRadius = dimenToPx(R.dimen.dp_5);
        this.gridColor = R.color.biz_bg_divider;
        this.themeColor = R.color.biz_bg_theme;
        this.textSize = textDimenToPx(R.dimen.sp_13);
        this.textColor = R.color.biz_text_blue;
        this.gridSpacing = dimenToPx(R.dimen.dp_30);
        this.startOffset = dimenToPx(R.dimen.dp_60);
        this.labelPadding = dimenToPx(R.dimen.dp_10);
        this.edgeTouchMargin = dimenToPx(R.dimen.dp_40);
        this.chartHeight = dimenToPx(R.dimen.dp_153);
        this.bottomPadding = dimenToPx(R.dimen.dp_45);
        // The first column starts at startOffset, and measureWidth adds the same margin on the
        // right.
        this.originX = this.startOffset;
        this.scrollOffset = -1;
        this.textPaint = new Paint();
        this.labels = new ArrayList();
        this.dotSeries = new DotSeries();
        this.gridXs = new ArrayList();
        this.reservedPositions = new ArrayList();
        this.selectedIndex = -1;
        this.linePath = new Path();
        // Each tick moves every dot one step toward its target and redraws. The runnable reposts
        // itself after 25 ms while any dot is still moving, and calls notifyRenderComplete on the
        // tick where every dot has arrived.
        this.animator = new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f0f92d6f3b1413159bcd0db70683aec8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f0f92d6f3b1413159bcd0db70683aec8", new Class[0], Void.TYPE);
                    return;
                }
                boolean flag = false;
                for (Dot dot : LineChartView.this.dotSeries.dots) {
                    dot.stepAnimation();
                    if (!dot.isAtTarget()) {
                        flag = true;
                    }
                }
                if (flag) {
                    LineChartView.this.postDelayed(this, 25L);
                } else {
                    LineChartView.this.notifyRenderComplete();
                }
                // Invalidates on every tick, the last one included, so the final positions get
                // drawn.
                LineChartView.this.invalidate();
            }
        };
        // Layout editor previews skip paint setup and screen metrics, which leaves screenWidth and
        // columnWidth at 0 and ready false.
        if (!isInEditMode()) {
            this.textPaint.setAntiAlias(true);
            this.textPaint.setTextSize(this.textSize);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setColor(colorValue(this.textColor));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            // Integer division: a 1080 px screen gives 180 px columns, and any remainder pixels
            // are dropped.
            this.columnWidth = dm.widthPixels / 6;
            this.ready = true;
        }
    }

    public void setOnDotTouchListener(OnDotTouchListener tounchListener) {
        this.touchListener = tounchListener;
    }

    public void setOnRenderStartListener(OnRenderStartListener renderStartListener) {
        this.renderStartListener = renderStartListener;
    }

    public void setOnRenderCompleteListener(OnRenderCompleteListener renderCompleteListener) {
        this.renderCompleteListener = renderCompleteListener;
    }

    /**
     * Only a call made while labels is still empty takes effect, so once a non-empty list is
     * stored, later calls are ignored. Each label becomes a Dot with value 0.
     */
    public void setBottomText(List<String> labels) {
        if (PatchProxy.isSupport(new Object[]{labels}, this, patchRedirect, false, "d8b4486d9bb1165821f5e4472fd2df97", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labels}, this, patchRedirect, false, "d8b4486d9bb1165821f5e4472fd2df97", new Class[]{List.class}, Void.TYPE);
        } else if (this.labels.isEmpty()) {
            for (String label : labels) {
                this.labels.add(new Dot(0, label));
            }
            Rect rect = new Rect();
            // textHeight ends as the tallest label bound and textBottomOffset as the deepest
            // extent below the baseline. textHeight is not reset here, so it can only grow.
            this.textBottomOffset = 0;
            for (Dot dot : this.labels) {
                this.textPaint.getTextBounds(dot.label, 0, dot.label.length(), rect);
                if (this.textHeight < rect.height()) {
                    this.textHeight = rect.height();
                }
                if (this.textBottomOffset < Math.abs(rect.bottom)) {
                    this.textBottomOffset = Math.abs(rect.bottom);
                }
            }
            // One grid position per label: 7 labels give gridNum 6 and therefore 7 x positions.
            buildGridPositions(getHorizontalGridNum());
        }
    }

    /**
     * Returns the largest dot value plus one, but never less than 4: values 2 and 7 give 8, and an
     * empty series gives 4.
     */
    private int getVerticalGridlNum() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b87ce04b5c093fa13df8988866ba4100", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b87ce04b5c093fa13df8988866ba4100", new Class[0], Integer.TYPE)).intValue();
        }
        int maxValue = 4;
        for (Dot dot : this.dotSeries.dots) {
            maxValue = maxValue < dot.value + 1 ? dot.value + 1 : maxValue;
        }
        return maxValue;
    }

    /**
     * Counts the gaps between labels, with a floor of 1: 7 labels give 6, while 0, 1 or 2 labels
     * all give 1.
     */
    private int getHorizontalGridNum() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b5d832a3906df8373fa432775ed5082d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b5d832a3906df8373fa432775ed5082d", new Class[0], Integer.TYPE)).intValue();
        }
        int size = this.labels.size() - 1;
        return size < 1 ? 1 : size;
    }

    /**
     * Fills gridXs with gridNum + 1 x positions spaced one column apart from originX; with originX
     * 180 and 180 px columns, gridNum 2 gives 180, 360 and 540.
     */
    private void buildGridPositions(int gridNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(gridNum)}, this, patchRedirect, false, "3cf23387f614e55c0d5665f8dbca073e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(gridNum)}, this, patchRedirect, false, "3cf23387f614e55c0d5665f8dbca073e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.gridXs.clear();
        for (int i = 0; i <= gridNum; i++) {
            int x = this.originX + (this.columnWidth * i);
            this.gridXs.add(Integer.valueOf(x));
        }
    }

    /**
     * Draws back to front: grid and labels first, then the connecting lines and fill, then the
     * dots, so the rings cover the line ends. Nothing is drawn in edit mode.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "b83759d27631c39f02c78663cbbd4989", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "b83759d27631c39f02c78663cbbd4989", new Class[]{Canvas.class}, Void.TYPE);
        } else if (!isInEditMode()) {
            drawGridAndLabels(canvas);
            drawLines(canvas);
            drawDots(canvas);
        }
    }

    private void drawDots(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "ca77241bcae3f01f217e6e35199afae9", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "ca77241bcae3f01f217e6e35199afae9", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Each dot is an outer disc in the selection colour with a smaller light disc drawn over
        // it, leaving a ring dotOuterRadius - dotInnerRadius wide; drawing the two in the other
        // order would hide the inner disc.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Paint innerPaint = new Paint(paint);
        innerPaint.setColor(colorValue(R.color.biz_bg_light));
        for (Dot dot : this.dotSeries.dots) {
            // The selected dot is orange, and every other dot is blue.
            paint.setColor(colorValue(dot.index == this.selectedIndex ? R.color.biz_text_orange : R.color.biz_text_blue));
            canvas.drawCircle(dot.x, dot.y, this.dotOuterRadius, paint);
            canvas.drawCircle(dot.x, dot.y, this.dotInnerRadius, innerPaint);
        }
    }

    private void drawLines(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "2411aa50c51b8401d7eb5fef9cdd104d", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "2411aa50c51b8401d7eb5fef9cdd104d", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.lineWidth);
        paint.setColor(colorValue(this.dotSeries.color));
        List<Dot> dots = this.dotSeries.dots;
        // n dots give n - 1 segments, so a single dot or none draws no segment.
        for (int i = 0; i < dots.size() - 1; i++) {
            Dot start = dots.get(i);
            Dot end = dots.get(i + 1);
            canvas.drawLine(start.x, start.y, end.x, end.y, paint);
        }
        if (this.ready && !dots.isEmpty()) {
            drawGradientFill(canvas);
        }
        // drawGradientFill appends to linePath, so the path is emptied after each frame; without
        // this reset, the next frame would build on the old path.
        this.linePath.reset();
    }

    private void drawGradientFill(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "856a4964df615f15f1402ec5b409f9d4", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "856a4964df615f15f1402ec5b409f9d4", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // maxY starts at the bottom edge and tracks the smallest y, which on screen is the highest
        // dot, and maxX holds that dot's x; on ties the earlier dot is kept.
        int maxY = this.chartHeight;
        int maxX = 0;
        // Called only with at least one dot, because get(0) throws on an empty list.
        Dot first = this.dotSeries.dots.get(0);
        Dot last = this.dotSeries.dots.get(this.dotSeries.getCount() - 1);
        for (int i = 0; i < this.dotSeries.dots.size(); i++) {
            Dot dot = this.dotSeries.dots.get(i);
            if (dot.y < maxY) {
                maxX = dot.x;
                maxY = dot.y;
            }
            if (i == 0) {
                this.linePath.moveTo(dot.x, dot.y);
            } else {
                this.linePath.lineTo(dot.x, dot.y);
            }
        }
        // When no dot sits above chartHeight, nothing is filled. Otherwise the path drops to the
        // bottom edge under the last dot, runs across to the first dot and back up, enclosing the
        // area under the line.
        if (maxY != this.chartHeight) {
            this.linePath.lineTo(last.x, this.chartHeight);
            this.linePath.lineTo(first.x, this.chartHeight);
            this.linePath.lineTo(first.x, first.y);
            this.linePath.close();
            // The gradient runs vertically from the highest dot's y down to the bottom edge, blue
            // to white; alpha 100 of 255 lets the grid show through the fill.
            LinearGradient gradient = new LinearGradient(maxX, maxY, maxX, this.chartHeight, new int[]{colorValue(R.color.biz_text_blue), colorValue(R.color.biz_white)}, null, Shader.TileMode.REPEAT);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(100);
            paint.setShader(gradient);
            canvas.drawPath(this.linePath, paint);
        }
    }

    private void drawGridAndLabels(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "3c639be2617d5f4ecc166a6522981d0f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "3c639be2617d5f4ecc166a6522981d0f", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The baseline sits half the spare bottom space above the bottom edge: with measuredHeight
        // 600, bottomPadding 135 and textHeight 39, y is 600 - 48 = 552.
        int y = this.measuredHeight - ((this.bottomPadding - this.textHeight) / 2);
        if (!this.labels.isEmpty()) {
            for (int i = 0; i < this.labels.size(); i++) {
                Dot dot = this.labels.get(i);
                this.textPaint.setColor(colorValue(this.selectedIndex == i ? R.color.biz_text_orange : R.color.biz_text_blue));
                // textPaint is centre aligned, so each label is centred on originX + columnWidth *
                // i; that position is then written back into the label's Dot.
                int x = this.originX + (this.columnWidth * i);
                canvas.drawText(dot.label, x, y, this.textPaint);
                dot.x = x;
                dot.y = y;
            }
        }
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.0f);
        gridPaint.setTextSize(this.textSize);
        gridPaint.setColor(getResources().getColor(this.gridColor));
        // Six horizontal lines span the full width, gridSpacing + 1 apart starting at y 0; a
        // gridSpacing of 90 puts them at 0, 91, 182, 273, 364 and 455.
        for (int i2 = 0; i2 < 6; i2++) {
            canvas.drawLine(0.0f, (this.gridSpacing + 1) * i2, getWidth(), (this.gridSpacing + 1) * i2, gridPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "d8e1207a77958ce923223d3991a45b79", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "d8e1207a77958ce923223d3991a45b79", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The height is stored as well as applied, because drawGridAndLabels reads it to place the
        // labels.
        int width = measureWidth(widthMeasureSpec);
        this.measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, this.measuredHeight);
    }

    private int measureWidth(int mspec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mspec)}, this, patchRedirect, false, "8558694ada9d0c6b050a0bbd1d9a0aed", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(mspec)}, this, patchRedirect, false, "8558694ada9d0c6b050a0bbd1d9a0aed", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Asks for room for every column plus originX on each side: 7 labels, 180 px columns and
        // originX 180 ask for 6 * 180 + 360 = 1440 px.
        return resolveMeasure(mspec, (getHorizontalGridNum() * this.columnWidth) + (this.originX * 2));
    }

    private int measureHeight(int mspec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mspec)}, this, patchRedirect, false, "635de5074d093a6c4c0410f8cb2c8ee6", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(mspec)}, this, patchRedirect, false, "635de5074d093a6c4c0410f8cb2c8ee6", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The desired height is 0, so only an EXACTLY spec gives this view a height; AT_MOST and
        // UNSPECIFIED both resolve to 0.
        return resolveMeasure(mspec, 0);
    }

    private int resolveMeasure(int measureSpec, int desired) {
        if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec), new Integer(desired)}, this, patchRedirect, false, "9a4ddab669a756cdf5d1fb083ccb93a9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec), new Integer(desired)}, this, patchRedirect, false, "9a4ddab669a756cdf5d1fb083ccb93a9", new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // EXACTLY takes the given size, AT_MOST caps the desired size at it, and UNSPECIFIED uses
        // the desired size unchanged.
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.AT_MOST:
                return Math.min(desired, size);
            case View.MeasureSpec.EXACTLY:
                return size;
            default:
                return desired;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "28bd80dce71a5dded60041bb4e3bf4e4", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "28bd80dce71a5dded60041bb4e3bf4e4", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Touches within edgeTouchMargin of either screen edge, measured in raw screen x, are
        // consumed without selecting anything.
        if (event.getRawX() < this.edgeTouchMargin || this.screenWidth - event.getRawX() < this.edgeTouchMargin) {
            return true;
        }
        // getX minus getRawX is the offset between view and screen coordinates, so subtracting it
        // from a dot's view x gives that dot's screen x.
        int deltaX = (int) (event.getX() - event.getRawX());
        // Returning true for every event keeps
        // the UP of a gesture coming to this view. A DOWN that hits no dot sets touchedDot to
        // null, so the matching UP does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On a hit, findDotAt sets selectedIndex at press time; the redraw and the listener
            // call wait for ACTION_UP.
            this.touchedDot = findDotAt((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP && this.touchedDot != null) {
            postInvalidate();
            // For example, with the view's left edge 200 px off the left of the screen, a touch at
            // raw x 300 has local x 500 and deltaX 200, so a dot at x 500 gives scrollOffset 300.
            this.scrollOffset = this.touchedDot.x - deltaX;
            if (this.touchListener != null) {
                this.touchListener.onDotTouched(this.touchedDot.index, this.touchedDot.label);
            }
        }
        return true;
    }

    /**
     * Gives each dot a band half a column either side of its x, from the top down to chartHeight +
     * bottomPadding, so the label row also counts. The first dot in list order whose band holds
     * the point wins and becomes selected; null means nothing was hit.
     */
    private Dot findDotAt(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "636c6cbf62abe8d33c0f820eefbdf3bf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Dot.class)) {
            return (Dot) PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "636c6cbf62abe8d33c0f820eefbdf3bf", new Class[]{Integer.TYPE, Integer.TYPE}, Dot.class);
        }
        int touchSlop = this.columnWidth / 2;
        Region region = new Region();
        for (Dot dot : this.dotSeries.dots) {
            int centerX = dot.x;
            region.set(centerX - touchSlop, 0, centerX + touchSlop, this.chartHeight + this.bottomPadding);
            if (region.contains(x, y)) {
                this.selectedIndex = dot.index;
                return dot;
            }
        }
        return null;
    }

    /**
     * Takes effect only while nothing is selected; once selectedIndex is set, by this call or by a
     * touch, later calls are ignored.
     */
    public void setSelect(int i) {
        if (this.selectedIndex == -1) {
            this.selectedIndex = i;
        }
    }

    /**
     * Selects the dot whose column band contains x at mid-height, and compares dot.x - scrollX
     * with the screen edges as the dot's on-screen x. A dot nearer than edgeTouchMargin to either
     * edge hands the selection to its inner neighbour, and an x that hits no band changes nothing.
     */
    public void setSelect(int x, int scrollX) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(scrollX)}, this, patchRedirect, false, "604b527e9d2fa926b69f4c135593d253", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(scrollX)}, this, patchRedirect, false, "604b527e9d2fa926b69f4c135593d253", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int touchSlop = this.columnWidth / 2;
        int edgeTouchMargin = dimenToPx(R.dimen.dp_40);
        Region region = new Region();
        for (Dot dot : this.dotSeries.dots) {
            int centerX = dot.x;
            region.set(centerX - touchSlop, 0, centerX + touchSlop, this.chartHeight);
            if (region.contains(x, this.chartHeight / 2)) {
                int index = dot.index;
                // Shift the selection away from a screen edge
                if (index > 0 && this.screenWidth - (dot.x - scrollX) < edgeTouchMargin) {
                    // With screenWidth 1080 and a margin of 120, a dot at x 1500 with scrollX 500
                    // sits at 1000, only 80 from the right edge, so its left neighbour is chosen;
                    // the first and last dots are never shifted outward.
                    index--;
                } else if (index < this.dotSeries.getCount() - 1 && dot.x - scrollX < edgeTouchMargin) {
                    index++;
                }
                this.selectedIndex = index;
                // Records the chosen dot's on-screen x for getMarginLeft.
                this.scrollOffset = this.dotSeries.dots.get(index).x - scrollX;
                postInvalidate();
                if (this.touchListener != null) {
                    this.touchListener.onDotTouched(this.selectedIndex, this.dotSeries.dots.get(this.selectedIndex).label);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Before any selection, while scrollOffset is -1, the result is measured from screenWidth -
     * originX; after one, it is measured from scrollOffset. Both subtract half the outer radius
     * and one more pixel, so scrollOffset 400 with dotOuterRadius 15 gives 400 - 7 - 1 = 392.
     */
    public int getMarginLeft() {
        return this.scrollOffset < 0 ? ((this.screenWidth - this.originX) - (this.dotOuterRadius / 2)) - 1 : (this.scrollOffset - (this.dotOuterRadius / 2)) - 1;
    }

    /**
     * Returns the selected dot's current drawn position, which during the animation may still
     * differ from its target.
     */
    public Point getSelectDot() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "74a33db7f495c727c4875b66119ae6bb", 4611686018427387904L, new Class[0], Point.class)) {
            return (Point) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "74a33db7f495c727c4875b66119ae6bb", new Class[0], Point.class);
        }
        // getDot clamps indexes past the end to the last dot and negative ones to the first.
        Dot dot = this.dotSeries.getDot(this.selectedIndex);
        return new Point(dot.x, dot.y);
    }

    /**
     * The index is passed as stored, but the label comes from getDot's clamped lookup, so a
     * selectedIndex of -1 reports -1 together with the first dot's label.
     */
    public void notifyRenderComplete() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4660a51c19b9034e6f3278f1b9485f82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4660a51c19b9034e6f3278f1b9485f82", new Class[0], Void.TYPE);
        } else if (this.renderCompleteListener != null) {
            this.renderCompleteListener.onRenderCompleted(this.selectedIndex, this.dotSeries.getDot(this.selectedIndex).label);
        }
    }

    /**
     * getDimensionPixelSize converts the dimension resource to whole pixels for the current
     * display.
     */
    public int dimenToPx(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, "4e46d213a62e54905b9ad44af4e53663", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, "4e46d213a62e54905b9ad44af4e53663", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Same conversion as dimenToPx; for sp dimensions it also applies the user's font scale.
     */
    public int textDimenToPx(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, "41d69ae74c662e91897602ed059950f2", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, "41d69ae74c662e91897602ed059950f2", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Resolves a colour resource id to its ARGB value; fields such as themeColor, textColor and
     * DotSeries.color hold ids, not colours.
     */
    public int colorValue(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, "a770669e07efdda83320387db055d053", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, "a770669e07efdda83320387db055d053", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getResources().getColor(id);
    }

    /**
     * One chart point: x and y are where it is drawn now, targetX and targetY where the animator
     * moves it, index is compared with selectedIndex, and value is its data value.
     */
    public class Dot {
        public static ChangeQuickRedirect patchRedirect;
        public int index;
        public String label;
        public int step;
        public int targetX;
        public int targetY;
        public int value;
        public int x;
        public int y;

        public Dot(int value, String label) {
            if (PatchProxy.isSupport(new Object[]{LineChartView.this, new Integer(value), label}, this, patchRedirect, false, "fec6ce466d03773c047042b1341ede9b", 4611686018427387904L, new Class[]{LineChartView.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LineChartView.this, new Integer(value), label}, this, patchRedirect, false, "fec6ce466d03773c047042b1341ede9b", new Class[]{LineChartView.class, Integer.TYPE, String.class}, Void.TYPE);
                return;
            }
            // x and y start at -1 until the animator moves them; step is the distance in pixels
            // moved on each tick.
            this.x = -1;
            this.y = -1;
            this.step = dimenToPx(R.dimen.dp_18);
            this.value = value;
            this.label = label;
        }

        /**
         * An exact comparison is enough because approach snaps onto the target instead of
         * overshooting it.
         */
        public boolean isAtTarget() {
            return this.x == this.targetX && this.y == this.targetY;
        }

        public void stepAnimation() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3519f5c3b371cf9bfaa50dd955bb2734", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3519f5c3b371cf9bfaa50dd955bb2734", new Class[0], Void.TYPE);
                return;
            }
            this.x = approach(this.x, this.targetX, this.step);
            this.y = approach(this.y, this.targetY, this.step);
        }

        // Moves one step towards the target, snapping to it once closer than a step
        private int approach(int from, int to, int step) {
            if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(to), new Integer(step)}, this, patchRedirect, false, "d1aa68090670404a5e4c7d02b73e4cce", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(to), new Integer(step)}, this, patchRedirect, false, "d1aa68090670404a5e4c7d02b73e4cce", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Worked example with step 54: going from 0 to 200 gives 54, then 108, then 162, which
            // is within 54 of 200 and so snaps to 200. When from already equals to, to is returned
            // unchanged.
            if (from < to) {
                from += step;
            } else if (from > to) {
                from -= step;
            }
            if (Math.abs(to - from) < step) {
                return to;
            }
            return from;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd4bdbd29f0682f5eea5e59a4f36aa1c", 4611686018427387904L, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd4bdbd29f0682f5eea5e59a4f36aa1c", new Class[0], String.class);
            }
            return "Dot[x=" + this.x + ",y=" + this.y + ",targetX=" + this.targetX + ",targetY=" + this.targetY + "]";
        }
    }

    /**
     * Holds the plotted dots in drawing order, plus the line colour as a resource id that
     * drawLines resolves.
     */
    class DotSeries {
        public static ChangeQuickRedirect patchRedirect;
        public int color;
        public List<Dot> dots;

        public DotSeries() {
            if (PatchProxy.isSupport(new Object[]{LineChartView.this}, this, patchRedirect, false, "f9a09240db1c9e490d6aceeafa458308", 4611686018427387904L, new Class[]{LineChartView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LineChartView.this}, this, patchRedirect, false, "f9a09240db1c9e490d6aceeafa458308", new Class[]{LineChartView.class}, Void.TYPE);
            } else {
                this.color = R.color.biz_bg_theme;
                this.dots = new ArrayList();
            }
        }

        public Dot getDot(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, "fdc7514e86cde95071c45c69f92a49c1", 4611686018427387904L, new Class[]{Integer.TYPE}, Dot.class)) {
                return (Dot) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, "fdc7514e86cde95071c45c69f92a49c1", new Class[]{Integer.TYPE}, Dot.class);
            }
            // An index at or past the end falls back to the last dot, and a negative one to the
            // first. An empty list has no dot to fall back to.
            if (index >= this.dots.size()) {
                index = this.dots.size() - 1;
            }
            index = Math.max(index, 0);
            return this.dots.get(index);
        }

        /**
         * Number of dots; drawGradientFill uses count - 1 to reach the last one.
         */
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "61752a4377e7b38b3a83105a3afdec35", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "61752a4377e7b38b3a83105a3afdec35", new Class[0], Integer.TYPE)).intValue() : this.dots.size();
        }
    }
}
