/*
 * Holds the look of the empty-chart layer: background and text colors as color resource ids, the
 * message, and the text size in pixels. The constructor fills in defaults through initDefaults.
 * ChartLayer reads these values only once, when it builds its paints, so the setters must be
 * called before a layer is created from this style.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.ContextUtils;
import com.sankuai.meituan.merchant.R;

public class ChartStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int backgroundColor;
    private String text;
    private int textColor;
    private int textSize;

    static {
        com.meituan.android.paladin.b.a("1e4e7d632dedb5da5ad08e64872b77b1");
    }

    public ChartStyle() {
        this.initDefaults();
    }

    private void initDefaults() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ec8b68d62c383f47d2ae958f57e6b811", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ec8b68d62c383f47d2ae958f57e6b811");
        } else {
            // The color setters take resource ids, which ChartLayer later resolves with getColor.
            this.setBackgroundColor(R.color.biz_business_detail_line_chart_bg);
            this.setText("no line chart data");
            this.setTextColor(R.color.biz_business_detail_mt_blue);
            // The text size is stored already converted to pixels, because ChartLayer passes it
            // straight to Paint.setTextSize.
            this.setTextSize(ContextUtils.getDimensionPixelSize(R.dimen.sp_15));
        }
    }

    public int getTextSize() {
        return this.textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
