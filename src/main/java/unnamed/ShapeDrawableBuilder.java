package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a rectangle background (a solid fill or a left-to-right gradient, rounded corners, an
 * optional stroke) and sets it on a view.
 */
public class ShapeDrawableBuilder {

    private int solidColor;
    private int[] gradientColors;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor;

    public static ShapeDrawableBuilder create() {
        return new ShapeDrawableBuilder();
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        this.solidColor = color;
        this.gradientColors = null;
        return this;
    }

    /** A gradient replaces the solid fill. */
    public ShapeDrawableBuilder setGradientColors(int startColor, int endColor) {
        this.gradientColors = new int[]{startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setStroke(int width, int color) {
        this.strokeWidth = width;
        this.strokeColor = color;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable;
        if (gradientColors != null) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(solidColor);
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** Sets the built shape as the view's background; a null view is left alone. */
    public void applyTo(View view) {
        if (view != null) {
            view.setBackground(build());
        }
    }
}
