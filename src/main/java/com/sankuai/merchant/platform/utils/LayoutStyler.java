package com.sankuai.merchant.platform.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Styles a card in one chain: a rounded background with a soft shadow on the sides named in a
 * 0xLTRB mask (0x1111 all four, 0x0001 the bottom only), plus padding. The shadow's room is added
 * to the padding of those sides. {@link #apply()} sets it on the view.
 */
public class LayoutStyler {
    private static final float DEFAULT_SHADOW_DP = 4.0F;
    private static final float DEFAULT_CORNER_DP = 6.0F;

    private final View view;
    private int backgroundColor;
    private int shadowColor;
    private int cornerRadius = -1;
    private int shadowRadius = -1;
    private int shadowSide;
    private int paddingHorizontal;
    private int paddingVertical;
    private Shader shader;

    public LayoutStyler(View view) {
        this.view = view;
    }

    public LayoutStyler setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public LayoutStyler setShadowColor(int color) {
        this.shadowColor = color;
        return this;
    }

    /** The shadow's colour under the name some screens use. */
    public LayoutStyler setStrokeColor(int color) {
        return setShadowColor(color);
    }

    public LayoutStyler setCornerRadius(int px) {
        this.cornerRadius = px;
        return this;
    }

    public LayoutStyler setShadowRadius(int px) {
        this.shadowRadius = px;
        return this;
    }

    /** Sides that cast the shadow: 0x1000 left, 0x0100 top, 0x0010 right, 0x0001 bottom. */
    public LayoutStyler setShadowSide(int mask) {
        this.shadowSide = mask;
        return this;
    }

    /** The shadow's sides under the name some screens use. */
    public LayoutStyler setMargins(int mask) {
        return setShadowSide(mask);
    }

    /** Fills the card with the shader (a gradient) instead of the background color. */
    public LayoutStyler setShader(Shader shader) {
        this.shader = shader;
        return this;
    }

    public LayoutStyler setPaddingHorizontal(int px) {
        this.paddingHorizontal = px;
        return this;
    }

    public LayoutStyler setPaddingVertical(int px) {
        this.paddingVertical = px;
        return this;
    }

    public void apply() {
        float density = view.getResources().getDisplayMetrics().density;
        int shadow = shadowRadius >= 0 ? shadowRadius : Math.round(DEFAULT_SHADOW_DP * density);
        int corner = cornerRadius >= 0 ? cornerRadius : Math.round(DEFAULT_CORNER_DP * density);
        int left = (shadowSide & 0x1000) != 0 ? shadow : 0;
        int top = (shadowSide & 0x0100) != 0 ? shadow : 0;
        int right = (shadowSide & 0x0010) != 0 ? shadow : 0;
        int bottom = (shadowSide & 0x0001) != 0 ? shadow : 0;
        // Paint shadows are drawn in software only.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(backgroundColor, shadowColor, corner, shadow, new Rect(left, top, right, bottom), shader));
        view.setPadding(paddingHorizontal + left, paddingVertical + top, paddingHorizontal + right, paddingVertical + bottom);
    }

    /** The card: a rounded rectangle inset by the shadow's room, its shadow around it. */
    static class ShadowDrawable extends Drawable {
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float corner;
        private final Rect inset;
        private final RectF card = new RectF();

        ShadowDrawable(int backgroundColor, int shadowColor, float corner, float shadow, Rect inset, Shader shader) {
            this.corner = corner;
            this.inset = inset;
            fillPaint.setColor(backgroundColor);
            if (shader != null) {
                fillPaint.setColor(0xFF000000);
                fillPaint.setShader(shader);
            }
            shadowPaint.setColor(backgroundColor);
            if (shadow > 0 && shadowColor != 0) {
                shadowPaint.setShadowLayer(shadow, 0, 0, shadowColor);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            card.set(bounds.left + inset.left, bounds.top + inset.top, bounds.right - inset.right, bounds.bottom - inset.bottom);
            canvas.drawRoundRect(card, corner, corner, shadowPaint);
            canvas.drawRoundRect(card, corner, corner, fillPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            shadowPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
