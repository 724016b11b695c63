/*
 * Draws a line chart whose label columns sit at startX + i * columnWidth, with columnWidth a sixth
 * of the screen width, so a chart with many labels is wider than the screen and relies on a
 * scrolling parent. onDraw always draws the bottom labels and grid lines, then, when there are
 * dots, the segments between consecutive dots, an optional gradient fill under them and a ring at
 * each dot. The animator runnable moves every dot a step toward its target each 25 ms and notifies
 * the render-complete listener once all have arrived. touchedDotIndex is the shared selection
 * state: touch handling and setSelect write it, and drawing, getSelectDot and notifyRenderComplete
 * read it.
 */
package com.sankuai.merchant.platform.fast.widget;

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
import java.util.List;

/**
 * 折线图控件
 */
public class LineChartView extends View {

    /**
     * Measured height, stored by onMeasure and used by drawLabels to place the label baseline near
     * the bottom edge.
     */
    private int height;
    private int lineWidth;
    private int innerRadius;
    private int outerRadius;
    private int gridColor;
    private int themeColor;
    private int textSize;
    private int textColor;
    private int gridSpacing;
    /**
     * Copied into startX; measureWidth adds it on both sides of the columns.
     */
    private int startOffset; // 左右
    private int smallGap;
    private int touchEdge;
    /**
     * Y coordinate of the chart's bottom; the gradient fill closes along this line, and only dots
     * above it count as raised.
     */
    private int chartHeight;
    private int labelAreaHeight;

    private Paint paint;
    /**
     * Dot objects here hold only a label and the position it was last drawn at.
     */
    private List<Dot> labels; // 底部坐标文字
    /**
     * Rebuilt by setBottomText with one x coordinate per label column.
     */
    private List<Integer> gridPositions; // 各列的x坐标
    private List<Integer> positions;
    /**
     * Reused every frame; drawLines resets it after any gradient so points never pile up across
     * draws.
     */
    private Path linePath;
    private Runnable animator;
    private OnDotTouchListener dotTouchListener;
    private OnRenderStartListener renderStartListener;
    private OnRenderCompleteListener renderCompleteListener;

    private int screenWidth;
    /**
     * E.g. a 1080 px wide screen gives 180 px per column.
     */
    private int columnWidth;
    /**
     * -1 means nothing is selected.
     */
    private int touchedDotIndex;
    /**
     * Only ever grows: it holds the tallest label bound seen, used to centre labels vertically.
     */
    private int textHeight;
    private int textBottom;
    private Dot touchedDot;
    private boolean showGradient;
    private int startX;
    /**
     * -1 until a dot is chosen; afterwards the chosen dot's x relative to the screen's left edge.
     */
    private int scrollOffset;

    public DotList dotList = new DotList();

    public void setOnDotTouchListener(OnDotTouchListener onDotTouchListener) {
        dotTouchListener = onDotTouchListener;
    }

    public void setOnRenderStartListener(OnRenderStartListener onRenderStartListener) {
        renderStartListener = onRenderStartListener;
    }

    public void setOnRenderCompleteListener(OnRenderCompleteListener onRenderCompleteListener) {
        renderCompleteListener = onRenderCompleteListener;
    }

    /**
     * Only the first call that adds labels takes effect; an empty list leaves labels empty, so a
     * later call can still set them. Label dots get grid index 0.
     */
    public void setBottomText(List<String> texts) {
        if (labels.isEmpty() == false) {
            return;
        }
        for (String text : texts) {
            labels.add(new Dot(0, text));
        }
        Rect bounds = new Rect();
        textBottom = 0;
        for (Dot dot : labels) {
            // Bounds are relative to the baseline, so a positive bottom is how far a glyph
            // descends below it.
            paint.getTextBounds(dot.label, 0, dot.label.length(), bounds);
            if (textHeight < bounds.height()) {
                textHeight = bounds.height();
            }
            if (textBottom < Math.abs(bounds.bottom)) {
                textBottom = Math.abs(bounds.bottom);
            }
        }
        // E.g. 7 labels give 6 intervals and 7 column positions.
        int horizontalGridNum = getHorizontalGridNum();
        updateGridPositions(horizontalGridNum);
    }

    private int getVerticalGridlNum() {
        // At least 4; otherwise one more than the largest gridIndex, e.g. gridIndex 5 gives 6.
        int maxNum = 4;
        for (Dot dot : dotList.dots) {
            if (maxNum < dot.gridIndex + 1) {
                maxNum = dot.gridIndex + 1;
            }
        }
        return maxNum;
    }

    private int getHorizontalGridNum() {
        // Zero, one or two labels all give 1 interval.
        int n = labels.size() - 1;
        return n < 1 ? 1 : n;
    }


    private void updateGridPositions(int horizontalGridNum) {
        gridPositions.clear();
        // Produces horizontalGridNum + 1 positions, counting both ends.
        for (int i = 0; i <= horizontalGridNum; i++) {
            gridPositions.add(startX + i * columnWidth);
        }
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Skipped in the layout editor, where the constructor leaves the paint and screen metrics
        // unset.
        if (isInEditMode()) {
            return;
        }
        // Labels and grid lines are drawn even when there are no dots.
        drawLabels(canvas);
        if (dotList.dots == null || dotList.dots.isEmpty()) {
            return;
        }
        // Lines go first so the dot rings cover the segment ends.
        drawLines(canvas);
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // A copy of the anti-aliased paint; its light inner circle drawn over the coloured outer
        // one leaves a ring.
        Paint paint2 = new Paint(paint);
        paint2.setColor(colorValue(R.color.biz_bg_light));

        // 绘制节点的圆
        for (Dot dot : dotList.dots) {
            paint.setColor(colorValue(dot.index == touchedDotIndex ? R.color.biz_text_orange : R.color.biz_text_blue));
            canvas.drawCircle(dot.x, dot.y, outerRadius, paint);
            canvas.drawCircle(dot.x, dot.y, innerRadius, paint2);
        }
    }

    /**
     * 绘制节点的连线
     */
    private void drawLines(Canvas canvas) {
        // n dots give n - 1 straight segments; the colour comes from dotList.color, a resource id.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth); // 线宽
        paint.setColor(colorValue(dotList.color));

        List<Dot> list = dotList.dots;

        for (int i = 0; i < list.size() - 1; i++) {
            Dot dot1 = list.get(i);
            Dot dot2 = list.get(i + 1);
            canvas.drawLine(dot1.x, dot1.y, dot2.x, dot2.y, paint);
        }

        if (showGradient) {
            drawGradient(canvas);
        }
        // Runs whether or not drawGradient returned early, so the path is empty for the next
        // frame.
        linePath.reset();
    }

    private void drawGradient(Canvas canvas) {
        // minY starts at the baseline, so only a dot strictly above it can replace it.
        int minX = 0;
        int minY = chartHeight;
        Dot preDot = dotList.dots.get(0);
        Dot lastDot = dotList.dots.get(dotList.getDotCount() - 1);
        // 连接所有的点，找出最上方的值
        for (int i = 0; i < dotList.dots.size(); i++) {
            Dot dot = dotList.dots.get(i);
            if (dot.y < minY) {
                minX = dot.x;
                minY = dot.y;
            }
            if (i == 0) {
                linePath.moveTo(dot.x, dot.y);
            } else {
                linePath.lineTo(dot.x, dot.y);
            }
        }
        // 没有高于底部的点时不绘制渐变
        if (minY == chartHeight) {
            return;
        }
        // 连接最低处的线
        linePath.lineTo(lastDot.x, chartHeight);
        linePath.lineTo(preDot.x, chartHeight);
        linePath.lineTo(preDot.x, preDot.y);
        linePath.close();
        // 创建线性渐变器
        LinearGradient shader = new LinearGradient(minX, minY, minX, chartHeight, new int[]{colorValue(R.color.biz_text_blue), colorValue(R.color.biz_white)}, null, Shader.TileMode.REPEAT);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Paint alpha also scales the shader's output, so the fill is drawn at 100/255 opacity.
        paint.setAlpha(100);
        paint.setShader(shader);
        canvas.drawPath(linePath, paint);
    }

    /**
     * 绘制底部坐标
     */
    private void drawLabels(Canvas canvas) {
        // E.g. height 600, labelAreaHeight 135 and textHeight 36 give a baseline at 600 - 49 =
        // 551; the paint centres each label on x.
        int y = height - (labelAreaHeight - textHeight) / 2;
        if (labels.isEmpty() == false) {
            for (int i = 0; i < labels.size(); i++) {
                Dot dot = labels.get(i);
                // Label i is highlighted when the selected dot index equals i, so labels and dots
                // are matched by position.
                paint.setColor(colorValue(touchedDotIndex == i ? R.color.biz_text_orange : R.color.biz_text_blue));
                int x = startX + i * columnWidth;
                canvas.drawText(dot.label, x, y, paint);
                dot.x = x;
                dot.y = y;
            }
        }
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(1.0f);
        paint2.setTextSize(textSize);
        // gridColor holds a resource id and is resolved to a colour only here.
        paint2.setColor(getResources().getColor(gridColor));
        // 绘制6条横向网格线
        for (int i = 0; i < 6; i++) {
            // E.g. gridSpacing 90 puts the lines at y = 0, 91, 182, 273, 364 and 455.
            canvas.drawLine(0.0f, (gridSpacing + 1) * i, getWidth(), (gridSpacing + 1) * i, paint2);
        }
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lineWidth = dimenToPixels(R.dimen.dp_2); // 折线本身宽度
        this.innerRadius = dimenToPixels(R.dimen.dp_3); // 折线节点的圆半径
        this.outerRadius = dimenToPixels(R.dimen.dp_5); // 折线节点的外圆半径
        this.gridColor = R.color.biz_bg_divider; // 网格线颜色
        this.themeColor = R.color.biz_bg_theme;
        this.textSize = spToPixels(R.dimen.sp_13); // 坐标文字的字体大小
        this.textColor = R.color.biz_text_blue; // 坐标文字颜色
        this.gridSpacing = dimenToPixels(R.dimen.dp_30); // 纵向单元高度
        this.startOffset = dimenToPixels(R.dimen.dp_60);
        this.smallGap = dimenToPixels(R.dimen.dp_10); // 没有地方使用
        this.touchEdge = dimenToPixels(R.dimen.dp_40); // 距屏幕左右边缘此距离内的点击不处理
        this.chartHeight = dimenToPixels(R.dimen.dp_153); // 绘制折线的画布高
        this.labelAreaHeight = dimenToPixels(R.dimen.dp_45); // 底部坐标的高度
        // Nothing is selected until a touch or setSelect.
        this.touchedDotIndex = -1;
        this.startX = this.startOffset;
        // Negative until a selection exists; getMarginLeft tests for this.
        this.scrollOffset = -1;
        this.paint = new Paint();
        this.labels = new ArrayList<>();
        this.gridPositions = new ArrayList<>();
        this.positions = new ArrayList<>();
        this.linePath = new Path();
        // Each tick moves every dot one step, posts itself again after 25 ms while any dot is off
        // target and invalidates on every tick, including the last one.
        this.animator = new Runnable() {

            @Override
            public void run() {
                // 逐步将节点移动到最终位置, 直到完成
                boolean completed = true;
                for (Dot dot : dotList.dots) {
                    dot.advance(); // 向目标位置移动一步
                    if (dot.isAtTarget() == false) {
                        completed = false;
                    }
                }
                if (completed == false) {
                    LineChartView.this.postDelayed(this, 25L);
                } else {
                    notifyRenderComplete();
                }
                LineChartView.this.invalidate();
            }
        };
        // In the layout editor the paint setup and screen metrics are skipped, so columnWidth
        // stays 0.
        if (isInEditMode()) {
            return;
        }
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(textSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(colorValue(textColor));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.columnWidth = displayMetrics.widthPixels / 6;
        this.showGradient = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        // Kept for drawLabels, which works from the measured height rather than getHeight.
        this.height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, this.height);
    }

    private int measureWidth(int measureSpec) {
        int gridNum = getHorizontalGridNum();
        // E.g. startX 180, 7 labels (6 intervals) and columnWidth 180 give 180 + 1080 + 180 = 1440
        // px.
        return resolveMeasuredSize(measureSpec, this.startX + gridNum * this.columnWidth + this.startX);
    }

    /**
     * 整个画布的高度
     */
    private int measureHeight(int measureSpec) {
        // The default is 0, so an unspecified height measures as 0 and the height has to come from
        // the layout.
        return resolveMeasuredSize(measureSpec, 0);
    }

    private int resolveMeasuredSize(int measureSpec, int defSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        int mode = View.MeasureSpec.getMode(measureSpec);
        // AT_MOST caps the default at the given size, EXACTLY takes the size, and UNSPECIFIED
        // keeps the default.
        switch (mode) {
            case View.MeasureSpec.AT_MOST: {
                defSize = Math.min(defSize, size);
            } break;
            case View.MeasureSpec.EXACTLY: {
                defSize = size;
            } break;
        }
        return defSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches within touchEdge of either screen edge are consumed without changing the
        // selection.
        if (event.getRawX() < this.touchEdge || this.screenWidth - event.getRawX() < this.touchEdge) {
            return true;
        }

        // View-local minus screen x: how far the view's left edge sits left of the screen's, e.g.
        // local 500 at raw 200 gives 300.
        int scrollX = (int) (event.getX() - event.getRawX());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit testing happens on down, which also sets touchedDotIndex; the listener is told
            // on up, and move events change nothing.
            touchedDot = findDotAt((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchedDot != null) {
                postInvalidate();
                // Dot x minus scrollX is the dot's x on screen.
                scrollOffset = touchedDot.x - scrollX;
                if (dotTouchListener != null) {
                    dotTouchListener.onDotTouch(touchedDot.index, touchedDot.label);
                }
            }
        }
        return true;
    }

    private Dot findDotAt(int x, int y) {
        // Each dot owns half a column on each side, e.g. with columnWidth 180 a dot at x 360
        // covers 270 to 450, across the chart and label area.
        int columnW = columnWidth / 2;
        Region region = new Region();
        int height = this.chartHeight + labelAreaHeight;
        // The first dot whose column holds the point wins, and its index becomes the selection as
        // a side effect.
        for (Dot item : dotList.dots) {
            int curX = item.x;
            region.set(curX - columnW, 0, curX + columnW, height);
            if (region.contains(x, y)) {
                touchedDotIndex = item.index;
                return item;
            }
        }
        return null;
    }

    public void setSelect(int position) {
        // Only sets an initial selection and does not redraw.
        if (touchedDotIndex == -1) {
            touchedDotIndex = position;
        }
    }

    public void setSelect(int x, int scrollX) {
        int columnW = columnWidth / 2;
        int touchEdgeTmp = dimenToPixels(R.dimen.dp_40);
        Region region = new Region();
        for (Dot item : dotList.dots) {
            int curX = item.x;
            region.set(curX - columnW, 0, curX + columnW, this.chartHeight);
            // Only x is tested, at half the chart height, against each dot's column.
            if (!region.contains(x, chartHeight / 2)) {
                continue;
            }

            int index = item.index;
            // A dot within the 40 dp edge band on the right moves the selection one dot left, and
            // one on the left moves it one dot right, e.g. screenWidth 1080 and an on-screen x of
            // 1060 leave 20 px, so index drops by one.
            if (index > 0 && screenWidth - (item.x - scrollX) < touchEdgeTmp) {
                index--;
            } else if (index < dotList.getDotCount() - 1 && item.x - scrollX < touchEdgeTmp) {
                index++;
            }
            touchedDotIndex = index;
            // Treats Dot.index as the dot's position in dotList.dots.
            scrollOffset = dotList.dots.get(touchedDotIndex).x - scrollX;
            postInvalidate();
            if (dotTouchListener != null) {
                dotTouchListener.onDotTouch(touchedDotIndex, dotList.dots.get(touchedDotIndex).label);
            }
            break;
        }
    }

    public int getMarginLeft() {
        // Without a selection the margin comes from the right end, e.g. screenWidth 1080, startX
        // 180 and outerRadius 15 give 1080 - 180 - 7 - 1 = 892.
        if (scrollOffset < 0) {
            return screenWidth - startX - outerRadius / 2 - 1;
        }
        return scrollOffset - outerRadius / 2 - 1;
    }


    /**
     * A chart point drawn at x and y, which the animator moves step by step toward targetX and
     * targetY, starting from -1, -1.
     */
    public class Dot {
        public String label; // 坐标轴文字
        public int gridIndex; // 网格序号
        public int index; // 外部index, 即第几点的序号
        /**
         * 当前位置，根据targetX和targetY动态修改
         */
        public int x, y;
        /**
         * 最终的显示位置
         */
        public int targetX, targetY;
        /**
         * 每次移动的步长
         */
        public int step;

        public Dot(int gridIndex, String label) {
            x = -1;
            y = -1;
            step = dimenToPixels(R.dimen.dp_18);
            this.gridIndex = gridIndex;
            this.label = label;
        }

        public boolean isAtTarget() {
            return x == targetX && y == targetY;
        }

        /**
         * 向最终位置移动一步，修改显示的节点位置
         */
        public void advance() {
            x = moveToward(x, targetX, step);
            y = moveToward(y, targetY, step);
        }

        private int moveToward(int base, int target, int step) {
            // E.g. base -1, target 100, step 54: one move gives 53, which is 47 from the target,
            // less than a step, so it snaps to 100 without overshooting.
            if (base < target) {
                base += step;
            } else if (base > target) {
                base -= step;
            }
            // When base already equals target, it is returned unchanged.
            return (Math.abs(target - base) < step) ? target : base;
        }

        @Override
        public String toString() {
            return "Dot[x=" + x + ",y=" + y + ",targetX=" + targetX + ",targetY=" + targetY + "]";
        }
    }

    /**
     * 封装了轨迹和color
     */
    public class DotList {
        /**
         * Index order is drawing order: consecutive dots are joined by segments.
         */
        public List<Dot> dots = new ArrayList<>();
        public int color;

        public DotList() {
            color = R.color.biz_bg_theme;
        }

        public Dot getDot(int index) {
            // Indices past the end are clamped to the last dot, and negative ones to the first.
            if (index >= dots.size()) {
                index = dots.size() - 1; // 最后一个
            }
            // An empty list still ends at get(0), which makes ArrayList throw
            // IndexOutOfBoundsException.
            index = Math.max(index, 0);
            return dots.get(index);
        }

        public int getDotCount() {
            return dots.size(); // 节点数量
        }
    }

    public int dimenToPixels(int id) {
        // Returns the dimension resource in whole pixels after scaling to the display.
        return getResources().getDimensionPixelSize(id);
    }

    public int spToPixels(int id) {
        // The same call as dimenToPixels; Resources applies the font scale itself when the
        // resource is in sp.
        return getResources().getDimensionPixelSize(id);
    }

    public int colorValue(int id) {
        // Resolves a colour resource id to an ARGB int without a theme.
        return getResources().getColor(id); // Int
    }

    public Point getSelectDot() {
        // With no selection (-1) this clamps to the first dot, and it returns the dot's current,
        // possibly mid-animation, position.
        Dot dot = dotList.getDot(touchedDotIndex);
        return new Point(dot.x, dot.y);
    }

    public void notifyRenderComplete() {
        if (renderCompleteListener != null) {
            // With no selection the label comes from the first dot, through getDot's clamping.
            renderCompleteListener.onRenderComplete(touchedDotIndex, dotList.getDot(touchedDotIndex).label);
        }
    }

    /**
     * Declares no callback methods; the view only stores it.
     */
    public interface OnRenderStartListener {
    }

    public interface OnDotTouchListener {
        void onDotTouch(int index, String label);
    }

    public interface OnRenderCompleteListener {
        void onRenderComplete(int index, String label);
    }

}
