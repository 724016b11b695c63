/*
 * Builds and maintains the background of a RooButton from insets, corner radius, stroke and tint
 * settings. loadFromAttributes reads these settings from a TypedArray. With no tint, it hands tint
 * and mode to the button's support tint path. Otherwise it builds a white fill layer under a
 * transparent stroked layer, wraps both in an InsetDrawable and sets the result on the button,
 * then adds the insets to the button's padding. Later setters store new values and touch drawables
 * only once the layered background exists. Each method first offers the call to PatchProxy under
 * its own id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.view.ViewCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.roodesign.widgets.button.RooButton;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ButtonBackgroundHelper {
    /**
     * Passed to PatchProxy on every method entry; when PatchProxy.isSupport accepts it for a
     * method's id, PatchProxy.accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RooButton button;
    /**
     * Insets in pixels, set by loadFromAttributes; they size the InsetDrawable around the layers
     * and are also added to the button's padding.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    /**
     * Radius in pixels shared by both layers; wherever it reaches a drawable a small constant is
     * added, so 8 becomes 8.00001f.
     */
    public int cornerRadius;
    public int strokeWidth;
    @Nullable
    public PorterDuff.Mode tintMode;
    @Nullable
    public ColorStateList backgroundTint;
    @Nullable
    public ColorStateList strokeColor;
    /**
     * Set true only by applyCompatBackground and never cleared, so it records that the support
     * tint path was used at least once.
     */
    public boolean compatBackgroundApplied;
    /**
     * Both layer fields are assigned only inside buildBackgroundDrawable; while they are null, the
     * tint, stroke and radius setters just store values.
     */
    @Nullable
    public GradientDrawable fillDrawable; // 填充背景
    @Nullable
    public GradientDrawable strokeDrawable;

    static {
        com.meituan.android.paladin.a.c(-1575524596834995817L);
    }

    public ButtonBackgroundHelper(RooButton b) {
        Object[] objArr = {b};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5465953)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5465953);
            return;
        }
        this.compatBackgroundApplied = false;
        this.button = b;
    }

    @TargetApi(21)
    private Drawable buildBackgroundDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7729391)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7729391);
        }

        // Both layers are replaced on each call, so instances from an earlier build are no longer
        // reached by the setters.
        fillDrawable = new GradientDrawable();
        fillDrawable.setCornerRadius(cornerRadius + 0.00001f);
        fillDrawable.setColor(Color.WHITE);
        // Must come after the assignment above, because applyTint does nothing while fillDrawable
        // is null; here it tints the white base with backgroundTint.
        applyTint();

        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(cornerRadius + 0.00001f);
        // The transparent fill keeps this top layer from hiding the tinted fill beneath it, so
        // only its outline shows.
        strokeDrawable.setColor(Color.TRANSPARENT);
        strokeDrawable.setStroke(strokeWidth, strokeColor);

        // Fill sits at layer index 0 and stroke at index 1, the order that findFillDrawable and
        // findStrokeDrawable depend on.
        final InsetDrawable background = wrapWithInset(new LayerDrawable(new Drawable[]{fillDrawable, strokeDrawable}));
        return new BackgroundDrawable(background);
    }

    @Nullable
    private GradientDrawable findFillDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Walks casts from the current button background: a LayerDrawable whose layer 0 is an
        // InsetDrawable wrapping a LayerDrawable, whose layer 0 is returned. A background of any
        // other shape throws ClassCastException, and no background gives null.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 804890) ? (GradientDrawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 804890) : button.getBackground() != null ? (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((LayerDrawable) button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(0) : null;
    }

    @Nullable
    private GradientDrawable findStrokeDrawable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same cast walk as findFillDrawable, but returns layer 1 of the inner LayerDrawable.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2187346) ? (GradientDrawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2187346) : button.getBackground() != null ? (GradientDrawable) ((LayerDrawable) ((InsetDrawable) ((LayerDrawable) button.getBackground()).getDrawable(0)).getDrawable()).getDrawable(1) : null;
    }

    private void updateBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2449223)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2449223);
        } else if (strokeDrawable != null) {
            button.setInternalBackground(buildBackgroundDrawable());
        }
    }

    private void applyTint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1078543)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1078543);
        } else if (fillDrawable != null) {
            DrawableUtils2.setTintList(fillDrawable, backgroundTint);
            if (tintMode != null) {
                DrawableUtils2.setTintMode(fillDrawable, tintMode);
            }
        }
    }

    public void loadFromAttributes(TypedArray a) {
        Object[] objArr = {a};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13733285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13733285);
            return;
        }

        // Entries are read by index, and absent ones default to 0. Insets use
        // getDimensionPixelOffset, which truncates. Radius and stroke width use
        // getDimensionPixelSize, which rounds and keeps any non-zero size at least 1 pixel.
        insetLeft = a.getDimensionPixelOffset(0, 0);
        insetRight = a.getDimensionPixelOffset(1, 0);
        insetTop = a.getDimensionPixelOffset(2, 0);
        insetBottom = a.getDimensionPixelOffset(3, 0);
        cornerRadius = a.getDimensionPixelSize(7, 0);
        strokeWidth = a.getDimensionPixelSize(15, 0);
        // An absent entry yields -1, which is handed to TintModeUtils together with SRC_IN as the
        // fallback mode.
        tintMode = TintModeUtils.parseTintMode(a.getInt(6, -1), PorterDuff.Mode.SRC_IN);
        backgroundTint = TypedArrayHelper2.getColorStateList(button.getContext(), a, 5);
        strokeColor = TypedArrayHelper2.getColorStateList(button.getContext(), a, 14);

        // The four padding values are read before the background changes, so the padding call
        // below starts from the button's own values.
        final int paddingStart = ViewCompat.y(button);
        final int paddingTop = button.getPaddingTop();
        final int paddingEnd = ViewCompat.x(button);
        final int paddingBottom = button.getPaddingBottom();

        // On the tint-less path the layered drawables are never built, so later stroke, radius and
        // tint setters only store their values.
        if (backgroundTint == null) {
            applyCompatBackground();
        } else {
            button.setInternalBackground(buildBackgroundDrawable());
        }

        // Each saved padding is increased by its matching inset, e.g. top padding 12 with an inset
        // of 6 gives 18, moving content in by the same amount the background is inset.
        ViewCompat.r0(button,
                paddingStart + insetLeft,
                paddingTop + insetTop,
                paddingEnd + insetRight,
                paddingBottom + insetBottom);
    }

    public void setSolidColor(int color) {
        Object[] objArr = {Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13353085)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13353085);
        } else if (fillDrawable != null) {
            fillDrawable.setColor(color);
        }
    }


    public void applyCompatBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4766159)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4766159);
            return;
        }
        // The button receives the raw tint list and mode, either of which may be null, instead of
        // a layered drawable.
        compatBackgroundApplied = true;
        button.setSupportBackgroundTintList(backgroundTint);
        button.setSupportBackgroundTintMode(tintMode);
    }

    public void setCornerRadius2(int dimensionPixelSize) {
        Object[] objArr = {new Integer(dimensionPixelSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13029040)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13029040);
        } else if (cornerRadius != dimensionPixelSize) {
            cornerRadius = dimensionPixelSize;

            if (fillDrawable != null && strokeDrawable != null) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    // on API 21 also update the drawables held by the current background
                    findFillDrawable().setCornerRadius(dimensionPixelSize + 0.00001f);
                    findStrokeDrawable().setCornerRadius(dimensionPixelSize + 0.00001f);
                }
                // The helper's own layer references are updated on every API level, not only on
                // API 21.
                fillDrawable.setCornerRadius(dimensionPixelSize + 0.00001f);
                strokeDrawable.setCornerRadius(dimensionPixelSize + 0.00001f);
            }
        }
    }

    public void setStrokeColor(@Nullable ColorStateList strokeColor) {
        Object[] objArr = {strokeColor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16632746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16632746);
        } else if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            updateBackground();
        }
    }

    public void setStrokeWidth(int dimensionPixelSize) {
        Object[] objArr = {new Integer(dimensionPixelSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13012339)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13012339);
        } else if (strokeWidth != dimensionPixelSize) {
            strokeWidth = dimensionPixelSize;
            // A new width rebuilds the whole background rather than restroking the existing layer.
            updateBackground();
        }
    }

    public void setBackgroundTint(@Nullable ColorStateList tint) {
        Object[] objArr = {tint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1102367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1102367);
        } else if (backgroundTint != tint) {
            backgroundTint = tint;
            // A new tint only retints the existing fill layer; the background is not rebuilt.
            applyTint();
        }
    }

    public void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
        Object[] objArr = {tintMode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 343170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 343170);
        } else if (this.tintMode != tintMode) {
            this.tintMode = tintMode;
            applyTint();
        }
    }

    private InsetDrawable wrapWithInset(Drawable drawable) {
        Object[] objArr = {drawable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Uses the inset fields as they are at call time, so loadFromAttributes must have set them
        // before the first build.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5365406) ? (InsetDrawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5365406) : new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    @Nullable
    public ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public ColorStateList getBackgroundTint() {
        return this.backgroundTint;
    }

    public PorterDuff.Mode getBackgroundTintMode() {
        return this.tintMode;
    }

    public boolean isCompatBackgroundApplied() {
        return this.compatBackgroundApplied;
    }
}
