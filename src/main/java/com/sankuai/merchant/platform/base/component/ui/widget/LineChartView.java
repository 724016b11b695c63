/*
 * Draws a line chart with bottom labels, horizontal grid lines, a gradient fill below the line and
 * ring-shaped dots, and lets the user pick a dot by tapping its column. Column width is a sixth of
 * the screen width, and each x position is leftMargin plus a multiple of it, so measuring, label
 * layout, hit testing and selection all share one grid. onDraw paints grid and labels first, then
 * line segments and fill, then dots on top. Selection lives in selectedIndex: drawing reads it to
 * colour the chosen dot and label, and touch handling and setSelect write it before telling the
 * dot listener.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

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

import com.sankuai.merchant.platform.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
  private final int lineWidth;
  private final int dotInnerRadius;
  private final int dotOuterRadius;
  private final int verticalGridMin;
  private final int defaultValue;
  private final int dividerColor;
  private final int backgroundColor;
  private final int labelTextSize;
  private final int textColor;
  private final int defaultIndex;
  private final int gridSpacing;
  private final int rowCount;
  private final int initialLeftMargin;
  private final int smallGap;
  private final int edgeMargin;
  private final int plotHeight;
  private final int axisLabelGap;
  private final String tag;
  /**
   * Largest descent below the baseline among the label texts, measured in setBottomText.
   */
  private int labelBottom;
  /**
   * Tallest label bound height; it only ever grows, since setBottomText does not reset it.
   */
  private int labelHeight;
  /**
   * Set by onMeasure; drawAxis places the label baseline relative to it.
   */
  private int chartHeight;
  private List<ChartDot> bottomLabels;
  private DotSeries dotSeries;
  private List<Integer> gridXs;
  private List<Integer> xPositions;
  private OnDotTouchListener dotTouchListener;
  private OnRenderStartListener renderStartListener;
  private OnRenderCompleteListener renderCompleteListener;
  /**
   * -1 means no dot is selected; setSelect(int) writes only while it is -1.
   */
  private int selectedIndex;
  private Paint paint;
  private Path linePath;
  private Runnable animator;
  private int leftMargin;
  private int screenWidth;
  /**
   * -1 until a dot is tapped or chosen by setSelect; it then holds the chosen dot's x shifted into
   * screen or scroll coordinates, read by getMarginLeft.
   */
  private int scrollOffset;
  private ChartDot pressedDot;
  /**
   * One sixth of the display width, e.g. 180 px on a 1080 px wide screen, so six columns fit per
   * screen.
   */
  private int columnWidth;
  /**
   * Set only after the non-edit-mode setup finishes; the gradient fill is drawn only when it is
   * set.
   */
  private boolean ready;

  public LineChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    tag = "LineChartView";
    lineWidth = toPixelSize(R.dimen.dp_2);
    dotInnerRadius = toPixelSize(R.dimen.dp_3);
    dotOuterRadius = toPixelSize(R.dimen.dp_5);
    verticalGridMin = 4;
    defaultValue = 1;
    dividerColor = R.color.biz_bg_divider;
    backgroundColor = R.color.biz_bg_theme;
    labelTextSize = toScaledPixels(R.dimen.sp_13);
    textColor = R.color.biz_text_blue;
    defaultIndex = 1;
    gridSpacing = toPixelSize(R.dimen.dp_30);
    rowCount = 6;
    initialLeftMargin = toPixelSize(R.dimen.dp_60);
    smallGap = toPixelSize(R.dimen.dp_10);
    edgeMargin = toPixelSize(R.dimen.dp_40);
    plotHeight = toPixelSize(R.dimen.dp_153);
    axisLabelGap = toPixelSize(R.dimen.dp_45);
    leftMargin = initialLeftMargin;
    scrollOffset = -1;
    paint = new Paint();
    bottomLabels = new ArrayList<>();
    dotSeries = new DotSeries();
    gridXs = new ArrayList<>();
    xPositions = new ArrayList<>();
    selectedIndex = -1;
    linePath = new Path();
    // Moves every dot one step towards its target until all have settled.
    animator = new Runnable() {
      @Override
      public void run() {
        boolean stillAnimating = false;
        for (ChartDot dot : dotSeries.dots) {
          dot.step();
          if (!dot.isSettled()) {
            stillAnimating = true;
          }
        }
        // Reposting every 25 ms keeps ticking until no dot moves; the render-complete callback
        // fires on the tick where all dots have settled, and invalidate still runs on that tick so
        // the final positions get drawn.
        if (stillAnimating) {
          postDelayed(this, 25L);
        } else {
          notifyRenderComplete();
        }
        invalidate();
      }
    };

    // In the layout editor the constructor stops here, so paint stays unconfigured, screenWidth
    // and columnWidth stay 0 and ready stays false.
    if (isInEditMode()) {
      return;
    }

    paint.setAntiAlias(true);
    paint.setTextSize(labelTextSize);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(resolveColor(textColor));

    DisplayMetrics display = getResources().getDisplayMetrics();
    screenWidth = display.widthPixels;
    columnWidth = display.widthPixels / 6;
    ready = true;
  }

  public LineChartView(Context context) {
    this(context, null);
  }

  public void setOnDotTouchListener(OnDotTouchListener listener) {
    dotTouchListener = listener;
  }

  public void setOnRenderStartListener(OnRenderStartListener listener) {
    renderStartListener = listener;
  }

  public void setOnRenderCompleteListener(OnRenderCompleteListener listener) {
    renderCompleteListener = listener;
  }

  public void setBottomText(List<String> labels) {
    // Labels can be set only once; later calls are ignored while the list holds anything.
    if (!bottomLabels.isEmpty()) {
      return;
    }

    for (String label : labels) {
      // Each label becomes a ChartDot with value 0 so drawAxis can store its drawn position in x
      // and y.
      bottomLabels.add(new ChartDot(0, label));
    }

    Rect bounds = new Rect();
    labelBottom = 0;
    for (ChartDot dot : bottomLabels) {
      // Uses the main paint's text size, so the measured bounds match how drawAxis draws the
      // labels.
      paint.getTextBounds(dot.label, 0, dot.label.length(), bounds);
      if (labelHeight < bounds.height()) {
        labelHeight = bounds.height();
      }
      if (labelBottom < Math.abs(bounds.bottom)) {
        labelBottom = Math.abs(bounds.bottom);
      }
    }

    updateGridPositions(getHorizontalGridNum());
  }

  private int getVerticalGridlNum() {
    // The vertical range is at least four, and otherwise one above the largest dot value, e.g.
    // values 2 and 7 give 8.
    int maxValue = verticalGridMin;
    for (ChartDot dot : dotSeries.dots) {
      if (maxValue < dot.value + 1) {
        maxValue = dot.value + 1;
      }
    }
    return maxValue;
  }

  private int getHorizontalGridNum() {
    // One column fewer than there are labels, never under one: 5 labels give 4, while 0, 1 or 2
    // labels give 1.
    return bottomLabels.size() - 1 >= 1 ? bottomLabels.size() - 1 : 1;
  }

  private void updateGridPositions(int count) {
    gridXs.clear();
    // Writes count + 1 positions, one per label, spaced a column apart starting from leftMargin.
    for (int i = 0; i <= count; i++) {
      gridXs.add(leftMargin + columnWidth * i);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (isInEditMode()) {
      return;
    }
    // Order matters: later calls paint over earlier ones, so dots sit on the line and the line on
    // the grid.
    drawAxis(canvas);
    drawLines(canvas);
    drawDots(canvas);
  }

  private void drawDots(Canvas canvas) {
    Paint dotPaint = new Paint();
    dotPaint.setAntiAlias(true);
    Paint innerPaint = new Paint(dotPaint);
    innerPaint.setColor(resolveColor(R.color.biz_bg_light));

    for (ChartDot dot : dotSeries.dots) {
      // The coloured outer circle is covered in its middle by the light inner circle, leaving a
      // ring; the selected dot's ring is orange.
      dotPaint.setColor(resolveColor(dot.index == selectedIndex ? R.color.biz_text_orange : R.color.biz_text_blue));
      canvas.drawCircle(dot.x, dot.y, dotOuterRadius, dotPaint);
      canvas.drawCircle(dot.x, dot.y, dotInnerRadius, innerPaint);
    }
  }

  private void drawLines(Canvas canvas) {
    Paint linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(lineWidth);
    linePaint.setColor(resolveColor(dotSeries.lineColor));

    List<ChartDot> dots = dotSeries.dots;
    // Stops one short of the end since each segment joins a dot to the next; fewer than two dots
    // draw no segment.
    for (int i = 0; i < dots.size() - 1; i++) {
      ChartDot from = dots.get(i);
      ChartDot to = dots.get(i + 1);
      canvas.drawLine((float) from.x, from.y, to.x, to.y, linePaint);
    }

    if (ready && !dots.isEmpty()) {
      drawGradient(canvas);
    }
    // linePath is a field that drawGradient appends to, so it is cleared after each frame to keep
    // the next frame from adding to the old outline.
    linePath.reset();
  }

  private void drawGradient(Canvas canvas) {
    int shaderHeight = plotHeight;
    Shader shader = null;
    int shaderWidth = 0;

    ChartDot first = dotSeries.dots.get(0);
    ChartDot last = dotSeries.dots.get(dotSeries.getSize() - 1);

    // Trace the line and remember the highest point as the gradient start.
    for (int i = 0; i < dotSeries.dots.size(); i++) {
      ChartDot dot = dotSeries.dots.get(i);
      // Smaller y is higher on screen; the strict comparison keeps the first of equally high dots,
      // and a dot at or below plotHeight never counts.
      if (dot.y < shaderHeight) {
        shaderWidth = dot.x;
        shaderHeight = dot.y;
      }
      if (i == 0) {
        linePath.moveTo((float) dot.x, dot.y);
      } else {
        linePath.lineTo((float) dot.x, dot.y);
      }
    }

    // If no dot rises above plotHeight the fill is skipped; otherwise the traced line is closed
    // down to the plotHeight baseline under the last and first dots.
    if (shaderHeight != plotHeight) {
      linePath.lineTo((float) last.x, plotHeight);
      linePath.lineTo((float) first.x, plotHeight);
      linePath.lineTo((float) first.x, first.y);
      linePath.close();
      // The gradient runs vertically from the highest dot down to the baseline, blue fading to
      // white, so the fill is strongest under the peak.
      shader = new LinearGradient((float) shaderWidth, (float) shaderHeight, (float) shaderWidth, plotHeight, new int[]{resolveColor(R.color.biz_text_blue), resolveColor(R.color.biz_white)}, null, Shader.TileMode.REPEAT);
      Paint shaderPaint = new Paint();
      shaderPaint.setStyle(Paint.Style.FILL);
      shaderPaint.setAlpha(100);
      shaderPaint.setShader(shader);
      canvas.drawPath(linePath, shaderPaint);
    }
  }

  private void drawAxis(Canvas canvas) {
    // Centres the labels in a bottom band of height axisLabelGap: with chartHeight 300,
    // axisLabelGap 90 and labelHeight 30 the baseline is 300 - 30 = 270.
    int baseline = chartHeight - (axisLabelGap - labelHeight) / 2;
    if (!bottomLabels.isEmpty()) {
      for (int i = 0; i < bottomLabels.size(); i++) {
        ChartDot label = bottomLabels.get(i);
        paint.setColor(resolveColor(selectedIndex == i ? R.color.biz_text_orange : R.color.biz_text_blue));
        int centerX = leftMargin + columnWidth * i;
        canvas.drawText(label.label, (float) centerX, baseline, paint);
        // Remembers in each label's ChartDot where it was drawn.
        label.x = centerX;
        label.y = baseline;
      }
    }

    Paint gridPaint = new Paint();
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setStrokeWidth(1.0F);
    gridPaint.setTextSize(labelTextSize);
    gridPaint.setColor(getResources().getColor(dividerColor));
    for (int i = 0; i < 6; i++) {
      // Six full-width lines from the top, each gridSpacing plus one pixel below the previous, the
      // extra pixel matching the 1-pixel stroke.
      canvas.drawLine(0.0F, (i * (gridSpacing + 1)), getWidth(), (i * (gridSpacing + 1)), gridPaint);
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int width = measureWidth(widthSpec);
    chartHeight = measureHeight(heightSpec);
    setMeasuredDimension(width, chartHeight);
  }

  private int measureWidth(int widthSpec) {
    // The default width fits every column plus leftMargin on both sides: 5 labels with 180 px
    // columns and a 180 px margin give 4 * 180 + 360 = 1080.
    return measureSpec(widthSpec, getHorizontalGridNum() * columnWidth + leftMargin * 2);
  }

  private int measureHeight(int heightSpec) {
    // With a default of 0, only an EXACTLY spec gives a nonzero height, since UNSPECIFIED and
    // AT_MOST both yield 0 here.
    return measureSpec(heightSpec, 0);
  }

  private int measureSpec(int measureSpec, int defaultSize) {
    int size = MeasureSpec.getSize(measureSpec);
    int mode = MeasureSpec.getMode(measureSpec);
    switch (mode) {
      case MeasureSpec.UNSPECIFIED:
        return defaultSize;
      case MeasureSpec.AT_MOST:
        return Math.min(defaultSize, size);
      case MeasureSpec.EXACTLY:
        return size;
      default:
        return defaultSize;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches within edgeMargin of either screen edge are consumed but do nothing.
    if (event.getRawX() < edgeMargin || screenWidth - event.getRawX() < edgeMargin) {
      return true;
    }

    // Local x minus raw x is minus the view's left edge on screen, so subtracting dx below turns a
    // view x into a screen x.
    int dx = (int) (event.getX() - event.getRawX());

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Selection already changes on press, since findDotAt writes selectedIndex; the release only
      // reports it.
      pressedDot = findDotAt((int) event.getX(), (int) event.getY());
      return true;
    }

    // Only a release after a press that hit a dot updates scrollOffset and notifies; move events
    // and misses fall through.
    if (event.getAction() == MotionEvent.ACTION_UP && pressedDot != null) {
      postInvalidate();
      scrollOffset = pressedDot.x - dx;
      if (dotTouchListener != null) {
        dotTouchListener.onDotSelected(pressedDot.index, pressedDot.label);
      }
      return true;
    }

    // Returning true for every event keeps the view receiving the whole gesture.
    return true;
  }

  private ChartDot findDotAt(int x, int y) {
    // Each dot owns a column-wide band centred on it, reaching from the top down through the label
    // band; the first band holding the point wins.
    int slotWidth = columnWidth / 2;
    Region region = new Region();
    for (ChartDot dot : dotSeries.dots) {
      int cx = dot.x;
      region.set(cx - slotWidth, 0, cx + slotWidth, plotHeight + axisLabelGap);
      if (region.contains(x, y)) {
        selectedIndex = dot.index;
        return dot;
      }
    }
    return null;
  }

  public void setSelect(int index) {
    // Sets the selection only when none exists, so it cannot override a tap.
    if (selectedIndex == -1) {
      selectedIndex = index;
    }
  }

  public void setSelect(int centerX, int marginLeft) {
    int slotWidth = columnWidth / 2;
    int edge = toPixelSize(R.dimen.dp_40);
    Region region = new Region();

    for (ChartDot dot : dotSeries.dots) {
      int cx = dot.x;
      region.set(cx - slotWidth, 0, cx + slotWidth, plotHeight);
      // Tests centerX at mid-plot height against each dot's column band; with no match nothing
      // changes.
      if (!region.contains(centerX, plotHeight / 2)) {
        continue;
      }

      // Shift the selection away from a dot that sits too close to a screen edge.
      int nextIndex = dot.index;
      // dot.x - marginLeft is treated as the dot's on-screen x: with a 1080 px screen, a 120 px
      // edge, marginLeft 0 and dot.x 1000, the gap is 80 < 120, so the previous dot is chosen. The
      // first and last dots are never stepped past.
      if (dot.index > 0 && screenWidth - (dot.x - marginLeft) < edge) {
        nextIndex = dot.index - 1;
      } else if (dot.index < dotSeries.getSize() - 1 && dot.x - marginLeft < edge) {
        nextIndex = dot.index + 1;
      }

      selectedIndex = nextIndex;
      scrollOffset = dotSeries.dots.get(nextIndex).x - marginLeft;
      postInvalidate();
      if (dotTouchListener != null) {
        dotTouchListener.onDotSelected(selectedIndex, dotSeries.dots.get(selectedIndex).label);
      }
      return;
    }
  }

  public int getMarginLeft() {
    // Without a stored offset it falls back to screenWidth - leftMargin; both branches subtract
    // half the outer dot radius and one pixel, e.g. 1080 - 180 - 7 - 1 = 892 for a 15 px radius.
    return scrollOffset < 0 ? screenWidth - leftMargin - dotOuterRadius / 2 - 1 : scrollOffset - dotOuterRadius / 2 - 1;
  }

  public Point getSelectDot() {
    // Needs at least one dot; getDot clamps the index but an empty list still fails.
    ChartDot dot = dotSeries.getDot(selectedIndex);
    return new Point(dot.x, dot.y);
  }

  public void notifyRenderComplete() {
    if (renderCompleteListener != null) {
      // The reported index is the raw selectedIndex, so with no selection the listener gets -1
      // together with the first dot's label.
      ChartDot dot = dotSeries.getDot(selectedIndex);
      renderCompleteListener.onRenderComplete(selectedIndex, dot.label);
    }
  }

  public int toPixelSize(int id) {
    return getResources().getDimensionPixelSize(id);
  }

  public int toScaledPixels(int id) {
    // getDimensionPixelSize converts using the resource's own unit, so an sp dimension already
    // includes the font scale.
    return getResources().getDimensionPixelSize(id);
  }

  public int resolveColor(int id) {
    return getResources().getColor(id);
  }

  class DotSeries {
    List<ChartDot> dots = new ArrayList<>();
    /**
     * Holds a colour resource id, which drawLines resolves when it paints.
     */
    int lineColor = R.color.biz_bg_theme;

    ChartDot getDot(int index) {
      // Indices past the end fall back to the last dot, and negative indices to the first.
      int pos = index >= dots.size() ? dots.size() - 1 : Math.max(index, 0);
      return dots.get(pos);
    }

    int getSize() {
      return dots.size();
    }
  }

  public class ChartDot {
    String label;
    int index;
    int value;
    /**
     * -1 marks a dot with no position yet.
     */
    int x = -1;
    int y = -1;
    int targetX;
    int targetY;
    /**
     * Pixels moved per animation tick on each axis.
     */
    int animStep;

    public ChartDot(int value, String label) {
      animStep = toPixelSize(R.dimen.dp_18);
      this.value = value;
      this.label = label;
    }

    boolean isSettled() {
      return x == targetX && y == targetY;
    }

    void step() {
      x = approach(x, targetX, animStep);
      y = approach(y, targetY, animStep);
    }

    // Moves current one step towards target, snapping once within a step.
    private int approach(int current, int target, int step) {
      if (current < target) {
        current += step;
      } else if (current > target) {
        current -= step;
      }
      // Example: current 0, target 50, step 18 moves to 18 and keeps it (gap 32), then to 36,
      // which snaps to 50 (gap 14), so the dot settles in two ticks; an equal value returns the
      // target unchanged.
      return Math.abs(target - current) >= step ? current : target;
    }

    @Override
    public String toString() {
      return "Dot[x=" + x + ",y=" + y + ",targetX=" + targetX + ",targetY=" + targetY + "]";
    }
  }

  public interface OnDotTouchListener {
    void onDotSelected(int index, String label);
  }

  public interface OnRenderStartListener {
  }

  public interface OnRenderCompleteListener {
    void onRenderComplete(int index, String label);
  }
}
