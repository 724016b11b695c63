/*
 * Holds two span types for rich text. The image span carries a key and a path, and it draws its
 * drawable centered vertically on the surrounding font's ascent-to-descent box. The clickable span
 * only carries its ClickableTextConfig, which getConfig exposes, and its onClick does nothing.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

public class MrnRichTextSpan {
    
    /**
     * 自定义带key的ImageSpan
     */
    public static class PlaceholderImageSpan extends ImageSpan {
        public String mImageKey;
        public String mImagePath;

        public PlaceholderImageSpan(Drawable b, int verticalAlignment, String imageKey, String imagePath) {
            super(b, verticalAlignment);
            mImageKey = imageKey;
            mImagePath = imagePath;
        }

        public String getImageKey() {
            return mImageKey;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            // save and restore stop the translate from affecting later drawing on the same canvas.
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the drawable within ascent to descent. With ascent -20, descent 6 and a
            // drawable bottom of 15, transY = y - 20 + (26 - 15) / 2 = y - 15, and the integer
            // division drops the half pixel.
            float transY = y + fm.ascent + (fm.descent - fm.ascent - drawable.getBounds().bottom) / 2;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 自定义可点击文本的Span
     */
    public static class ClickableTextSpan extends ClickableSpan {
        public MRNTextViewConfig.ClickableTextConfig mConfig;

        public ClickableTextSpan(MRNTextViewConfig.ClickableTextConfig config) {
            mConfig = config;
        }

        public MRNTextViewConfig.ClickableTextConfig getConfig() {
            return mConfig;
        }

        /**
         * Left empty, so clicking this span triggers nothing by itself.
         */
        @Override
        public void onClick(View widget) {
        }
    }

}
