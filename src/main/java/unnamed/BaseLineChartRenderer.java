/*
 * Maps a list of float values onto a rectangle from SelectionBounds and draws them as a line chart
 * in three layers. The constructor stores the bounds, values and DataLineSet, then builds the
 * stroke Paint and fill Drawable from the set's resource ids. Subclasses draw the fill, lines and
 * points, placing each value with getXCoordinate and getYCoordinate, and onDraw calls those three
 * layers in a fixed order. Each method first asks PatchProxy whether a patch is registered and, if
 * so, forwards the call and skips its own body.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.linechart.DataLineSet;

import java.util.List;

public abstract class BaseLineChartRenderer implements DrawCallback {

    public static ChangeQuickRedirect changeQuickRedirect;//全局热修复标量
    public SelectionBounds chartConfig;//配置数据封装
    public Paint paint;//画笔工具
    public List<Float> values;//数据列表
    public Drawable fillDrawable; //填充颜色drawable
    public DataLineSet lineSet;//数据线配置类

    public BaseLineChartRenderer(SelectionBounds baseChartConfig, List<Float> values, DataLineSet lineSet) {
        if (PatchProxy.isSupport(new Object[]{baseChartConfig, values, lineSet}, this, changeQuickRedirect, 8975801)) {
            PatchProxy.accessDispatch(new Object[]{baseChartConfig, values, lineSet}, this, changeQuickRedirect, 8975801);
            return;
        }
        this.chartConfig = baseChartConfig;
        this.values = values;
        this.lineSet = lineSet;
        // initPaint reads lineSet and chartConfig, so it must run only after both fields are
        // assigned.
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13139745)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13139745);
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSet.getLineWidth());
        paint.setColor(chartConfig.getContext().getResources().getColor(lineSet.getLineColor()));
        paint.setAntiAlias(true);
        // Loaded once here and kept for subclasses to paint in drawFill.
        fillDrawable = chartConfig.getContext().getResources().getDrawable(lineSet.getFillDrawable());
    }

    /**
     * 获取数据点的x坐标
     */
    public float getXCoordinate(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2521489)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2521489)).floatValue();
        }
        int dataNumber = values.size();
        // 控件宽度/数据数量数（比如大盘有10个数据，则有9个空隙）
        float averageWidth = chartConfig.getWidth() / (dataNumber - 1);
        return chartConfig.getLeft() + position * averageWidth;
    }

    /**
     * 获取数据点的y坐标
     */
    public float getYCoordinate(float value) {
        if (PatchProxy.isSupport(new Object[]{new Float(value)}, this, changeQuickRedirect, 7946169)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(value)}, this, changeQuickRedirect, 7946169)).floatValue();
        }
        //将值映射到控件上
        float y = (value - chartConfig.getOffsetY()) / (chartConfig.getOffsetX() - chartConfig.getOffsetY()) * chartConfig.getHeight();
        // 向上移的越多  y越小
        return chartConfig.getBottom() - y;
    }

    /**
     * 绘制的入口函数
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 357272)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 357272);
            return;
        }
        // Fill is drawn first and points last, so the lines sit over the fill and the points over
        // the lines.
        drawFill(canvas);
        drawLines(canvas);
        drawPoints(canvas);
    }

    /**
     * 绘制填充部分
     */
    public abstract void drawFill(Canvas canvas);

    /**
     * 绘制连接各个点的线部分
     */
    public abstract void drawLines(Canvas canvas);

    /**
     * 绘制各个点
     */
    public abstract void drawPoints(Canvas canvas);

}
