/*
 * Draws the chart's empty state. It fills the content rectangle with the style's background color
 * and, when content is enabled, centers the style's message in it. All paints and fields come from
 * ChartLayer, whose draw decides whether drawContent runs.
 */
package com.sankuai.merchant.platform.fast.widget.linechart;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.StringUtils;

public class EmptyStateLayer extends ChartLayer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("cf1c4e3bacb39716260fc4392780f245");
    }

    public EmptyStateLayer(ChartBounds bounds, ChartStyle style, boolean contentEnabled) {
        // super runs first and unconditionally, so bounds, style and paints are already set
        // whatever the patch check below decides.
        super(bounds, style, contentEnabled);
        Object[] args = new Object[]{bounds, style, (byte) (contentEnabled ? 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0fcd277dac848d21e551dd9a95b516ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0fcd277dac848d21e551dd9a95b516ab");
        }

    }

    @Override
    public void drawBackground(Canvas canvas) {
        Object[] args = new Object[]{canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d457425849b28e11dfe077befb7fcf1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d457425849b28e11dfe077befb7fcf1d");
        } else {
            RectF rect = new RectF();
            // The fill runs from the origin to the content's right and bottom edges, so it also
            // covers any left or top margin.
            rect.set(0.0F, 0.0F, this.bounds.getContentRight(), this.bounds.getContentBottom());
            canvas.drawRect(rect, this.backgroundPaint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        Object[] args = new Object[]{canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c99884033f2b39539a9a1e0d9203cf0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c99884033f2b39539a9a1e0d9203cf0f");
        } else {
            // A null or empty message falls back to a fixed one, so there is still text to draw.
            String text = StringUtils.isEmpty(this.style.getText()) ? "there is no content" : this.style.getText();
            int textWidth = ChartUtils.measureTextWidth(this.textPaint, text);
            int textHeight = ChartUtils.measureTextHeight(this.textPaint, text);
            int centerX = (int) this.bounds.getContentRight() / 2;
            int centerY = (int) this.bounds.getContentHeight() / 2;
            // Example: contentRight 400, contentHeight 200 and a 120 by 30 text give x = 200 - 60
            // = 140 and y = 100 - 15 = 85. Canvas.drawText treats y as the text baseline.
            canvas.drawText(text, centerX - textWidth / 2, centerY - textHeight / 2, this.textPaint);
        }
    }
}
