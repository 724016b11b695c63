package com.sankuai.merchant.coremodule.ui.widget.linechart;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Hands a {@link DataLineChart} its x labels, one value list and one {@link LineSeries} a series,
 * and builds the layers it draws from them. Subclasses supply the data; a bound chart re-reads it
 * on {@link #notifyDataChanged()}.
 */
public abstract class LineChartAdapter {
    protected DataLineChart chart;

    public abstract List<XAxisItem> getLabels();

    public abstract int getSetCount();

    public abstract List<Float> getValues(int index);

    public abstract LineSeries getSeries(int index);

    public void bindChart(DataLineChart chart) {
        this.chart = chart;
    }

    /** The bound chart reads the data again and redraws. */
    public void notifyDataChanged() {
        if (chart != null && chart.getAdapter() == this) {
            chart.setLineChartAdapter(this);
        }
    }

    private static int color(ChartRenderer renderer, int colorRes) {
        return renderer.getContext().getResources().getColor(colorRes);
    }

    /** The x axis along the content's bottom, or the axis alone when there are no labels. */
    public ChartLayer createLabelLayer(final ChartRenderer renderer, final LineSeries.LabelSet labelSet, boolean empty) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color(renderer, labelSet.getLineColor()));
        paint.setStrokeWidth(1f);
        return new ChartLayer() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(renderer.getContentLeft(), renderer.getContentBottom(), renderer.getContentRight(), renderer.getContentBottom(), paint);
            }
        };
    }

    /** The series' line through its points; none when the line set draws no line or has no values. */
    public ChartLayer createLineLayer(final ChartRenderer renderer, final List<Float> values, DataLineSet lineSet) {
        if (values == null || values.isEmpty() || !lineSet.isDrawLine()) {
            return null;
        }
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color(renderer, lineSet.getLineColor()));
        paint.setStrokeWidth(lineSet.getLineWidth());
        return new ChartLayer() {
            @Override
            public void draw(Canvas canvas) {
                Path path = new Path();
                for (int i = 0; i < values.size(); i++) {
                    float x = renderer.getX(i, values.size());
                    float y = renderer.getY(values.get(i));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
            }
        };
    }

    /**
     * The fill below the highest of all series at each point, painted with the fill set's drawable.
     * A disabled fill set draws nothing.
     */
    public ChartLayer createFillLayer(final ChartRenderer renderer, final List<List<Float>> valueLists, LineSeries.FillSet fillSet) {
        if (valueLists == null || valueLists.isEmpty() || valueLists.get(0) == null || valueLists.get(0).isEmpty()) {
            return null;
        }
        final boolean enabled = fillSet.isEnabled() && fillSet.getFillDrawable() != 0;
        final Drawable drawable = enabled ? renderer.getContext().getResources().getDrawable(fillSet.getFillDrawable()) : null;
        return new ChartLayer() {
            @Override
            public void draw(Canvas canvas) {
                if (drawable == null) {
                    return;
                }
                int count = valueLists.get(0).size();
                Path path = new Path();
                path.moveTo(renderer.getX(0, count), renderer.getContentBottom());
                for (int i = 0; i < count; i++) {
                    float top = Float.NEGATIVE_INFINITY;
                    for (List<Float> values : valueLists) {
                        if (values != null && i < values.size()) {
                            top = Math.max(top, values.get(i));
                        }
                    }
                    path.lineTo(renderer.getX(i, count), renderer.getY(top));
                }
                path.lineTo(renderer.getX(count - 1, count), renderer.getContentBottom());
                path.close();
                canvas.save();
                canvas.clipPath(path);
                drawable.setBounds((int) renderer.getContentLeft(), (int) renderer.getContentTop(), (int) renderer.getContentRight(), (int) renderer.getContentBottom());
                drawable.draw(canvas);
                canvas.restore();
            }
        };
    }

    /**
     * At the highlighted point: a vertical line over the content height, a dot on the point and the
     * marker view above it, kept inside the view.
     */
    public ChartLayer createMarkerLayer(final ChartRenderer renderer, final MarkerView markerView, final List<Float> values, LineSeries.MarkerSet markerSet) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color(renderer, markerSet.getColor()));
        paint.setStrokeWidth(1f);
        final int radius = markerSet.getRadius();
        return new ChartLayer() {
            @Override
            public void draw(Canvas canvas) {
                int index = Math.max(0, Math.min(renderer.getHighlightIndex(), values.size() - 1));
                float x = renderer.getX(index, values.size());
                float y = renderer.getY(values.get(index));
                canvas.drawLine(x, renderer.getContentTop(), x, renderer.getContentBottom(), paint);
                canvas.drawCircle(x, y, radius, paint);
                if (markerView != null) {
                    float width = renderer.getBounds() == null ? renderer.getContentRight() : renderer.getBounds().width();
                    float left = Math.max(0f, Math.min(x - markerView.getWidth() / 2f, width - markerView.getWidth()));
                    float top = Math.max(0f, y - radius - markerView.getHeight());
                    markerView.drawAtPoint(canvas, left, top);
                }
            }
        };
    }

    /** Under each label a tick of its grid length, and its short text below the axis. */
    public ChartLayer createGridLayer(final ChartRenderer renderer, final List<XAxisItem> labels, LineSeries series) {
        if (labels == null || labels.isEmpty()) {
            return null;
        }
        LineSeries.LabelSet labelSet = series.getLabelSet();
        Resources res = renderer.getContext().getResources();
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(res.getColor(labelSet.getLineColor()));
        linePaint.setStrokeWidth(1f);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(res.getColor(labelSet.getTextColor()));
        textPaint.setTextSize(labelSet.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        return new ChartLayer() {
            @Override
            public void draw(Canvas canvas) {
                float bottom = renderer.getContentBottom();
                float textY = bottom - textPaint.ascent() + 2f;
                for (int i = 0; i < labels.size(); i++) {
                    XAxisItem label = labels.get(i);
                    float x = renderer.getX(i, labels.size());
                    canvas.drawLine(x, bottom, x, bottom - label.getGridLength(), linePaint);
                    String text = label.getDisplayX();
                    if (text != null && !text.isEmpty()) {
                        float half = textPaint.measureText(text) / 2;
                        float tx = Math.max(renderer.getContentLeft() + half, Math.min(x, renderer.getContentRight() - half));
                        canvas.drawText(text, tx, textY, textPaint);
                    }
                }
            }
        };
    }
}
