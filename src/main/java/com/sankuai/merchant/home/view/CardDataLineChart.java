/*
 * Draws a line chart for cards and sizes the y-axis label column to fit the widest label it will
 * draw. configureAxes runs the parent's setup first. It then gets that width from
 * getMaxLabelWidth, which formats every label of every series with formatLabel and measures each
 * one with measureTextWidth. Next it copies the x-axis colour and size and the y-axis text size
 * from the first series into the shared chartConfig. Each method first asks PatchProxy whether a
 * replacement is registered on patchRedirect; if one is, the call is dispatched there and the
 * method's own body is skipped.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.linechart.DataLineChart;
import com.sankuai.merchant.platform.fast.widget.linechart.LineChartData;
import com.sankuai.merchant.platform.fast.widget.linechart.YAxis;

import java.text.DecimalFormat;

public class CardDataLineChart extends DataLineChart {
    /**
     * Static hook that every PatchProxy check in this class reads.
     */
    public static ChangeQuickRedirect patchRedirect;

    public CardDataLineChart(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c35f169876742867e1d1b97486452731", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c35f169876742867e1d1b97486452731", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Clears any touch listener the view holds, so a listener does not handle touches on
            // the chart; this runs only when no patch took over the constructor.
            setOnTouchListener(null);
        }
    }

    public CardDataLineChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "c64fb862e90339f9903495370b3de5d6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "c64fb862e90339f9903495370b3de5d6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            setOnTouchListener(null);
        }
    }

    @Override
    public void configureAxes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "93b076c165cd00d4db41d4ec0f03cf6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "93b076c165cd00d4db41d4ec0f03cf6b", new Class[0], Void.TYPE);
            return;
        }
        super.configureAxes();
        // This must come after super.configureAxes(), because formatLabel reads chartConfig's min
        // and max values, so the width fits the range the config holds after the parent step.
        this.chartConfig.setYLabelWidth(getMaxLabelWidth());
        this.chartConfig.setLabelSpacing(10.0f);
        this.chartConfig.setAxisSpacing(20.0f);
        // Axis styling comes from the first series only, so dataList needs at least one entry
        // here; a null first entry simply leaves the parent's styling in place.
        LineChartData chartData = this.dataList.get(0);
        if (chartData != null) {
            if (chartData.getXAxis() != null) {
                this.chartConfig.setXTextColor(chartData.getXAxis().getTextColor());
                this.chartConfig.setXTextSize(chartData.getXAxis().getTextSize());
            }
            if (chartData.getYAxis() != null) {
                this.chartConfig.setYTextSize(chartData.getYAxis().getTextSize());
            }
        }
    }

    // Text of the labelIndex-th of the evenly spaced y-axis labels between the minimum and maximum value
    public String formatLabel(int dataIndex, int labelIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dataIndex), new Integer(labelIndex)}, this, patchRedirect, false, "0e33dcbdf545aee7121bab0f84e6176a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(dataIndex), new Integer(labelIndex)}, this, patchRedirect, false, "0e33dcbdf545aee7121bab0f84e6176a", new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        }
        // Linear interpolation: step = (max - min) / (labelCount - 1), times labelIndex, plus min;
        // for example min 0, max 25, 4 labels and index 1 give 25 / 3 = 8.33.
        float value = (this.chartConfig.getMaxValue() - this.chartConfig.getMinValue()) / (this.dataList.get(dataIndex).getYAxis().getLabelCount() - 1) * labelIndex + this.chartConfig.getMinValue();
        // When the maximum exceeds 10, labels become whole numbers rounded up, so 8.33 prints as
        // "9"; otherwise one decimal is kept, e.g. max 5, min 0, 5 labels, index 3 gives 3.75,
        // printed as "3.8".
        if (this.chartConfig.getMaxValue() > 10.0f) {
            return String.valueOf((int) Math.ceil(value));
        }
        return new DecimalFormat("0.0").format(value);
    }

    public float getMaxLabelWidth() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7bb1fec7d48bfaee44b3c4a32be273ac", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7bb1fec7d48bfaee44b3c4a32be273ac", new Class[0], Float.TYPE)).floatValue();
        }
        // With no series list, the label column gets zero width.
        if (this.dataList == null) {
            return 0.0f;
        }
        float maxWidth = 0.0f;
        for (int i = 0; i < this.dataList.size(); i++) {
            YAxis yAxis = this.dataList.get(i).getYAxis();
            // A series with no y axis or no labels adds nothing; the result is the widest label
            // across all series, or 0 if no series qualifies.
            if (!(yAxis == null || yAxis.getLabelCount() == 0)) {
                for (int labelIndex = 0; labelIndex < yAxis.getLabelCount(); labelIndex++) {
                    String label = formatLabel(i, labelIndex);
                    // Each label is measured at its own axis's text size, because series can use
                    // different sizes.
                    float measureTextWidth = measureTextWidth(yAxis.getTextSize(), label);
                    if (measureTextWidth > maxWidth) {
                        maxWidth = measureTextWidth;
                    }
                }
            }
        }
        return maxWidth;
    }

    private float measureTextWidth(float textSize, String text) {
        if (PatchProxy.isSupport(new Object[]{new Float(textSize), text}, this, patchRedirect, false, "ac4b39dfce66ab72d0c064a5ead21a6e", 4611686018427387904L, new Class[]{Float.TYPE, String.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(textSize), text}, this, patchRedirect, false, "ac4b39dfce66ab72d0c064a5ead21a6e", new Class[]{Float.TYPE, String.class}, Float.TYPE)).floatValue();
        }
        // A new TextPaint with only its size set measures in the default typeface, with textSize
        // taken as pixels.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }
}
