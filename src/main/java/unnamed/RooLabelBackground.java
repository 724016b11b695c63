/*
 * Keeps a RooLabel's corner radii, fill color and stroke settings and turns them into its
 * background. buildBackground creates a fill GradientDrawable and a transparent-bodied stroke
 * GradientDrawable with the same corners, wraps both in a LabelBackgroundDrawable and hands that
 * to setInternalBackground. loadAttributes reads the values and installs the first background;
 * before it runs the drawables are null, so the setters only store values for the next build.
 * Radius and stroke changes rebuild both drawables, while a fill change recolors the current fill
 * drawable in place.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Px;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.roodesign.widgets.label.RooLabel;

public class RooLabelBackground {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RooLabel label;

    @Px
    public int radius;
    @Px
    public int topLeftRadius,
            topRightRadius, bottomLeftRadius, bottomRightRadius;

    @ColorInt
    public int fillColor;

    @ColorInt
    public int strokeColor;

    public int strokeWidth;

    public GradientDrawable fillDrawable;

    public GradientDrawable strokeDrawable;

    public boolean ready = false;

    static {
        com.meituan.android.paladin.a.c(-6478066108175358073L);
    }

    public RooLabelBackground(RooLabel label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, 16152758)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, 16152758);
            return;
        }
        this.label = label;
    }

    private Drawable buildBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2101771)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2101771);
        }

        // setCornerRadii takes an x and y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so bottomRight comes before bottomLeft here, unlike the field
        // order.
        float[] radii = new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        // Each build replaces both drawable fields, so later in-place fill updates reach the
        // newest fill layer.
        fillDrawable = new GradientDrawable();
        fillDrawable.setCornerRadii(radii);
        fillDrawable.setColor(fillColor);

        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadii(radii);
        // The stroke layer has a transparent body, so only its outline covers the fill.
        strokeDrawable.setColor(Color.TRANSPARENT);
        strokeDrawable.setStroke(strokeWidth, strokeColor);

        return new LabelBackgroundDrawable(new Drawable[]{fillDrawable, strokeDrawable});
    }

    private void updateFillBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13544503)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13544503);
            return;
        }

        // Both drawables are null until the first build, so an earlier radius change is only
        // stored; the next buildBackground reads the updated corner fields.
        if (null != fillDrawable && null != strokeDrawable) {
            label.setInternalBackground(buildBackground());
        }
    }

    private void updateStrokeBackground() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10704173)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10704173);
            return;
        }

        // buildBackground always sets both drawables together, so checking the stroke alone tells
        // whether a background has been built.
        if (null != strokeDrawable) {
            label.setInternalBackground(buildBackground());
        }
    }

    public void loadAttributes(TypedArray typedArray) {
        if (PatchProxy.isSupport(new Object[]{typedArray}, this, changeQuickRedirect, 12946293)) {
            PatchProxy.accessDispatch(new Object[]{typedArray}, this, changeQuickRedirect, 12946293);
            return;
        }
        // Styleable indices of the label's radius, corner radii, stroke and fill attributes
        radius = typedArray.getDimensionPixelSize(2, 0);
        // Each corner falls back to radius when its attribute is absent; with radius 8 and only
        // top-left set to 4, the corners become 4, 8, 8, 8.
        topLeftRadius = typedArray.getDimensionPixelSize(6, radius);
        topRightRadius = typedArray.getDimensionPixelSize(5, radius);
        bottomLeftRadius = typedArray.getDimensionPixelSize(4, radius);
        bottomRightRadius = typedArray.getDimensionPixelSize(3, radius);

        strokeWidth = typedArray.getDimensionPixelSize(10, 0);
        // Without attributes the stroke is opaque white, the fill transparent and the stroke width
        // 0.
        strokeColor = typedArray.getColor(0, 0xFFFFFFFF);
        fillColor = typedArray.getColor(1, 0x00000000);

        label.setInternalBackground(buildBackground());
    }

    public void setFillColor(int fillColor) {
        if (PatchProxy.isSupport(new Object[]{fillColor}, this, changeQuickRedirect, 5737225)) {
            PatchProxy.accessDispatch(new Object[]{fillColor}, this, changeQuickRedirect, 5737225);
            return;
        }
        // An equal value does nothing; before the first build the new color is only stored and
        // applied by buildBackground later.
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;

            if (null != fillDrawable) {
                fillDrawable.setColor(fillColor);
            }
        }
    }

    public void setRadius(int radius) {
        if (PatchProxy.isSupport(new Object[]{radius}, this, changeQuickRedirect, 12153641)) {
            PatchProxy.accessDispatch(new Object[]{radius}, this, changeQuickRedirect, 12153641);
            return;
        }

        // The rebuild reads the four corner fields, so all four take the new radius.
        if (this.radius != radius) {
            // The check compares only radius, so after setCornerRadii2(4, 4, 4, 4) on a label with
            // radius 8, setRadius(8) leaves the corners at 4.
            this.radius = radius;
            this.topLeftRadius = radius;
            this.topRightRadius = radius;
            this.bottomLeftRadius = radius;
            this.bottomRightRadius = radius;
            updateFillBackground();
        }
    }

    public void setCornerRadii2(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        if (PatchProxy.isSupport(new Object[]{topLeft, topRight, bottomLeft, bottomRight}, this, changeQuickRedirect, 10936079)) {
            PatchProxy.accessDispatch(new Object[]{topLeft, topRight, bottomLeft, bottomRight}, this, changeQuickRedirect, 10936079);
            return;
        }
        // radius is left untouched, so getRadius can differ from the corners set here.
        if (this.topLeftRadius != topLeft
                || this.topRightRadius != topRight
                || this.bottomLeftRadius != bottomLeft
                || this.bottomRightRadius != bottomRight) {

            this.topLeftRadius = topLeft;
            this.topRightRadius = topRight;
            this.bottomLeftRadius = bottomLeft;
            this.bottomRightRadius = bottomRight;

            updateFillBackground();
        }

    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        if (PatchProxy.isSupport(new Object[]{strokeColor}, this, changeQuickRedirect, 1700062)) {
            PatchProxy.accessDispatch(new Object[]{strokeColor}, this, changeQuickRedirect, 1700062);
            return;
        }
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;

            // A stroke change rebuilds both drawables rather than editing the current stroke
            // layer.
            updateStrokeBackground();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        if (PatchProxy.isSupport(new Object[]{strokeWidth}, this, changeQuickRedirect, 5598251)) {
            PatchProxy.accessDispatch(new Object[]{strokeWidth}, this, changeQuickRedirect, 5598251);
            return;
        }
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;

            updateStrokeBackground();
        }
    }

    @Px
    public int getRadius() {
        return radius;
    }

    @Px
    public int getBottomRightRadius() {
        return bottomRightRadius;
    }

    @Px
    public int getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    @Px
    public int getTopRightRadius() {
        return topRightRadius;
    }

    @Px
    public int getTopLeftRadius() {
        return topLeftRadius;
    }

    @ColorInt
    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing here resets ready, and no method in this class reads it besides isReady.
     */
    public void markReady() {
        ready = true;
    }
}
