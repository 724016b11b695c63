/*
 * Base for a chart axis drawn on a Canvas. The constructor stores the selection bounds, the nested
 * value lists and the style, then builds three paints from that style. onDraw fixes the drawing
 * order as grid lines, then the axis line, then labels, and subclasses supply each of those three
 * steps. Tick positions and label text are spread evenly using the bounds and the style's label
 * count.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartAxis implements DrawCallback {
    /**
     * Read by the PatchProxy check that opens each method with a body here; when isSupport is
     * true, the call goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SelectionBounds config;
    public ChartStyle axisSpec;
    public List<List<Float>> values;
    // Paints
    public Paint linePaint, labelPaint, gridPaint;
    public int maxTicks;

    public ChartAxis(SelectionBounds config, List<List<Float>> values, ChartStyle axisSpec) {
        if (PatchProxy.isSupport(new Object[]{config, values, axisSpec}, this, changeQuickRedirect, 15166252)) {
            PatchProxy.accessDispatch(new Object[]{config, values, axisSpec}, this, changeQuickRedirect, 15166252);
            return;
        }
        // All fields must be set before initPaints, because it reads config and axisSpec.
        this.maxTicks = 10;
        this.config = config;
        this.values = values;
        this.axisSpec = axisSpec;

        initPaints();
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9145425)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9145425);
            return;
        }
        linePaint = new Paint();
        // Style colours are resource ids, resolved through the context held by config.
        linePaint.setColor(config.getContext().getResources().getColor(axisSpec.getLineColor()));
        linePaint.setStrokeWidth(axisSpec.getLineWidth());
        linePaint.setStyle(Paint.Style.STROKE);

        gridPaint = new Paint();
        gridPaint.setColor(config.getContext().getResources().getColor(axisSpec.getGridColor()));
        gridPaint.setStrokeWidth(axisSpec.getBorderWidth());
        gridPaint.setStyle(Paint.Style.STROKE);
        // Alpha must be set after setColor, because setColor replaces the whole ARGB value,
        // including alpha.
        gridPaint.setAlpha(90);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(axisSpec.getTextSize());
        labelPaint.setColor(config.getContext().getResources().getColor(axisSpec.getTextColor()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 14644445)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 14644445);
            return;
        }
        // Later draws paint over earlier ones, so labels end up on top of the axis line and the
        // grid.
        drawGridLines(canvas);
        drawAxisLine(canvas);
        drawLabels(canvas);
    }

    public List<Float> getValues() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4613828)) {
            return (List<Float>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4613828);
        }
        // Positions step upward from the bottom edge. With bottom 400, height 300 and 3 labels,
        // the interval is 100 and the list is 400, 300, 200; the top edge itself is not included.
        float interval = config.getHeight() / axisSpec.getLabelCount();
        List<Float> result = new ArrayList<>();
        for (int i = 0; i < axisSpec.getLabelCount(); i ++) {
            result.add(config.getBottom() - i*interval);
        }
        return result;
    }

    public String formatLabel(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, 10637448)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, 10637448);
        }
        float avg = (config.getOffsetX() - config.getOffsetY())/axisSpec.getLabelCount();
        // Values rise from offsetY in equal steps and are truncated by the int cast. For example,
        // offsetX 100, offsetY 0 and 4 labels give a step of 25, so index 2 yields "50".
        return String.valueOf((int)(config.getOffsetY() + avg * i));
    }

    public abstract void drawGridLines(Canvas canvas);

    public abstract void drawAxisLine(Canvas canvas);

    public abstract void drawLabels(Canvas canvas);
}
